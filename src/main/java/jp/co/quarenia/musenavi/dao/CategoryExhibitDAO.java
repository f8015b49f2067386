package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.CategoryExhibitTable;

/**
 * カテゴリ・作品DAO
 */
public class CategoryExhibitDAO {
    /**
     * The category's works in sort order.
     */
    public static List<CategoryExhibitTable> selectCategory(Context context, String categoryId) {
        return ContentDBHelper.select(context, CategoryExhibitTable.class, "SELECT * FROM category_exhibit WHERE category_id = ? ORDER BY sort_num", categoryId);
    }

    /**
     * Number of works in the category; 0 when the query fails.
     */
    public static long selectCount(Context context, String categoryId) {
        List<CategoryExhibitTable> list = selectCategory(context, categoryId);
        return list == null ? 0 : list.size();
    }
}
