/*
 * The cover image sent with a Kwai live-push request: copyLiveCover copies the bundled asset
 * ic_test_live.jpg into the app's files directory once, and getLiveCover returns that file.
 */
package com.sj.baselibrary.live.kwai;

import android.content.Context;

import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LiveCoverUtils {

    private static final String LIVE_COVER = "ic_test_live.jpg";

    public static void copyLiveCover() {
        File file = getLiveCover();
        if (file.exists()) {
            return;
        }
        Context context = AppUtils.getApplicationContext();
        try (InputStream is = context.getAssets().open(LIVE_COVER);
             OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
        } catch (IOException e) {
            file.delete();
            LogUtils.e("复制直播封面失败: " + e.getMessage());
        }
    }

    public static File getLiveCover() {
        return new File(AppUtils.getApplicationContext().getFilesDir(), LIVE_COVER);
    }
}
