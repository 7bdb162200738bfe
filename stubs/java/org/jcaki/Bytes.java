// Stand-in for the jcaki library's org.jcaki.Bytes.
package org.jcaki;

/**
 * Converts sample arrays to bytes.
 */
public class Bytes {

    /**
     * The first amount shorts, two bytes each, in the given byte order.
     */
    public static byte[] toByteArray(short[] data, int amount, boolean bigEndian) {
        byte[] bytes = new byte[amount * 2];
        for (int i = 0; i < amount; i++) {
            byte low = (byte) data[i];
            byte high = (byte) (data[i] >>> 8);
            bytes[2 * i] = bigEndian ? high : low;
            bytes[2 * i + 1] = bigEndian ? low : high;
        }
        return bytes;
    }

    /**
     * The first amount ints, the low bytePerInteger bytes (1 to 4) of each, in the given byte order.
     */
    public static byte[] toByteArray(int[] data, int amount, int bytePerInteger, boolean bigEndian) {
        byte[] bytes = new byte[amount * bytePerInteger];
        for (int i = 0; i < amount; i++) {
            for (int j = 0; j < bytePerInteger; j++) {
                // j counts bytes from the least significant one.
                int k = bigEndian ? bytePerInteger - 1 - j : j;
                bytes[i * bytePerInteger + k] = (byte) (data[i] >>> (8 * j));
            }
        }
        return bytes;
    }
}
