/*
 * Prints receipts and labels over one of two routes, chosen by deviceName. For Bluetooth ESC/POS
 * printers, connect opens an RFCOMM socket, and the send methods write GBK text and command bytes
 * straight to its stream. For the PT, AM and YP1 SDK printers and for cloud printers, send and
 * sendLongString append lines to printData instead. sendPrintEnd then hands that buffer to the
 * matching printer class or to cloudPrintTemplate and starts a new list. The image methods
 * download a picture, turn it into dot-image bytes and write it in pieces with pauses between
 * them. Direct writes need a successful connect first, and buffered output needs a matching
 * deviceName and then a sendPrintEnd call.
 */
package com.welsavel.qsm.wise.seller.business;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;

import com.jolimark.printerlib.RemotePrinter;
import com.jolimark.printerlib.VAR;
import com.jolimark.printerlib.util.ByteArrayUtils;
import com.module.mprinter.PrinterInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.labelprint.AMPrinter;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import com.welsavel.qsm.wise.seller.labelprint.YP1Printer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintDataBusiness {
    /**
     * ESC/POS 指令表，调用方按下标取用。send(String, byte[]) 在文字前写入所给指令，文字后写入 [3] 和 [5] 复位；
     * 云打印按对象比较 [4]、[6]、[21]，所以每项都是单独的数组。
     */
    public static final byte[][] BYTE_COMMANDS = new byte[][]{
            {0x1b, 0x40},             // 0  ESC @    初始化打印机
            {0x1b, 0x61, 0x00},       // 1  ESC a 0  左对齐
            {0x1b, 0x61, 0x01},       // 2  ESC a 1  居中
            {0x1d, 0x21, 0x00},       // 3  GS ! 0   正常大小
            {0x1d, 0x21, 0x11},       // 4  GS ! 17  倍宽倍高（放大字体）
            {0x1b, 0x45, 0x00},       // 5  ESC E 0  取消加粗
            {0x1d, 0x21, 0x10},       // 6  GS ! 16  倍宽
            {0x1b, 0x61, 0x02},       // 7  ESC a 2  右对齐
            {0x1b, 0x45, 0x01},       // 8  ESC E 1  加粗
            {0x1b, 0x2d, 0x01},       // 9  ESC - 1  下划线
            {0x1b, 0x2d, 0x00},       // 10 ESC - 0  取消下划线
            {0x0a},                   // 11 LF       换行
            {0x1b, 0x64, 0x03},       // 12 ESC d 3  走纸 3 行
            {0x1b, 0x32},             // 13 ESC 2    默认行间距
            {0x1b, 0x21, 0x20},       // 14 ESC ! 32 倍宽（A4 表头）
            {0x1b, 0x21, 0x00},       // 15 ESC ! 0  取消倍宽
            {0x0c},                   // 16 FF       A4 换页
            {0x1b, 0x33, 0x18},       // 17 ESC 3 24 行间距 24 点，表格线上下相接
            {0x1d, 0x56, 0x00},       // 18 GS V 0   全切
            {0x1b, 0x64, 0x05},       // 19 ESC d 5  走纸 5 行
            {0x1d, 0x56, 0x01},       // 20 GS V 1   半切（小票结束）
            {0x1d, 0x21, 0x01}        // 21 GS ! 1   倍高
    };
    /** 蓝牙串口（SPP）服务的标准 UUID */
    private final UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * getDefaultAdapter returns null on hardware without Bluetooth.
     */
    public BluetoothAdapter bluetoothAdapter = null;
    private BluetoothDevice device = null;
    /**
     * connect creates this socket and disconnect closes it.
     */
    private BluetoothSocket socket = null;
    /**
     * Every direct write goes through this stream, which comes from the socket in connect and is
     * closed and nulled by disconnect.
     */
    private OutputStream outputStream = null;
    /**
     * Set only after a successful connect and cleared by disconnect. Because connect returns early
     * while it is true, calling connect with another MAC reuses the old socket.
     */
    private boolean connected = false;
    /**
     * Lines queued for SDK and cloud printers. Text entries have their newlines removed, while
     * sendSpaceLine entries are a single newline.
     */
    private ArrayList printData = new ArrayList();
    /**
     * Matched by the BusiUtil predicates to choose between buffering and direct Bluetooth writes.
     * For send(String), sendLongString and send(String, boolean, String), an empty name means
     * direct writes.
     */
    private String deviceName = "";
    private String cloudId = "";
    /**
     * cloudId and printerType are used only when cloudPrintTemplate builds its request, and only
     * the four-argument constructor sets them.
     */
    private int printerType = 0;

    /**
     * disconnect runs before any socket exists, so here it only logs and leaves connected false.
     * The adapter is then fetched for later connect calls.
     */
    public PrintDataBusiness(Context context) {
        new Handler();
        this.disconnect();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Same as the one-argument form, but also records the values used to route output and to build
     * cloud requests.
     */
    public PrintDataBusiness(Context context, int printerType, String cloudId, String deviceName) {
        new Handler();
        this.printerType = printerType;
        this.cloudId = cloudId;
        this.deviceName = deviceName;
        this.disconnect();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Drops queued lines without printing them.
     */
    public void clearPrintData() {
        this.printData.clear();
    }

    /**
     * Joins each entry's toString with a trailing newline into Content and posts it with
     * PrinterType to User/CloudPrint/PrintData through AsyncRequestUtil. Type 2 also changes each
     * line before joining. A JSONException while filling the body is only printed, and the request
     * is still sent. The error callback does nothing, and true is returned whatever the server
     * answers.
     */
    public boolean cloudPrintTemplate(ArrayList arrayList) {
        String printerContent;
        if (1 == this.printerType) {
            printerContent = "";
        } else {
            printerContent = "";
        }

        for(int i = 0; i < arrayList.size(); ++i) {
            String templateStr = arrayList.get(i).toString();
            if (2 == this.printerType) {
                templateStr = "" + templateStr + "";
            }

            printerContent = printerContent + templateStr + "\n";
            LogUtil.d(BusiUtil.Log_Tag, "" + i + arrayList.get(i).toString() + "\n");
        }

        printerContent = printerContent + "";
        JSONObject jsonObject = new JSONObject();
        String serverUrl = "User/CloudPrint/PrintData";

        try {
            jsonObject.put("", this.cloudId);
            jsonObject.put("Content", printerContent);
            jsonObject.put("PrinterType", this.printerType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncRequestUtil.getInstance().request((response) -> {
            AndroidUtil.showToast("");
        }, (error) -> {
        }, jsonObject, serverUrl);
        return true;
    }

    /**
     * Returns false for an empty MAC and true at once when already connected; otherwise it opens a
     * new socket. On API 10 and above it uses an insecure RFCOMM socket on the SPP UUID; below
     * that it calls createRfcommSocket with channel 1 by reflection. Any failure closes what was
     * opened and returns false, with connected still false.
     */
    @SuppressLint("NewApi")
    public boolean connect(String deviceMac) {
        if (StringUtil.isStringNotEmpty(deviceMac)) {
            // getRemoteDevice runs outside the try. A badly formed MAC therefore throws
            // IllegalArgumentException to the caller instead of returning false. deviceName is
            // overwritten even when the connection already exists.
            this.device = this.bluetoothAdapter.getRemoteDevice(deviceMac);
            if (this.device != null) {
                this.deviceName = this.device.getName();
            }

            LogUtil.d("PrintDataBusiness", "蓝牙设备当前连接状态 = " + this.connected);
            if (!this.connected) {
                try {
                    if (Build.VERSION.SDK_INT >= 10) {
                        this.socket = this.device.createInsecureRfcommSocketToServiceRecord(this.serviceUuid);
                    } else {
                        this.socket = (BluetoothSocket)this.device.getClass().getMethod("createRfcommSocket", Integer.TYPE).invoke(this.device, 1);
                    }

                    // Discovery is cancelled first because an ongoing scan slows or breaks RFCOMM
                    // connection setup.
                    this.bluetoothAdapter.cancelDiscovery();
                    this.socket.connect();
                    this.outputStream = this.socket.getOutputStream();
                    // connected is set only after both connect() and getOutputStream() succeed, so
                    // a failure in either never leaves it true.
                    this.connected = true;
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        if (this.socket != null) {
                            this.socket.close();
                        }

                        if (this.outputStream != null) {
                            this.outputStream.close();
                        }
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }

                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Closes the socket first, then its stream, and nulls each one. If a close throws, the rest of
     * the try is skipped, but connected is still cleared, so later writes take the not-connected
     * branch.
     */
    public void disconnect() {
        LogUtil.d("PrintDataBusiness", "断开蓝牙设备连接");

        try {
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.connected = false;
    }

    /**
     * Reads the downloaded file in a single read, with a buffer sized by available(), and decodes
     * it. BitmapFactory returns null for data it cannot decode, and that null is passed to the
     * callback. On any exception the callback is never called.
     */
    public void downloadImage(String imageUrl, DownloadImageCallBack downloadImageCallBack) {
        ImageUtil.downloadImage(imageUrl, (file) -> {
            try {
                FileInputStream fis = new FileInputStream(file);
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                fis.close();
                Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, size);
                downloadImageCallBack.onSuccess(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, false);
    }

    /**
     * Converts the bitmap into 24-dot bit image rows (ESC * 33), one line feed per row.
     */
    public byte[] draw2PxPoint(Bitmap bmp) throws IOException {
        // Each 24-dot band takes 3 × width + 6 bytes, and width × height / 8 is the image part.
        // The extra 5000 must hold the per-band headers, the line feeds and a partly filled last
        // band.
        byte[] data = new byte[bmp.getWidth() * bmp.getHeight() / 8 + 5000];
        // ESC 3 0 sets the line spacing to zero, so consecutive bands print without gaps.
        data[0] = 27;
        data[1] = 51;
        data[2] = 0;
        int length = 3;
        // The band count is fractional. A 50-pixel-high bitmap gives 2.083, so the loop runs for i
        // = 0, 1 and 2, and the rows below the bottom of the last band read as white through the
        // bounds check in px2Byte.
        float size = bmp.getHeight() / 24.0F;

        for(int i = 0; i < size; ++i) {
            // ESC * 33 selects 24-dot double-density mode. The next two bytes are the width as low
            // byte then high byte; width 300 gives 44 and 1.
            data[length++] = 27;
            data[length++] = 42;
            data[length++] = 33;
            data[length++] = (byte)(bmp.getWidth() % 256);
            data[length++] = (byte)(bmp.getWidth() / 256);

            for(int j = 0; j < bmp.getWidth(); ++j) {
                // Each column takes three bytes, from top to bottom, and each byte packs 8
                // vertical dots with the top dot in the most significant bit.
                for(int k = 0; k < 3; ++k) {
                    for(int l = 0; l < 8; ++l) {
                        int m = px2Byte(j, i * 24 + k * 8 + l, bmp);
                        // Doubling the byte and adding the new bit shifts the earlier dots left.
                        // After 8 steps, dots 1,0,0,0,0,0,0,1 give 0x81. The byte starts at zero
                        // because the array is newly allocated.
                        data[length] = (byte)(data[length] + data[length] + (byte)m);
                    }

                    ++length;
                }
            }

            // LF prints the band and advances by the zero line spacing set above.
            data[length++] = 10;
        }

        return data;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * Returns the index of the last character whose cumulative byte length still fits into width.
     */
    public int getLineIndex(String str, int width) {
        int length = 0;
        int ascWidth = 0;
        String returnStrs = "";

        for(int i = 0; i < str.length(); ++i) {
            // Byte counts use the platform default charset (UTF-8 on Android), so an ASCII
            // character counts 1 and a Chinese character 3. With width 32, forty ASCII characters
            // stop at i = 32 and return 31. Chinese text returns 9, because ten characters use 30
            // bytes.
            ascWidth += ("" + str.charAt(i)).getBytes().length;
            if (ascWidth > width) {
                break;
            }

            returnStrs = returnStrs + str.charAt(i);
            length = i;
        }

        // 0 is returned when only the first character fits, when none fits and when str is empty,
        // so callers cannot tell these cases apart.
        return length;
    }

    /**
     * Downloads the image and converts it with RemotePrinter.ConvertImage for a 24-dot printer. It
     * writes each piece from ByteArrayUtils.fen(…, 1024) with a 280 ms pause after it, then a form
     * feed, and waits 8 seconds before onSuccess. outputStream is used without checking connected,
     * and any exception, a null stream included, is printed and skips the callback.
     */
    public void printImageByUrl(String imageUrl, String onLineState, PrintImageCallBack printImageCallBack) {
        ImageUtil.downloadImage(imageUrl, (file) -> {
            try {
                byte[] offLine;
                byte[] onLine;
                // Only the states 02, 03 and 04 write anything before the image, and 02 writes the
                // two arrays in the reverse order of the other two.
                if ("02".equals(onLineState)) {
                    onLine = new byte[]{};
                    this.outputStream.write(onLine);
                    offLine = new byte[]{};
                    this.outputStream.write(offLine);
                } else if ("03".equals(onLineState)) {
                    offLine = new byte[]{};
                    this.outputStream.write(offLine);
                    onLine = new byte[]{};
                    this.outputStream.write(onLine);
                } else if ("04".equals(onLineState)) {
                    offLine = new byte[]{};
                    this.outputStream.write(offLine);
                    onLine = new byte[]{};
                    this.outputStream.write(onLine);
                }

                FileInputStream fis = new FileInputStream(file);
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                fis.close();
                byte[] imageData = null;
                Bitmap bmpImage = BitmapFactory.decodeByteArray(buffer, 0, size);
                if (bmpImage != null) {
                    imageData = RemotePrinter.ConvertImage(VAR.PrinterType.PT_DOT24, bmpImage);
                }

                // twoToOne gets null as its first argument, and imageData is still null when the
                // bitmap could not be decoded.
                byte[] data = ByteArrayUtils.twoToOne(null, imageData);
                List<byte[]> printer = ByteArrayUtils.fen(data, 1024);
                for(int i = 0; i < printer.size(); ++i) {
                    this.outputStream.write(printer.get(i));

                    try {
                        Thread.sleep(280L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Byte 12 is FF, the same command as BYTE_COMMANDS[16].
                byte[] bytFFeed0C = new byte[]{12};
                this.outputStream.write(bytFFeed0C);

                try {
                    // This blocks the thread running the download callback for 8 seconds before
                    // onSuccess fires.
                    Thread.sleep(8000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                printImageCallBack.onSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, false);
    }

    /**
     * Renders the image with this class's own code. A height or width of 0 keeps the original
     * dimension, compressPic rescales the bitmap and draw2PxPoint converts it. The pieces are
     * written with 100 ms pauses and no form feed at the end. Exceptions are printed and skip
     * onSuccess.
     */
    public void printImageForCode(String imageUrl, PrintImageCallBack printImageCallBack, int height, int width) {
        ImageUtil.downloadImage(imageUrl, (file) -> {
            try {
                FileInputStream fis = new FileInputStream(file);
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                fis.close();
                byte[] location = null;
                Bitmap bmpImage = BitmapFactory.decodeByteArray(buffer, 0, size);
                if (bmpImage != null) {
                    // Example: height 0 and width 384 on an image 200 wide and 100 high give
                    // compressPic(bmp, 100, 384), a bitmap 384 wide and 100 high, stretched
                    // sideways.
                    location = this.draw2PxPoint(compressPic(bmpImage, 0 == height ? bmpImage.getHeight() : height, 0 == width ? bmpImage.getWidth() : width));
                }

                List<byte[]> printer = ByteArrayUtils.fen(location, 1024);
                for(int i = 0; i < printer.size(); ++i) {
                    this.outputStream.write(printer.get(i));

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                printImageCallBack.onSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, false);
    }

    /**
     * Goes through send(String), so the padding is queued for buffered printers and written
     * directly for the others.
     */
    public void printTab() {
        this.send(StringUtil.formatPrintStr(" ", 4));
    }

    /**
     * With the flag false this is just send(String). With it true, the text is written as GBK only
     * when the name is empty or matches no SDK printer, and isFeiECloudPrint and isXinYeCloudPrint
     * are both false. For other names, nothing is written or queued.
     */
    public void send(String text, boolean isChinese, String printContent) {
        if (isChinese) {
            if ((!StringUtil.isStringNotEmpty(this.deviceName) || !BusiUtil.isPTSDKPrint(this.deviceName) && !BusiUtil.isAMSDKPrint(this.deviceName) && !BusiUtil.isYP1Print(this.deviceName)) && !BusiUtil.isFeiECloudPrint(this.deviceName) && !BusiUtil.isXinYeCloudPrint(this.deviceName)) {
                if (this.connected && this.outputStream != null) {
                    try {
                        byte[] data = text.getBytes("GBK");
                        this.outputStream.write(data, 0, data.length);
                        this.outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        AndroidUtil.showToast("");
                    }
                } else {
                    AndroidUtil.showToast("");
                }
            }
        } else {
            this.send(text);
        }

    }

    /**
     * Writes the GBK text between two command writes and flushes once at the end. deviceName is
     * never checked, so this always needs the Bluetooth connection.
     */
    public void sendBigText(String text) {
        if (this.connected && this.outputStream != null) {
            try {
                byte[] light = new byte[]{};
                this.outputStream.write(light);
                byte[] datas = text.getBytes("GBK");
                this.outputStream.write(datas, 0, datas.length);
                light = new byte[]{};
                this.outputStream.write(light);
                this.outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                AndroidUtil.showToast("");
            }
        } else {
            AndroidUtil.showToast("");
        }

    }

    /**
     * Splits text into printer-width lines for buffered printers: 32 bytes per line, or 48 when
     * paperWidth is 80. For other printers, the whole string goes through send(String).
     */
    public void sendLongString(String str, int paperWidth) {
        if (StringUtil.isStringNotEmpty(this.deviceName) && (BusiUtil.isPTSDKPrint(this.deviceName) || BusiUtil.isAMSDKPrint(this.deviceName) || BusiUtil.isYP1Print(this.deviceName) || BusiUtil.isCloudPrint(this.deviceName))) {
            int width = 32;
            if (80 == paperWidth) {
                width = 48;
            }

            // When str ends with a newline, replace removes every newline in it, so embedded line
            // breaks are merged as well.
            if (str.endsWith("\n")) {
                str = str.replace("\n", "");
            }

            if (StringUtil.isStringEmpty(str)) {
                return;
            }

            // Trace with width 32 and 40 ASCII characters: index 31 queues 32 characters, the
            // remaining 8 give index 7 and are queued, and the empty rest gives 0, which ends the
            // loop.
            for(int index = this.getLineIndex(str, width); index != 0; index = this.getLineIndex(str, width)) {
                this.printData.add(str.substring(0, index + 1));
                str = str.substring(index + 1);
            }

            // a single remaining character yields index 0 and would otherwise be lost
            if (StringUtil.isStringNotEmpty(str)) {
                this.printData.add(str);
            }
        } else {
            this.send(str);
        }

    }

    /**
     * Hands the queued lines to the first matching target, with JC always given canReturnPaper
     * true. JC and AM are used only when their SDK reports a connection; YP1 and cloud are used
     * without a check. The buffer is replaced instead of cleared, so the list just handed over is
     * not emptied afterwards. If nothing matches, the lines stay queued.
     */
    public void sendPrintEnd(int printCount) {
        if (BusiUtil.isPTSDKPrint(this.deviceName) && JCPrinter.isPrinterConnected()) {
            JCPrinter.printTemplate(this.printData, this.deviceName, printCount, true);
            this.printData = new ArrayList();
        } else if (BusiUtil.isAMSDKPrint(this.deviceName) && PrinterInfo.isConnect()) {
            AMPrinter.printTemplate(this.printData, this.deviceName, printCount);
            this.printData = new ArrayList();
        } else if (BusiUtil.isYP1Print(this.deviceName)) {
            YP1Printer.printTemplate(this.printData, this.deviceName, printCount);
            this.printData = new ArrayList();
        } else if (BusiUtil.isCloudPrint(this.deviceName)) {
            this.cloudPrintTemplate(this.printData);
            this.printData = new ArrayList();
        }

    }

    /**
     * Blank lines go straight into the buffer because send(String) strips newlines and drops empty
     * text.
     */
    public void sendSpaceLine() {
        this.printData.add("\n");
    }

    /**
     * Queues i blank lines; a zero or negative i queues none.
     */
    public void sendSpaceLine(int i) {
        for(int j = 0; j < i; ++j) {
            this.printData.add("\n");
        }

    }

    public void sendSpaceLineForCloudPrint() {
        this.printData.add("");
    }

    /**
     * Writes a single command when connected. Unlike the send methods, it shows no toast when
     * disconnected or when a write fails.
     */
    public void setBigText() {
        if (this.connected && this.outputStream != null) {
            try {
                byte[] light = new byte[]{};
                this.outputStream.write(light);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Also replaces deviceName, which changes how every later send is routed.
     */
    public void setDevice(BluetoothDevice device) {
        this.deviceName = device.getName();
        this.device = device;
    }

    /**
     * Lets buffered SDK or cloud printing be chosen without a Bluetooth device.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Raw bytes, such as BYTE_COMMANDS entries, go out only over Bluetooth, whatever deviceName
     * is. A toast is shown when the connection is closed or the write fails.
     */
    public void send(byte[] data) {
        if (this.connected && this.outputStream != null) {
            try {
                this.outputStream.write(data, 0, data.length);
                this.outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                AndroidUtil.showToast("");
            }
        } else {
            AndroidUtil.showToast("");
        }

    }

    /**
     * For buffered printers the text is queued once newlines are removed, and empty text is
     * dropped. For other printers it is written as GBK bytes and flushed on each call.
     */
    public void send(String str) {
        if (StringUtil.isStringNotEmpty(this.deviceName) && (BusiUtil.isPTSDKPrint(this.deviceName) || BusiUtil.isAMSDKPrint(this.deviceName) || BusiUtil.isYP1Print(this.deviceName) || BusiUtil.isCloudPrint(this.deviceName))) {
            if (str.endsWith("\n")) {
                str = str.replace("\n", "");
            }

            if (StringUtil.isStringEmpty(str)) {
                return;
            }

            this.printData.add(str);
        } else if (this.connected && this.outputStream != null) {
            try {
                byte[] data = str.getBytes("GBK");
                this.outputStream.write(data, 0, data.length);
                this.outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                AndroidUtil.showToast("");
            }
        } else {
            AndroidUtil.showToast("");
        }

    }

    /**
     * Same dispatch as sendPrintEnd(int), except that canReturnPaper is passed to JCPrinter in
     * place of true.
     */
    public void sendPrintEnd(int printCount, boolean canReturnPaper) {
        if (BusiUtil.isPTSDKPrint(this.deviceName) && JCPrinter.isPrinterConnected()) {
            JCPrinter.printTemplate(this.printData, this.deviceName, printCount, canReturnPaper);
            this.printData = new ArrayList();
        } else if (BusiUtil.isAMSDKPrint(this.deviceName) && PrinterInfo.isConnect()) {
            AMPrinter.printTemplate(this.printData, this.deviceName, printCount);
            this.printData = new ArrayList();
        } else if (BusiUtil.isYP1Print(this.deviceName)) {
            YP1Printer.printTemplate(this.printData, this.deviceName, printCount);
            this.printData = new ArrayList();
        } else if (BusiUtil.isCloudPrint(this.deviceName)) {
            this.cloudPrintTemplate(this.printData);
            this.printData = new ArrayList();
        }

    }

    /**
     * The byte[] argument is a style command, not a flag. PT, AM and YP1 names queue the text and
     * ignore the command. Names for which isFeiECloudPrint or isXinYeCloudPrint is true queue the
     * text in a form chosen by the command. Any other name writes the command and the GBK text
     * over Bluetooth.
     */
    public void send(String str, byte[] isChinese) {
        if (!BusiUtil.isPTSDKPrint(this.deviceName) && !BusiUtil.isAMSDKPrint(this.deviceName) && !BusiUtil.isYP1Print(this.deviceName)) {
            if (BusiUtil.isFeiECloudPrint(this.deviceName)) {
                if (str.endsWith("\n")) {
                    str = str.replace("\n", "");
                }

                if (StringUtil.isStringEmpty(str)) {
                    return;
                }

                // The comparison is by reference, so only the arrays held in BYTE_COMMANDS select
                // the styled branches; a copy with equal bytes is queued unchanged.
                if (isChinese != BYTE_COMMANDS[4] && isChinese != BYTE_COMMANDS[6]) {
                    if (isChinese == BYTE_COMMANDS[21]) {
                        this.printData.add("" + str + "");
                    } else {
                        this.printData.add(str);
                    }
                } else {
                    this.printData.add("" + str + "");
                }
            } else if (BusiUtil.isXinYeCloudPrint(this.deviceName)) {
                if (str.endsWith("\n")) {
                    str = str.replace("\n", "");
                }

                if (StringUtil.isStringEmpty(str)) {
                    return;
                }

                if (isChinese != BYTE_COMMANDS[4] && isChinese != BYTE_COMMANDS[6]) {
                    if (isChinese == BYTE_COMMANDS[21]) {
                        this.printData.add("" + str + "");
                    } else {
                        this.printData.add(str);
                    }
                } else {
                    this.printData.add("" + str + "");
                }
            } else if (this.connected && this.outputStream != null) {
                try {
                    this.outputStream.write(isChinese);
                    byte[] data = str.getBytes("GBK");
                    this.outputStream.write(data, 0, data.length);
                    this.outputStream.write(BYTE_COMMANDS[3]);
                    this.outputStream.write(BYTE_COMMANDS[5]);
                    this.outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    AndroidUtil.showToast("");
                }
            } else {
                AndroidUtil.showToast("");
            }
        } else {
            if (str.endsWith("\n")) {
                str = str.replace("\n", "");
            }

            if (StringUtil.isStringEmpty(str)) {
                return;
            }

            this.printData.add(str);
        }

    }

    /**
     * Weighted gray using the ITU-R BT.601 weights; pure red (255, 0, 0) gives 76.
     */
    private static int luminance(int r, int g, int b) {
        return (int)((double)r * 0.299D + (double)g * 0.587D + (double)b * 0.114D);
    }

    /**
     * The first argument is the column and the second the row, whatever the names say. Coordinates
     * outside the bitmap return 0, which pads partial bands with white. A gray value below 128
     * returns 1, a printed dot: red at 76 prints, while white at 255 does not. Alpha is ignored.
     */
    public static byte px2Byte(int pixelValueY, int pixelValueX, Bitmap bit) {
        int temp = 0;
        if (pixelValueY < bit.getWidth() && pixelValueX < bit.getHeight()) {
            int pixel = bit.getPixel(pixelValueY, pixelValueX);
            int red = (pixel & 0xff0000) >> 16;
            int green = (pixel & 0xff00) >> 8;
            int blue = pixel & 0xff;
            int gray = luminance(red, green, blue);
            if (gray < 128) {
                temp = 1;
            } else {
                temp = 0;
            }
        }

        return (byte)temp;
    }

    /**
     * Stretches the whole source into a newWidth × newHeight ARGB_8888 bitmap without keeping the
     * aspect ratio. The canvas is first filled with -1, opaque white, so transparent areas of the
     * source become white and px2Byte leaves them unprinted.
     */
    public static Bitmap compressPic(Bitmap bitmapOrg, int newHeight, int newWidth) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmapOrg, new Rect(0, 0, width, height), new Rect(0, 0, newWidth, newHeight), null);
        return bitmap;
    }

    public void printOnlineRepairLabel(int partsId, String areaCode) {

    }

    /**
     * Receives the decoded bitmap, which is null when the file could not be decoded.
     */
    public interface DownloadImageCallBack {
        void onSuccess(Bitmap returnBM);
    }

    /**
     * Called only when every write finished without an exception; failures are not reported.
     */
    public interface PrintImageCallBack {
        void onSuccess();
    }
}
