// Stand-in for the Veep watch SDK (com.evmero.protocol): hex formatting.
package com.evmero.protocol.util;

public class HexUtil {
    /**
     * Upper-case hex, two digits per byte, no separator, e.g. {-109, 9} gives "9309".
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
