package jp.co.quarenia.musenavi.util;

import java.util.Locale;

/**
 * 言語設定のユーティリティ
 */
public class LanguageUtil {
    private LanguageUtil() {
    }

    /**
     * The Locale of a saved language id such as "ja" or "en".
     */
    public static Locale fromString(String languageId) {
        return new Locale(languageId);
    }
}
