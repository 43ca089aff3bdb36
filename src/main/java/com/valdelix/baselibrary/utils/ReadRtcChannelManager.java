/*
 * Calls HisiCommandHelper.getRctChannel every 500 ms on one background daemon thread, between
 * start and stop. The single instance is created lazily. Start is ignored while running, and stop
 * shuts down at once and clears the executor so a later start builds a new one.
 */
package com.valdelix.baselibrary.utils;

import com.valdelix.baselibrary.hisi.HisiCommandHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ReadRtcChannelManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static ReadRtcChannelManager mInstance;

    private static final long PERIOD = 500;

    private static final long INITIAL_DELAY = 100;

    private ScheduledExecutorService mExecutorService;
    private boolean is4g = false;

    private ReadRtcChannelManager() {
    }

    public static ReadRtcChannelManager getInstance() {
        if (mInstance == null) {
            synchronized (ReadRtcChannelManager.class) {
                if (mInstance == null) {
                    mInstance = new ReadRtcChannelManager();
                }
            }
        }
        return mInstance;
    }


    public void start() {
        if (isRunning()) {
            return;
        }
        mExecutorService = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "RTCCannel-Reader");
            // Daemon thread, so polling never keeps the process alive on its own.
            t.setDaemon(true);
            return t;
        });

        // First call 100 ms after start, then 500 ms after each call returns, so slow replies
        // stretch the interval instead of piling up.
        mExecutorService.scheduleWithFixedDelay(
                this::readRctChannel,
                INITIAL_DELAY,
                PERIOD,
                TimeUnit.MILLISECONDS
        );
    }

    public void stop() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            // shutdownNow interrupts a call in progress, and nulling the field lets isRunning
            // return false.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    private void readRctChannel() {
        HisiCommandHelper.getRctChannel();
    }

    /**
     * True only between a start and the next stop.
     */
    public boolean isRunning() {
        return mExecutorService != null && !mExecutorService.isShutdown();
    }
}
