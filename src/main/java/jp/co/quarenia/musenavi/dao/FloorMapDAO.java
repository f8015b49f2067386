/*
 * Reads every floor map, in sort_num order, through ContentDBHelper.select.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.FloorMapTable;

/**
 * フロアマップDAO
 */
public class FloorMapDAO {
    /**
     * Null when the query fails.
     */
    public static List<FloorMapTable> selectAllOrderBySortNum(Context context) {
        return ContentDBHelper.select(context, FloorMapTable.class, "SELECT * FROM floor_map ORDER BY sort_num");
    }
}
