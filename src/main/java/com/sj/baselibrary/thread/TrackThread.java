/*
 * Runs a background loop that checks every 15 ms for the latest YUV frame set by setYuvInfo and
 * hands it to the native tracker with the follow flag and follow rectangle, then reports through
 * the Handler. Each frame is processed once and then dropped. setFollowData arms following, a
 * reported loss disarms it, and cancel ends the loop at its next check.
 */
package com.sj.baselibrary.thread;

import android.os.Handler;
import android.os.Message;

import com.valdelix.macrochip.sdk.JNIManage;

/**
 * 描述：图像目标跟踪
 **/
public class TrackThread extends Thread {

    public static boolean isImageFollow = false;

    public static final int TRACK_LOSE = 180600;//识别失败
    public static final int TRACK_RESULT = 180601;//识别结果（失败或成功）
    public static final int TRACK_TIME = 180602;//识别耗时
    private boolean follow;

    private int[] resultRect = new int[4];
    private int[] followData = new int[4];
    private int yuvWidth;
    private int yuvHeight;

    private volatile boolean run = true;
    private Handler callBackHandler;
    private byte[] nowYuvData;

    public TrackThread(Handler handler) {
        callBackHandler = handler;
    }

    @Override
    public void run() {
        super.run();
        while (run) {
            byte[] yuvData;
            int width;
            int height;
            synchronized (this) {
                yuvData = nowYuvData;
                width = yuvWidth;
                height = yuvHeight;
                nowYuvData = null;
            }
            if (yuvData != null) {
                boolean lose = JNIManage.setYUVData(yuvData, width, height, resultRect, follow, followData);
                // On loss, both the instance flag and the static isImageFollow are cleared before
                // TRACK_LOSE is posted, and TRACK_RESULT is still sent afterward.
                if (lose) {
                    follow = false;
                    isImageFollow = false;
                    callBackHandler.sendEmptyMessage(TRACK_LOSE);
                }
                Message message = new Message();
                // The same resultRect array object goes out in every message, so receivers share
                // it with this thread and do not get a copy.
                message.obj = resultRect;
                message.what = TRACK_RESULT;
                callBackHandler.sendMessage(message);
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the thread by rethrowing it unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    public void setYuvInfo(byte[] yuvData, int yuvWidth, int yuvHeight) {
        synchronized (this) {
            this.nowYuvData = yuvData;
            this.yuvWidth = yuvWidth;
            this.yuvHeight = yuvHeight;
        }
    }

    public void setFollowData(int[] data) {
        followData = data;
        this.follow = true;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void cancel() {
        this.run = false;
        this.follow = false;
    }

}
