/*
 * Appends text lines to a per-module log file, using static state shared by all callers. init
 * builds the file name from the device brand, the app name and the given module name, creates the
 * Logcat folder and the file if needed, and opens a UTF-8 writer in append mode. addLog then
 * writes one flushed line per call, and release closes the writer. addLog calls made before init
 * or after release are dropped without error.
 */
package com.sj.baselibrary.utils;

import android.text.TextUtils;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.utils.SystemUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogCusUtils {
    private static final int SIZE = 1000;
    private static String FOLDER_NAME = "Logcat";
    public static String SUFFIX = ".txt";
    private static File saveFile;
    private static BufferedWriter bufferedWriter;

    /**
     * 初始化 文件名 请区分不同的日志模块
     *
     * @param fileName 文件名 请区分不同的日志模块
     * @return 是否新建了日志文件，日志文件存在时，后续日志添加至文件末尾，并返回false
     */
    public static boolean init(String fileName) {
        boolean exist = false;
        try {
            fileName = SystemUtil.getDeviceBrand()
                    + "_" + BaseApplication.getInstance().getAppName()
                    + "_" + fileName + SUFFIX;
            File folder = new File(BaseApplication.getInstance().onGetLogFolder(), FOLDER_NAME);
            if (!folder.exists()) {
                folder.mkdir();
            }
            saveFile = new File(folder, fileName);
            if (!saveFile.exists()) {
                // exist becomes true only when this call created the file; an existing file leaves
                // it false, and new lines are appended after the old ones.
                exist = saveFile.createNewFile();
            }
            release();
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(saveFile, true), StandardCharsets.UTF_8);
            bufferedWriter = new BufferedWriter(osw);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return exist;
    }

    /**
     * 添加日志
     *
     * @param isTimeNeeded 是否需要日志记录时的系统时间
     * @param str          添加的日志内容
     */
    public static void addLog(boolean isTimeNeeded, String str) {
        str = logFormat(isTimeNeeded, str);
        if (TextUtils.isEmpty(str)) return;
        try {
            if (saveFile == null || bufferedWriter == null) return;
            // The line break is written before each entry, so a freshly created file begins with
            // an empty line.
            bufferedWriter.newLine();
            bufferedWriter.write(str);
            // Flushing after every entry keeps the file current even if release is never called.
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String logFormat(boolean isTimeNeeded, String str) {
        if (isTimeNeeded) {
            // With a timestamp the entry is the formatted time, a comma and the text, so it is
            // never empty; a null text then becomes "null".
            str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis())) + ',' + str;
        }
        return str;
    }

    /**
     * 资源释放
     */
    public static void release() {
        try {
            if (bufferedWriter != null) {
                bufferedWriter.flush();
                bufferedWriter.close();
                // Nulling the writer makes later addLog calls no-ops until init runs again.
                bufferedWriter = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
