/*
 * Stand-in for StringUtil of the maker's SDK, which no registry serves. Only the member that the
 * app calls.
 */
package jp.co.quarenia.android.baasatrakuza.util;

public class StringUtil {
    private StringUtil() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
