/*
 * Counts video stream events that callers report, and once a second, on a single scheduled thread,
 * builds a RealTimeStreamInfo and a text summary for one listener. The byte and frame counters are
 * zeroed after each report, so they read as per-second values. start must run before any report is
 * made. release stops the timer and drops the singleton, so the next getInstance builds a new one.
 */
package com.valdelix.baselibrary.connect.manager;

import com.valdelix.baselibrary.model.RealTimeStreamInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 作用：统计视频流实时信息，每秒回调一次监听。
 */
public class StreamInfoManager {
    private static StreamInfoManager mInstance;

    public static StreamInfoManager getInstance() {
        if (mInstance == null) mInstance = new StreamInfoManager();
        return mInstance;
    }

    private ScheduledExecutorService mExecutorService;

    private RealTimeStreamInfo mRealTimeStreamInfo;
    private OnStreamInfoListener mOnStreamInfoListener;
    private int frameWidth;
    private int frameHeight;
    private int mFrameSize;
    private int mDecodeFps;
    private int mDrawerFps;
    private int mFHFps;
    private int mIFrameSize;
    private int mIFrameInterval;
    private int mFrameLen;

    private final Runnable infoTask = new Runnable() {
        @Override
        public synchronized void run() {
            // Converts bytes to KB rounded to two decimals. For example, 1500 bytes gives 1.4648,
            // times 100 rounds to 146, which is 1.46 kb/s.
            float frameSize = Math.round(mFrameSize / 1024f * 100) / 100f;
            if (mOnStreamInfoListener != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("%s x %s", frameWidth, frameHeight));
                sb.append("\nDecodeFps ").append(mDecodeFps);
                sb.append("\nFHFps ").append(mFHFps);   //硬解FPS
                sb.append("\nDrawerFps ").append(mDrawerFps);   //绘制FPS
                sb.append("\n").append(frameSize).append(" kb/s");
                sb.append("\nIFrame Size: ").append(mIFrameSize);     //关键帧大小
                sb.append(" \nIFrameInterval: ").append(mIFrameInterval);     //关键帧间隔
                mRealTimeStreamInfo.setFrameWidth(frameWidth);
                mRealTimeStreamInfo.setFrameHeight(frameHeight);
                mRealTimeStreamInfo.setFps(mDecodeFps);
                mRealTimeStreamInfo.setSize(frameSize);
                mRealTimeStreamInfo.setMessage(sb.toString());
                mRealTimeStreamInfo.setIFrameInterval(mIFrameInterval);
                mOnStreamInfoListener.onUpdate(mRealTimeStreamInfo);
            }

            // Only the per-second counters are cleared. Resolution, I-frame size and I-frame
            // interval keep their last values.
            mFrameSize = 0;
            mDecodeFps = 0;
            mFHFps = 0;
            mDrawerFps = 0;
        }
    };

    private StreamInfoManager() {
    }

    public void start(OnStreamInfoListener onStreamInfoListener) {
        mOnStreamInfoListener = onStreamInfoListener;
        mRealTimeStreamInfo = new RealTimeStreamInfo();
        // Schedules only when no timer is running. A repeated start replaces the listener and the
        // info object but keeps one timer.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first report comes one second after start, and after that every second.
            mExecutorService.scheduleAtFixedRate(infoTask, 1000, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 回收资源
     */
    public void release() {

        if (mExecutorService != null) {
            // shutdown stops future runs and lets a report that is already running finish.
            mExecutorService.shutdown();
            mExecutorService = null;
        }
        mInstance = null;
    }


    public void setFrameResolution(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;
    }

    /**
     * 统计视频大小
     */
    public void setFrameSize(int length) {
        // Adds to the bytes counted so far in the current second.
        synchronized (infoTask) { this.mFrameSize += length; }
    }

    /*保存视频帧的大小*/
    public void setFrameLen(int length) {
        // Not touched by the periodic report or reset, so it keeps the last length set.
        this.mFrameLen = length;
    }

    public int getFrameLen() {
        return this.mFrameLen;
    }

    /**
     * 统计视频解码FPS
     */
    public void setDecodeFps() {
        synchronized (infoTask) { this.mDecodeFps++; }
    }

    /**
     * 统计视频绘制FPS
     */
    public void setDrawerFps() {
        synchronized (infoTask) { this.mDrawerFps++; }
    }

    /**
     * 统计视频硬解FPS
     */
    public void setFHFps() {
        synchronized (infoTask) { this.mFHFps++; }
    }

    /**
     * 测量I帧Size
     */
    public void setIFrameSize(int length) {
        this.mIFrameSize = length;
    }

    /**
     * 测量iFrameInterval
     */
    public void setIFrameInterval(int numberOfFrames) {
        this.mIFrameInterval = numberOfFrames;
    }

    public interface OnStreamInfoListener {

        void onUpdate(RealTimeStreamInfo realTimeStreamInfo);
    }
}
