/*
 * One image of a work, its bytes decoded to a bitmap for display.
 */
package jp.co.quarenia.musenavi.entity;

import lombok.Data;

/**
 * 作品画像 (table exhibit_image).
 */
@Data
public class ExhibitImageTable {
    private String exhibit_id;
    private byte[] image;
    private int sort_num;
}
