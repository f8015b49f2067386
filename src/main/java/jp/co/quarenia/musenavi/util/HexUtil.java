/*
 * Converts between bytes and lowercase hex text, two digits per byte, high nibble first.
 */
package jp.co.quarenia.musenavi.util;

/**
 * バイト列と16進文字列の変換
 */
public class HexUtil {
    private HexUtil() {
    }

    public static String byte2Str(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign extension, so the byte -1 becomes "ff".
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    public static byte[] str2Byte(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Reads characters in pairs; an odd last character is ignored, e.g. "0a1" gives the
            // single byte 10.
            bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
