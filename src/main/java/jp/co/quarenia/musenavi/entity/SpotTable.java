/*
 * One spot row, linking a spot code to its position code.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * 展示スポット (table spot).
 */
@Data
public class SpotTable {
    private String code;
    private String position_id;
}
