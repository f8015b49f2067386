package jp.co.quarenia.musenavi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 画像のユーティリティ
 */
public class ImageUtil {
    private ImageUtil() {
    }

    /**
     * Decodes an image stored as a BLOB. Returns null for null or undecodable bytes.
     */
    public static Bitmap byteArraytoBitmap(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
