package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * 作品 (table exhibit). display_flg 1 marks the works that are shown.
 */
@Data
public class ExhibitTable {
    private String code;
    private String name;
    private String spot_id;
    private String author_name;
    private String year;
    private String production;
    private String material_technique;
    private String description;
    private String audio;
    private String movie;
    private int display_flg;
    private int sort_num;
}
