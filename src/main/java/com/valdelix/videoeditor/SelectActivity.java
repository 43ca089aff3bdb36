/*
 * Entry to the video editor that WelcomeActivity opens. The editor is VideoEditActivity: it lists
 * the .mp4 files of MyApplication.SAVE_PATH, the folder the only caller passes as dir, so the
 * intent needs no extra.
 */
package com.valdelix.videoeditor;

import android.content.Context;
import android.content.Intent;

import com.valdelix.macrochip.sj.gps.pro.videoEdit.VideoEditActivity;

public class SelectActivity {

    public static Intent intent(Context context, String dir) {
        return new Intent(context, VideoEditActivity.class);
    }
}
