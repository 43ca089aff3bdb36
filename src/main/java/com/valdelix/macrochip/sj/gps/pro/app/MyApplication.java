/*
 * Records the running application in a static field on creation and sets Exo2 as the video player
 * and cache implementation before any playback starts. It also tells whether the inherited Wi-Fi
 * password still equals a fixed default.
 */
package com.valdelix.macrochip.sj.gps.pro.app;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.sj.baselibrary.base.SJBaseApplication;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class MyApplication extends SJBaseApplication {

    public static MyApplication instance;
    public static final String DEFAULT_PASSWORD = "MKReset01";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public boolean isWifiDefaultPassword(){
        // Calling equals on the constant gives false rather than an exception when wifiPassword is
        // null.
        return DEFAULT_PASSWORD.equals(wifiPassword);
    }
}
