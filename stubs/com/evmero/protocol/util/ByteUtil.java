// Stand-in for the Veep watch SDK (com.evmero.protocol): byte helpers.
package com.evmero.protocol.util;

public class ByteUtil {
    /**
     * Joins a high and a low byte into an unsigned 16-bit value, e.g. (0x0E, 0x42) gives 3650.
     */
    public static int twoByteToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * The bytes as unsigned decimals, comma separated, e.g. {-109, 9, 1} gives "147,9,1".
     */
    public static String byteArrayToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(bytes[i] & 0xFF);
        }
        return sb.toString();
    }
}
