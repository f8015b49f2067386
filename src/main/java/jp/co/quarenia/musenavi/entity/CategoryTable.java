package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * フロアマップ上のカテゴリ (table category). Position and size are bitmap pixels.
 */
@Data
public class CategoryTable {
    private String code;
    private String name;
    private String floor_map_id;
    private int x;
    private int y;
    private int width;
    private int height;
    private int sort_num;
}
