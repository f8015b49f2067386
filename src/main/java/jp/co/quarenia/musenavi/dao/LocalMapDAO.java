/*
 * Reads every local map, in sort_num order, through ContentDBHelper.select.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.LocalMapTable;

/**
 * 縮尺マップDAO
 */
public class LocalMapDAO {
    /**
     * Null when the query fails, as for an empty result MainActivity then adds no fragment.
     */
    public static List<LocalMapTable> selectAllOrderBySortNum(Context context) {
        return ContentDBHelper.select(context, LocalMapTable.class, "SELECT * FROM local_map ORDER BY sort_num");
    }
}
