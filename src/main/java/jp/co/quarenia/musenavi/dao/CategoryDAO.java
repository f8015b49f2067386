/*
 * Reads the categories on one floor map, in sort_num order, through ContentDBHelper.select.
 */
package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.CategoryTable;

/**
 * カテゴリDAO
 */
public class CategoryDAO {
    /**
     * Null when the query fails.
     */
    public static List<CategoryTable> selectByFloorMapId(Context context, String floorMapId) {
        return ContentDBHelper.select(context, CategoryTable.class, "SELECT * FROM category WHERE floor_map_id = ? ORDER BY sort_num", floorMapId);
    }
}
