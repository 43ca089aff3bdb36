/*
 * Plays short prompt sounds through one shared SoundPool. Its load-complete listener starts each
 * sound as soon as loading finishes, so every load call here doubles as a play request. A static
 * canPlay switch mutes all entry points, and play(int) ignores calls for 1.5 s after each accepted
 * one. The obstacle warning repeats on a Timer until stopPlayOAWarning is called.
 */
package com.sj.baselibrary.utils;

import android.content.Context;
import android.media.SoundPool;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.utils.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * desc ：提示音播放
 */
public class SoundPoolUtils {
    private static SoundPool instance;
    private static boolean canPlay = true;
    private static boolean isPlaying;
    private static int lastPlayMusic;
    private static int lastPlayStream;
    private static int oaSampleId;
    private static Timer oaTimer;

    public static SoundPool getInstance() {
        if (instance == null) {
            // Up to five sounds can play at the same time.
            instance = new SoundPool.Builder().setMaxStreams(5).build();
            instance.setOnLoadCompleteListener((soundPool, i, i1) -> {
                // Plays the just-loaded sample once at full volume on both channels, at normal
                // rate and with no loop.
                int streamId = soundPool.play(i, 1, 1, 0, 0, 1);
                if (i == lastPlayMusic) {
                    lastPlayStream = streamId;
                }
            });
        }
        return instance;
    }

    /**
     * 加载资源，加载完成后自动播放
     */
    public static void play(Context context, int ResourcesId) {
        if (!canPlay)
            return;
        SoundPool instance = getInstance();
        instance.load(context, ResourcesId, 1);
    }

    public static void play(int ResourcesId) {
        // A timer clears isPlaying 1500 ms later; calls in between are dropped, not queued.
        if (!canPlay || isPlaying)
            return;
        isPlaying = true;
        SoundPool instance = getInstance();
        // Stops the stream started from the previous load and releases its sample.
        instance.stop(lastPlayStream);
        instance.unload(lastPlayMusic);
        lastPlayMusic = instance.load(AppUtils.getApplicationContext(), ResourcesId, 1);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                isPlaying = false;
            }
        }, 1500);
    }

    public static void setCanPlay(boolean canPlay1) {
        // if true, play on; if false, play off
        canPlay = canPlay1;
    }

    public static void startPlayOAWarning(int level) {
        // Each call cancels and replaces oaTimer, and stopPlayOAWarning cancels only the timer held here.
        if (oaTimer != null) {
            oaTimer.cancel();
        }
        oaTimer = new Timer();
        SoundPool soundPool = getInstance();
        oaTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (canPlay) {
                    // Reloads the warning every 5000 ms, starting at once; level 1 picks
                    // oa_warning1 and any other level picks oa_warning2. A muted tick is skipped
                    // but the timer keeps running.
                    soundPool.unload(oaSampleId);
                    oaSampleId = soundPool.load(AppUtils.getApplicationContext(),
                            level == 1 ? R.raw.oa_warning1 : R.raw.oa_warning2, 1);
                }
            }
        }, 0, 5000);
    }

    public static void stopPlayOAWarning() {
        if (oaTimer != null) {
            oaTimer.cancel();
        }
    }
}
