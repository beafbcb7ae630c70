// Stand-in for the MY watch SDK (com.caltenex): byte dumps for the SDK's log, e.g. {0x01, 0xAB} gives "01AB".
package com.caltenex.common;

public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
