/*
 * Records microphone audio into one cache file that survives pauses. The public calls are
 * synchronized on the class and rely on two private steps. record opens an AudioRecord and starts
 * a thread that appends to the file while the volatile isRecording flag stays true. pause clears
 * that flag, waits for the thread, then stops and releases the recorder. Starting or resetting
 * deletes the file first, continuing appends to it, and finishing returns its path.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 页面录音：以16k单声道16位PCM录到缓存目录的 record.pcm，可暂停、继续、清零，结束后交给页面上传
 */
public class AudioRecordUtil {
    private static final String TAG = "AudioRecordUtil";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    // 正在录音（暂停时为false，已录内容保留在文件中）
    private static volatile boolean isRecording = false;
    /**
     * Non-null only while recording. pause releases it and sets it back to null.
     */
    private static AudioRecord audioRecord;
    private static Thread recordThread;

    private static File getRecordFile() {
        return new File(JoyinWiseApplication.getContext().getCacheDir(), "record.pcm");
    }

    /**
     * 开始录音，之前录的内容清空
     */
    public static synchronized void startRecord() {
        // pause must run before the delete, so the writer thread has closed its stream before the
        // file is removed.
        pause();
        getRecordFile().delete();
        record();
    }

    /**
     * 暂停录音
     */
    public static synchronized void stopRecord() {
        pause();
    }

    /**
     * 继续录音，接在已录内容之后
     */
    public static synchronized void continueRecord() {
        record();
    }

    /**
     * 清空已录内容从零开始，录音中则继续录
     */
    public static synchronized void resetRecord() {
        // The state is saved before pause clears the flag. Without it, a paused recording would
        // stay paused after the reset but a running one would not resume.
        boolean wasRecording = isRecording;
        pause();
        getRecordFile().delete();
        if (wasRecording) {
            record();
        }
    }

    /**
     * 结束录音
     *
     * @return 录音文件路径
     */
    public static synchronized String finishRecord() {
        pause();
        return getRecordFile().getAbsolutePath();
    }

    private static void record() {
        // Already recording. Without this check a second call would open another recorder and
        // writer on the same file.
        if (isRecording) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        // getMinBufferSize returns a negative error code when the device doesn't support these
        // parameters. In that case nothing starts and the flag stays false.
        if (bufferSize <= 0) {
            LogUtil.e(TAG, "不支持的录音参数");
            return;
        }
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        recorder.startRecording();
        audioRecord = recorder;
        isRecording = true;
        recordThread = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            // The file is opened in append mode, so continueRecord adds after earlier bytes.
            // startRecord and resetRecord delete the file first to begin empty.
            try (FileOutputStream out = new FileOutputStream(getRecordFile(), true)) {
                while (isRecording) {
                    int read = recorder.read(buffer, 0, bufferSize);
                    // Zero or a negative error code from read is skipped rather than written, and
                    // the loop tries again while the flag holds.
                    if (read > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "写入录音文件失败：" + e.getMessage());
            }
        });
        recordThread.start();
    }

    private static void pause() {
        if (!isRecording) {
            return;
        }
        // The flag is cleared first so the loop ends after its current read. join then waits, so
        // stop and release never run during a read.
        isRecording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status. The recorder is still stopped and released below.
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        recordThread = null;
    }
}
