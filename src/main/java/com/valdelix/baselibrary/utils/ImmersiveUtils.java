/*
 * Immersive full screen: when the activity's window gains focus, the status and navigation bars
 * are hidden (sticky, so a swipe shows them only briefly) and content lays out beneath them.
 */
package com.valdelix.baselibrary.utils;

import android.app.Activity;
import android.view.View;

public class ImmersiveUtils {

    public static void setSystemBar(boolean hasFocus, Activity activity) {
        if (!hasFocus) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
