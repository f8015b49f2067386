package jp.co.quarenia.musenavi.dao;

import android.content.Context;

import java.util.List;

import jp.co.quarenia.musenavi.entity.ExhibitTable;

/**
 * 作品DAO
 */
public class ExhibitDAO {
    /**
     * All works in sort order; with displayOnly, those with display_flg 1 only.
     */
    public static List<ExhibitTable> select(Context context, boolean displayOnly) {
        return ContentDBHelper.select(context, ExhibitTable.class,
                "SELECT * FROM exhibit" + (displayOnly ? " WHERE display_flg = 1" : "") + " ORDER BY sort_num");
    }

    /**
     * The work with that code, or null when there is none or the query fails.
     */
    public static ExhibitTable selectByCode(Context context, String code) {
        List<ExhibitTable> list = ContentDBHelper.select(context, ExhibitTable.class, "SELECT * FROM exhibit WHERE code = ?", code);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
