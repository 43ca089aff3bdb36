/*
 * Copies the landmark80.onnx asset into an assets folder under the app's external cache directory
 * and hands out absolute paths inside that folder. init returns at once and the copy finishes
 * later on its own thread, so the file can be absent until then. getDir creates the folder on
 * demand, and both getPath and the copy rely on it.
 */
package com.sj.baselibrary.gohompoint;

import android.content.Context;

import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GoHomePointUtils {

    private static final String OUT_DIR = "assets";

    public static void init() {

        // The copy runs on a new thread so the caller is not blocked by the file write.
        new Thread() {
            @Override
            public void run() {
                super.run();

                long startTime = System.currentTimeMillis();

                File file = new File(getDir(), "landmark80.onnx");
                // The copy runs only when the file is absent, so later launches reuse the cached
                // file without copying again.
                if (!file.exists()) {
                    copyAssetsFile(AppUtils.getApplicationContext(), "landmark80.onnx", file.getAbsolutePath());
                }


                long endTime = System.currentTimeMillis();
                LogUtils.print("写文件耗时", (endTime - startTime));
            }
        }.start();

    }


    public static File getDir() {
        // The folder is created whenever it is missing, so any path from getPath points into an
        // existing directory even before a copy.
        File dir = new File(AppUtils.getApplicationContext().getExternalCacheDir(), OUT_DIR);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Only builds the path and never checks that the named file exists.
     */
    public static String getPath(String name) {
        File file = new File(getDir(), name);
        return file.getAbsolutePath();
    }

    /**
     * 复制asset下文件夹中的文件
     *
     * @param context  上下文
     * @param oldPath  原目录
     * @param newPath  新目录
     */
    private static void copyAssetsFolder(Context context, String oldPath, String newPath) {
        // Lists the direct entries of an asset folder and copies each one as a file without
        // recursing; a listing IOException returns with nothing copied.
        String fileNames[];
        try {
            fileNames = context.getResources().getAssets().list(oldPath);
        } catch (IOException e) {
            return;
        }
        File file = new File(newPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        for (String fileName : fileNames) {
            copyAssetsFile(context, oldPath + "/" + fileName, newPath + "/" + fileName);
        }
    }

    /**
     * 复制asset文件到新的目录
     *
     * @param context      上下文
     * @param oldPath      原目录
     * @param newPath      新目录
     */
    private static void copyAssetsFile(Context context, String oldPath, String newPath) {
        // Any existing target is deleted first, then the asset is streamed over in 1024-byte
        // chunks; an IOException is printed and the partial target removed, so callers are not
        // told of failure.
        File file = new File(newPath);
        if (file.exists()) {
            file.delete();
        }
        try (InputStream is = context.getAssets().open(oldPath);
             OutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int byteCount;
            // read returns -1 at end of stream, which ends the loop.
            while ((byteCount = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }




}
