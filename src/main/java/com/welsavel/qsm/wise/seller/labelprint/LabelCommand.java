/*
 * Builds TSPL command text for labels, receipts and bitmaps and returns it as GBK bytes for the
 * printer classes to send. Every command starts from head, which sets the page size in millimetres
 * and a 2 mm gap and clears the buffer, and every command ends with a PRINT line. Layout uses
 * JCPrinter's size table and text order, converted to dots at 8 per mm.
 */
package com.welsavel.qsm.wise.seller.labelprint;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.welsavel.qsm.app.core.common.StringUtil;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * 标签打印机的TSPL指令（GBK编码，每毫米8点）：AM、YP1、Puty打印机经各自SDK发送
 */
public class LabelCommand {

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * 一种标签打count张：param中的文字逐行排在上方，BARCODE条码在下方
     */
    public static byte[] label(int printSize, Map<String, String> param, int count) {
        int[] size = JCPrinter.getLabelSize(printSize);
        StringBuilder sb = head(size[0], size[1]);
        // Text starts at 16 dots (2 mm), and each non-empty field takes a 32-dot (4 mm) line.
        // Double quotes inside a value are replaced with \["] so they do not close the quoted TEXT
        // argument.
        int y = 16;
        for (String key : JCPrinter.TEXT_KEYS) {
            if (StringUtil.isStringNotEmpty(param.get(key))) {
                sb.append("TEXT 16,").append(y).append(",\"TSS24.BF2\",0,1,1,\"").append(param.get(key).replace("\"", "\\[\"]")).append("\"\r\n");
                y += 32;
            }
        }
        if (StringUtil.isStringNotEmpty(param.get("BARCODE"))) {
            // The Code 128 barcode, 48 dots high, sits directly below the last text line.
            sb.append("BARCODE 16,").append(y).append(",\"128\",48,1,0,2,2,\"").append(param.get("BARCODE")).append("\"\r\n");
        }
        // Count is floored at 1, so 0 or a negative count still prints one copy.
        sb.append("PRINT 1,").append(Math.max(count, 1)).append("\r\n");
        return sb.toString().getBytes(GBK);
    }

    /**
     * 小票文字行打在连续纸上，纸宽80为80mm，其他按58mm
     */
    public static byte[] receipt(List lines, int paperWidth) {
        // Page height allows 4 mm per line plus 8 mm, and line i is placed at i * 32 dots. For
        // example, 10 lines on 58 mm paper make a 58 x 48 mm page.
        StringBuilder sb = head(80 == paperWidth ? 80 : 58, lines.size() * 4 + 8);
        for (int i = 0; i < lines.size(); i++) {
            sb.append("TEXT 0,").append(i * 32).append(",\"TSS24.BF2\",0,1,1,\"").append(String.valueOf(lines.get(i)).replace("\"", "\\[\"]")).append("\"\r\n");
        }
        sb.append("PRINT 1,1\r\n");
        return sb.toString().getBytes(GBK);
    }

    /**
     * 图片按宽高（毫米）缩放后以黑白点阵打count张
     */
    public static byte[] image(Bitmap bitmap, int width, int height, int count) {
        // Millimetres become dots at 8 per mm, and each row packs 8 dots per byte, so rowBytes
        // equals the width in mm. For example, 40 mm is 320 dots in 40 bytes.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width * 8, height * 8, true);
        int rowBytes = width;
        byte[] dots = new byte[rowBytes * height * 8];
        for (int y = 0; y < height * 8; y++) {
            for (int x = 0; x < width * 8; x++) {
                int c = scaled.getPixel(x, y);
                // TSPL点阵：位为0时打黑点
                if (Color.alpha(c) < 128 || Color.red(c) + Color.green(c) + Color.blue(c) > 384) {
                    dots[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        // The header ends with a comma and the raw dot bytes follow with no separator, then CRLF
        // and PRINT. Because the dot data is binary, the three parts are joined as byte arrays
        // rather than as one String.
        String head = head(width, height).append("BITMAP 0,0,").append(rowBytes).append(',').append(height * 8).append(",0,").toString();
        String tail = "\r\nPRINT 1," + Math.max(count, 1) + "\r\n";
        byte[] h = head.getBytes(GBK);
        byte[] t = tail.getBytes(GBK);
        byte[] data = new byte[h.length + dots.length + t.length];
        System.arraycopy(h, 0, data, 0, h.length);
        System.arraycopy(dots, 0, data, h.length, dots.length);
        System.arraycopy(t, 0, data, h.length + dots.length, t.length);
        return data;
    }

    private static StringBuilder head(int width, int height) {
        return new StringBuilder("SIZE ").append(width).append(" mm,").append(height).append(" mm\r\nGAP 2 mm,0 mm\r\nCLS\r\n");
    }
}
