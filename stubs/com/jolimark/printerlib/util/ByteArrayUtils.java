// Stand-in for the Jolimark printer SDK's byte helpers (the SDK is not published): join two arrays, cut one into pieces.
package com.jolimark.printerlib.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByteArrayUtils {
    /** a 接 b，null 当空数组 */
    public static byte[] twoToOne(byte[] a, byte[] b) {
        byte[] x = a == null ? new byte[0] : a;
        byte[] y = b == null ? new byte[0] : b;
        byte[] r = Arrays.copyOf(x, x.length + y.length);
        System.arraycopy(y, 0, r, x.length, y.length);
        return r;
    }

    /** 按 size 字节切块，最后一块可短 */
    public static List<byte[]> fen(byte[] data, int size) {
        List<byte[]> pieces = new ArrayList<>();
        for (int i = 0; i < data.length; i += size) {
            pieces.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        return pieces;
    }
}
