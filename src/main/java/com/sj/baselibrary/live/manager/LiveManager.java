/*
 * The live broadcast of the flight screen: start(url) begins a broadcast to a push URL (the Kwai
 * flow fetches one), stop() ends it, and isLiveStarted() tells the screen's live button which way
 * to go. The render thread hands every GL frame of the screen (texture and size) to onDrawFrame;
 * frames count only while a broadcast runs, and the first one fixes the broadcast's picture size.
 */
package com.sj.baselibrary.live.manager;

import com.valdelix.baselibrary.log.LogManager;

public class LiveManager {

    private static LiveManager instance;

    private volatile String pushUrl;
    private volatile int frameWidth;
    private volatile int frameHeight;

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    public synchronized void start(String url) {
        if (pushUrl != null) {
            return;
        }
        frameWidth = 0;
        frameHeight = 0;
        pushUrl = url;
        LogManager.getInstance().addLog("直播开始：" + url);
    }

    public synchronized void stop() {
        if (pushUrl == null) {
            return;
        }
        pushUrl = null;
        LogManager.getInstance().addLog("直播结束");
    }

    public boolean isLiveStarted() {
        return pushUrl != null;
    }

    public void onDrawFrame(int textureId, int width, int height) {
        if (pushUrl == null) {
            return;
        }
        if (frameWidth == 0 || frameHeight == 0) {
            frameWidth = width;
            frameHeight = height;
            LogManager.getInstance().addLog("直播画面：" + width + "x" + height);
        }
    }
}
