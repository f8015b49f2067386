/*
 * Reads every spot row through ContentDBHelper.select.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.SpotTable;

/**
 * スポットDAO
 */
public class SpotDAO {
    /**
     * No ORDER BY, so the row order is not fixed; null on failure.
     */
    public static List<SpotTable> selectAll(Context context) {
        return ContentDBHelper.select(context, SpotTable.class, "SELECT * FROM spot");
    }
}
