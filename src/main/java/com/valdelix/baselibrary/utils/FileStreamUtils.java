/*
 * Records data to a timestamped file in a "stream" folder under the app's external cache
 * directory: raw bytes go to a .h265 file through a buffered stream, and text goes to a .txt file
 * through a writer. createFile opens only one of the two, each write method acts only when its own
 * stream is open, and close flushes and closes whichever exists.
 */
package com.valdelix.baselibrary.utils;

import com.valdelix.baselibrary.base.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录制码流
 */
public class FileStreamUtils {


    BufferedOutputStream outStream = null;

    //用于写日志
    OutputStreamWriter outputStreamWriter = null;


    /**
     * 创建文件：type 为 1 时创建 txt 日志文件，否则创建 h265 码流文件
     */
    public void createFile(int type) {

        SimpleDateFormat ltime = new SimpleDateFormat("yyyyMMdd_HHmmsss", Locale.ENGLISH);
        // Locale.ENGLISH keeps the timestamp digits ASCII in the file name.
        String outFileName = "vs_stream_" + ltime.format(new Date()) + ".h265";

        // Only type 1 switches the extension to .txt; for example, 0 or 2 keep .h265.
        if (type == 1) {
            outFileName = "vs_stream_" + ltime.format(new Date()) + ".txt";
        }

        final File appImageDir = new File(BaseApplication.getInstance().getExternalCacheDir(), "stream");
        File f = new File(appImageDir, outFileName);

        // Creates the folder on first use; if mkdirs fails, the failure shows up as the
        // FileNotFoundException below.
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        try {
            if (type == 1) {
                outputStreamWriter = new OutputStreamWriter(new FileOutputStream(f));
            } else {
                outStream = new BufferedOutputStream(new FileOutputStream(f));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.d("裸流文件路径", f.getPath());
    }


    /**
     * 写日志
     *
     * @param data 日志内容
     */
    public void write(String data) {
        try {
            if (outputStreamWriter != null && data != null) {
                outputStreamWriter.write(data);
                // Flushed on every call, so text already written reaches the file even if close is
                // never called.
                outputStreamWriter.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写数据
     *
     * @param data 码流数据
     * @param len  数据长度
     */
    public void write(byte[] data, int len) {
        try {
            if (outStream != null && data != null) {
                // Writes the first len bytes; len must lie between 0 and data.length, or an
                // IndexOutOfBoundsException is thrown, and this catch does not handle it.
                outStream.write(data, 0, len);
                outStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭文件流
     */
    public void close() {
        LogUtils.d("停止");
        try {
            if (outStream != null) {
                outStream.flush();
                outStream.close();
            }

            //日志流
            if (outputStreamWriter != null) {
                outputStreamWriter.flush();
                outputStreamWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
