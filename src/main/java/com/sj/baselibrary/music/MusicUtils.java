/*
 * Copies the background music bundled under the assets folder "music" into the app's files
 * directory (files/music), where the music edit view lists and plays it. Files already there are
 * kept; the copy runs on its own thread, so initMusicFile returns at once.
 */
package com.sj.baselibrary.music;

import android.content.Context;

import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MusicUtils {

    private static final String MUSIC_DIR = "music";

    public static void initMusicFile(Context context) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            File dir = new File(appContext.getFilesDir(), MUSIC_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                String[] names = appContext.getAssets().list(MUSIC_DIR);
                if (names == null) {
                    return;
                }
                for (String name : names) {
                    File file = new File(dir, name);
                    if (file.exists()) {
                        continue;
                    }
                    File tmp = new File(appContext.getCacheDir(), name + ".tmp");
                    try (InputStream is = appContext.getAssets().open(MUSIC_DIR + "/" + name);
                         OutputStream os = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = is.read(buffer)) > 0) {
                            os.write(buffer, 0, count);
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        tmp.delete();
                    }
                }
            } catch (IOException e) {
                LogUtils.e("复制音乐文件失败: " + e.getMessage());
            }
        }).start();
    }
}
