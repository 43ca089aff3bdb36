/*
 * Runs one background daemon thread that, once started, asks WifiCommandHelper for stats and then
 * sends the current 4G flag as 1 or 0, over and over. The single instance is created lazily. Start
 * builds a new executor only when none is running. Stop shuts it down at once and drops it, so a
 * later start builds a fresh one. setIs4g may be called at any time, and each tick sends the flag
 * as it stands.
 */
package com.valdelix.baselibrary.utils;

import com.valdelix.baselibrary.helper.WifiCommandHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时读取设备统计信息，并下发4G状态
 */
public class DeviceStatsManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static DeviceStatsManager mInstance;

    private static final long PERIOD = 1000; 
    private static final long INITIAL_DELAY = 100; 

    private ScheduledExecutorService mExecutorService;
    /**
     * Sent on every tick as 1 when true and 0 when false; it starts as false, so 0 is sent until
     * setIs4g is called.
     */
    private volatile boolean is4g = false;

    private DeviceStatsManager() {
    }

    public static DeviceStatsManager getInstance() {
        if (mInstance == null) {
            synchronized (DeviceStatsManager.class) {
                if (mInstance == null) {
                    mInstance = new DeviceStatsManager();
                }
            }
        }
        return mInstance;
    }


    public void startPeriodicStatsRead() {
        if (isRunning()) {
            return;
        }
        // Daemon thread, so pending reads never keep the process alive on their own.
        mExecutorService = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "DeviceStats-Reader");
            t.setDaemon(true);
            return t;
        });

        // Fixed delay: the first read runs 100 ms after start, and each later read runs 1000 ms
        // after the previous one returns, so a slow command pushes the next one back instead of
        // overlapping it.
        mExecutorService.scheduleWithFixedDelay(
                this::readDeviceStats,
                INITIAL_DELAY,  
                PERIOD,        
                TimeUnit.MILLISECONDS
        );
    }

    public void stopPeriodicStatsRead() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            // shutdownNow interrupts a read in progress, and clearing the field makes isRunning
            // false so start can run again.
            mExecutorService.shutdownNow(); 
            mExecutorService = null; 
        }
    }

    private void readDeviceStats() {
        try {
            WifiCommandHelper.getStatsInfo();
            WifiCommandHelper.set4g(is4g?1:0);
        } catch (RuntimeException e) {
            // An exception escaping here would cancel all later runs; the next tick retries.
            e.printStackTrace();
        }
    }

    public void setIs4g(boolean is4g){
        this.is4g = is4g;
    }

    public boolean isRunning() {
        return mExecutorService != null && !mExecutorService.isShutdown();
    }
}
