/*
 * One floor_map row: code, name, stored image bytes and sort order.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * フロアマップ (table floor_map).
 */
@Data
public class FloorMapTable {
    private String code;
    private String name;
    private byte[] image;
    private int sort_num;
}
