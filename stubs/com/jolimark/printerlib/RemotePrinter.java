// Stand-in for the Jolimark printer SDK's image conversion (the SDK is not published); turns a bitmap into 24-pin ESC/P bit-image bytes.
package com.jolimark.printerlib;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class RemotePrinter {
    /**
     * 每 24 行一条：ESC 3 24 定行距，ESC * 39 nL nH 后每列 3 字节（高位在上），深色像素打点。
     */
    public static byte[] ConvertImage(VAR.PrinterType type, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1B);
        out.write('3');
        out.write(24);
        for (int top = 0; top < h; top += 24) {
            out.write(0x1B);
            out.write('*');
            out.write(39);
            out.write(w & 0xFF);
            out.write((w >> 8) & 0xFF);
            for (int x = 0; x < w; x++) {
                for (int k = 0; k < 3; k++) {
                    int b = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int y = top + k * 8 + bit;
                        if (y < h && isDark(bitmap.getPixel(x, y))) {
                            b |= 0x80 >> bit;
                        }
                    }
                    out.write(b);
                }
            }
            out.write('\r');
            out.write('\n');
        }
        return out.toByteArray();
    }

    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
    }
}
