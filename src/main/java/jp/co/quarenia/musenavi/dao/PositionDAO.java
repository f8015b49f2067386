/*
 * Reads every position row through ContentDBHelper.select.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.PositionTable;

/**
 * 位置DAO
 */
public class PositionDAO {
    /**
     * No ORDER BY, so the row order is not fixed; null on failure.
     */
    public static List<PositionTable> selectAll(Context context) {
        return ContentDBHelper.select(context, PositionTable.class, "SELECT * FROM position");
    }
}
