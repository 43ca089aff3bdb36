/* Replacement of GSYVideoPlayer's PlayerFactory (not served here): records the playback engine the app picks; this player plays through android.widget.VideoView. */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> sPlayManager;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
