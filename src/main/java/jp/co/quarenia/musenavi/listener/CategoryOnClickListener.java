/*
 * Callback taking one CategoryTable; FloorMapFragment hands it to FloorMapView unchanged.
 */
package jp.co.quarenia.musenavi.listener;

import jp.co.quarenia.musenavi.entity.CategoryTable;

/**
 * フロアマップのカテゴリマーカーのクリックリスナー
 */
public interface CategoryOnClickListener {
    void categoryOnClick(CategoryTable categoryTable);
}
