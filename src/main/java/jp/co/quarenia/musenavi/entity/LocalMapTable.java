/*
 * One local_map row: code, name, stored image bytes and sort order.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * 縮尺マップ (table local_map).
 */
@Data
public class LocalMapTable {
    private String code;
    private String name;
    private byte[] image;
    private int sort_num;
}
