/*
 * Media files: names a new timestamped JPEG file in a folder (creating the folder) and asks the
 * media scanner to index a path that was written or deleted.
 */
package com.valdelix.baselibrary.utils;

import android.media.MediaScannerConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static File createImageFile(String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        return new File(folder, name);
    }

    public static void refreshDatabase(String path) {
        MediaScannerConnection.scanFile(AppUtils.getApplicationContext(), new String[]{path}, null, null);
    }
}
