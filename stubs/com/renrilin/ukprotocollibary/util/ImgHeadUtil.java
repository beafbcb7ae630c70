// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): headers of a watch-face image file.
// The image header holds the payload length and a byte sum; the file header marks the file and holds
// the length of everything after it. All numbers little-endian.
package com.renrilin.ukprotocollibary.util;

public class ImgHeadUtil {

    private static final int IMG_HEADER_LENGTH = 8;

    public static byte[] getImgHeader(byte[] payload) {
        int sum = 0;
        for (byte b : payload) {
            sum += b & 0xff;
        }
        byte[] header = new byte[IMG_HEADER_LENGTH];
        putInt(header, 0, payload.length);
        putInt(header, 4, sum);
        return header;
    }

    public static byte[] getMpHeader(byte[] payload) {
        byte[] header = new byte[8];
        header[0] = 'M';
        header[1] = 'P';
        header[2] = 1;
        putInt(header, 4, IMG_HEADER_LENGTH + payload.length);
        return header;
    }

    private static void putInt(byte[] target, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
