/*
 * Reads one work's images, in sort_num order, through ContentDBHelper.select.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.ExhibitImageTable;

/**
 * 作品画像DAO
 */
public class ExhibitImageDAO {
    /**
     * Null on failure; a work without images gives an empty list.
     */
    public static List<ExhibitImageTable> selectByExhibitId(Context context, String exhibitId) {
        return ContentDBHelper.select(context, ExhibitImageTable.class, "SELECT * FROM exhibit_image WHERE exhibit_id = ? ORDER BY sort_num", exhibitId);
    }
}
