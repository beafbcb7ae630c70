// Stand-in for the MY watch SDK (com.caltenex.ble.lordanix.dfu): little-endian packing of the DFU messages of Lordanix platform watches.
package com.caltenex.ble.lordanix.dfu;

public class Utils {

    /** Writes the low 16 bits of value at offset, low byte first, and returns the array. */
    public static byte[] addShortToByteArray(int value, byte[] array, int offset) {
        array[offset] = (byte) (value & 0xFF);
        array[offset + 1] = (byte) ((value >> 8) & 0xFF);
        return array;
    }

    /** Writes value at offset, low byte first, and returns the array. */
    public static byte[] addIntToByteArray(int value, byte[] array, int offset) {
        for (int i = 0; i < 4; i++) {
            array[offset + i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
        return array;
    }

    public static int getUnsignedShortFromByteArray(byte[] array, int offset) {
        return (array[offset] & 0xFF) | ((array[offset + 1] & 0xFF) << 8);
    }

    public static int getIntFromByteArray(byte[] array, int offset) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (array[offset + i] & 0xFF) << (8 * i);
        }
        return value;
    }
}
