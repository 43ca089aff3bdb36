/*
 * Starts a TikTok live broadcast. Going live on TikTok needs an account signed in through
 * TikTok's sign-in service, which this app does not reach: there is never a signed-in account,
 * so start throws and the flight screen shows its install/sign-in hint.
 */
package com.sj.baselibrary.live.tiktok;

import android.app.Activity;

public class TikTokManager {

    private static TikTokManager instance;

    public static synchronized TikTokManager getInstance() {
        if (instance == null) {
            instance = new TikTokManager();
        }
        return instance;
    }

    public void start(Activity activity) throws Exception {
        throw new IllegalStateException("TikTok: not signed in");
    }
}
