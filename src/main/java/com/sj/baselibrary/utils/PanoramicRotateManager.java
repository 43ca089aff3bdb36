/*
 * Collects up to ten YUV frames for a panorama on a main-thread timer and passes them to native
 * stitching. start clears the frame list and schedules the first tick. The camera side keeps
 * calling setYuvData, and each tick stores the latest frame and reports progress. After ten
 * frames, or when stop is called, startMerge stitches the list on a worker thread into a new image
 * file and reports the result back on the main thread through OnStateListener.
 */
package com.sj.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.macrochip.sdk.JNIManage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PanoramicRotateManager {
    private static PanoramicRotateManager mInstance;

    /**
     * Tick counter for the current session; stopWatchdog resets it to 0.
     */
    private int requestCount = 0;
    private final List<byte[]> panoramicList = new ArrayList<>();
    private static final long TIMEOUT = 2600;
    private int yuvWidth;
    private int yuvHeight;
    private byte[] yuvData;
    private static int RETRY_LIMIT = 10;
    public boolean isStarted = false;

    private OnStateListener onStateListener;
    private final Handler watchdogHandler = new Handler(Looper.getMainLooper());

    private PanoramicRotateManager() {
    }

    public static PanoramicRotateManager getInstance() {
        if (mInstance == null) {
            mInstance = new PanoramicRotateManager();
        }
        return mInstance;
    }
    /**
     * Each tick increments requestCount and reposts itself 2600 ms later only while processTimeOut
     * returns true. The first tick runs at 100 ms, ticks 1 to 10 add frames, and tick 11, about
     * 26.1 s after start plus the 150 ms pauses, triggers the merge.
     */
    private final Runnable watchdogCallback = new Runnable() {
        @Override
        public void run() {
            int count = ++requestCount;
            if (processTimeOut(count)) watchdogHandler.postDelayed(this, TIMEOUT);
        }
    };

    private boolean processTimeOut(int count) {
        if (count > RETRY_LIMIT) {
            stopWatchdog();
            startMerge();
            return false;
        }
        // Returning true here keeps the repost chain going, so a later tick can still add a frame.
        if (yuvData == null) {
            LogUtils.d("全景拍摄-->YUV数据空");
            return true;
        }

        float percentage;
        if (onStateListener != null) onStateListener.onStitchRotate(false);
        try {
            // This pause runs on the main looper thread, between the two onStitchRotate calls.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Only the array reference is stored, so the same frame is added again if setYuvData has
        // not supplied a new array since the last tick.
        panoramicList.add(yuvData);
        // Fraction of RETRY_LIMIT, e.g. the third frame gives 3 / 10 = 0.3.
        percentage = (float) panoramicList.size() / RETRY_LIMIT;
        if (onStateListener != null) onStateListener.onStitchPercentage(percentage);
        if (onStateListener != null) onStateListener.onStitchRotate(true);

        String stringBuilder = String.format(Locale.CHINA, "全景拍摄-->添加第%d帧", panoramicList.size());
        LogUtils.d(stringBuilder, percentage);
        LogUtils.d(stringBuilder);
        LogRecordUtils.addLog(stringBuilder);

        return true;
    }

    /**
     * 设置 YUV 源数据
     */
    public void setYuvData(byte[] src, int width, int height) {
        // Frames that arrive outside a session are dropped; the width and height kept here are
        // what startMerge passes to the stitcher.
        if (!isStarted) return;
        yuvWidth = width;
        yuvHeight = height;
        yuvData = src;
    }

    private void startWatchdog() {
        // Cancelling first keeps a second start from running two tick chains at once.
        stopWatchdog();
        panoramicList.clear();
        yuvData = null;
        isStarted = true;
        if (onStateListener != null) {
            onStateListener.onStartDrawing();
        }
        watchdogHandler.postDelayed(watchdogCallback, 100);
    }

    private void stopWatchdog() {
        isStarted = false;
        requestCount = 0;
        watchdogHandler.removeCallbacks(watchdogCallback);
    }

    public void start() {
        startWatchdog();
    }

    public void stop() {
        stopWatchdog();
        // Stitches whatever frames have been collected so far, even if there are fewer than ten.
        startMerge();
    }

    public boolean isStarted() {
        return isStarted;
    }

    private void startMerge() {
        LogUtils.d("开始合并");
        if (onStateListener != null) onStateListener.onStartStitch();
        final ArrayList<byte[]> frames = new ArrayList<>(panoramicList);
        new Thread() {
            @Override
            public void run() {
                super.run();
                long startTime = System.currentTimeMillis();

                File imageFile = FileUtils.createImageFile(BaseApplication.SAVE_PATH);
                String path = imageFile.getAbsolutePath();
                // A non-zero status means success, and only then is the new file registered with
                // the media database.
                int status = JNIManage.imageStitchByYUVs(yuvWidth, yuvHeight, frames, path);

                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                String stringBuilder = String.format(Locale.CHINA, "全景拍摄-->拼接 %s,耗时%d毫秒", status != 0 ? "成功" : "失败", duration);
                LogUtils.d(stringBuilder);
                LogRecordUtils.addLog(stringBuilder);
                if (status != 0)
                    FileUtils.refreshDatabase(path);
                // Posting to watchdogHandler delivers onStitchFinish on the main thread.
                watchdogHandler.post(() -> {
                    if (onStateListener != null) onStateListener.onStitchFinish(status != 0);
                });
            }
        }.start();
    }

    public void setOnStateListener(OnStateListener onStateListener) {
        this.onStateListener = onStateListener;
    }

    public interface OnStateListener {
        void onStartDrawing();

        void onStitchFinish(boolean success);

        void onStitchRotate(boolean complete);

        void onStitchPercentage(float percentage);

        void onStartStitch();
    }
}
