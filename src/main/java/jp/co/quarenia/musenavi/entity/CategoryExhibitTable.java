/*
 * Links one category to one work; field names must equal column names.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * カテゴリと作品の対応 (table category_exhibit).
 */
@Data
public class CategoryExhibitTable {
    private String category_id;
    private String exhibit_id;
    private int sort_num;
}
