/*
 * Background loop that passes the latest YUV frame to the native detector and reports results to a
 * Handler: the point and box on success, and a delayed lose message on failure. The constructor
 * loads the native detector from the model path given by GoHomePointUtils, so that file must
 * already exist. cancel ends the loop, waits for it and releases the native detector.
 */
package com.sj.baselibrary.gohompoint;

import android.os.Handler;
import android.os.Message;

import com.valdelix.macrochip.sdk.JNIManage;

public class GohomePointThread extends Thread {

    /**
     * Message codes the callback handler must handle.
     */
    public static final int GO_HOME_POINT = 666;//一键返航点
    public static final int GO_HOME_POINT_LOSE = 667;// 丢失跟踪
    public static final int GO_HOME_RECT_SRC = 668;// 识别框



    private Handler callBackHandler;
    private volatile boolean run = true;

    /**
     * Filled by the native call and posted as the message objects themselves.
     */
    private final int[] point = new int[2];
    private final int[] rect = new int[4];

    private int yuvWidth;
    private int yuvHeight;

    /**
     * Frame waiting to be processed; null means there is nothing to do, and it is cleared after
     * each detection.
     */
    private volatile byte[] nowData;

    public GohomePointThread(Handler callBackHandler) {
        this.callBackHandler = callBackHandler;
        JNIManage.goHomeLandPointInit(GoHomePointUtils.getPath("landmark80.onnx"));
    }

    @Override
    public void run() {
        super.run();
        while (run) {
            if (nowData != null) {
                System.currentTimeMillis();
                // A return of 1 means a detection and fills point and rect; any other value is
                // treated as not found.
                int check = JNIManage.goHomeLandPointYUV(yuvWidth, yuvHeight, nowData, point, rect);

                if (check == 1) {
                    Message message = Message.obtain();
                    message.what = GO_HOME_POINT;
                    message.obj = point;
                    callBackHandler.sendMessage(message);

                    Message message2 = Message.obtain();
                    message2.what = GO_HOME_RECT_SRC;
                    message2.obj = rect;
                    callBackHandler.sendMessage(message2);

                    // A successful detection cancels any pending lose message.
                    callBackHandler.removeMessages(GO_HOME_POINT_LOSE);
                } else {
                    //500ms内未再次识别到则判定丢失
                    callBackHandler.removeMessages(GO_HOME_POINT_LOSE);
                    callBackHandler.sendEmptyMessageDelayed(GO_HOME_POINT_LOSE, 500);
                }

                nowData = null;
            }
        }

    }

    /**
     * Stores the array reference as passed, without copying it.
     */
    public void setYuvInfo(byte[] nowData, int yuvWidth, int yuvHeight) {
        this.nowData = nowData;
        this.yuvWidth = yuvWidth;
        this.yuvHeight = yuvHeight;
    }

    /**
     * Clearing run ends the loop after its current pass; the calling thread waits for that pass
     * to finish before the native release.
     */
    public void cancel() {
        this.run = false;
        interrupt();

        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        JNIManage.goHomeLandPointRelease();
    }
}
