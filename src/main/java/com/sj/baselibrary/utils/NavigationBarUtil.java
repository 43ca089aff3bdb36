/*
 * Keeps a dialog window full screen: hides the status and navigation bars (sticky immersive, so a
 * swipe shows them only briefly) and hides them again whenever the system brings them back.
 */
package com.sj.baselibrary.utils;

import android.view.View;
import android.view.Window;

public class NavigationBarUtil {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Returns the same window, so callers can go on to set its attributes.
     */
    public static Window hideNavigationBar(Window window) {
        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
            }
        });
        return window;
    }
}
