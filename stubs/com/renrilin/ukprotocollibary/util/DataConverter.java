// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): byte conversion helpers.
package com.renrilin.ukprotocollibary.util;

public class DataConverter {

    /**
     * Upper-case hex, two digits per byte, no separator. A null array gives "".
     */
    public static String bytes2Hex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }
}
