/*
 * Watches the video for a hand gesture through the native hand detector (JNIManage.NCHand*) and
 * tells the flight screen through its Handler: the photo gesture posts 180501, which starts the
 * screen's 3-2-1 countdown before the photo, and the video gesture posts 180502, which starts or
 * stops recording. The detector type picks the gesture that counts (JNIManage.handConvert's
 * codes: 1 photo, 0 video). After a gesture detection pauses until the screen calls
 * setAction(true) again; in photo mode frames are not examined while recording. Each frame set by
 * setYuvInfo is examined once; cancel ends the loop, and the detector is released on this thread.
 */
package com.sj.baselibrary.thread;

import android.os.Handler;

import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.macrochip.sdk.JNIManage;

public class DetectorHandThread extends Thread {

    public static final int HAND_PHOTO = 180501;//拍照手势，开始倒计时
    public static final int HAND_VIDEO = 180502;//录像手势

    private static final int GESTURE_VIDEO = 0;
    private static final int GESTURE_PHOTO = 1;

    private final Handler callBackHandler;
    private volatile boolean run = true;
    private volatile boolean action = true;
    private volatile boolean recording = false;
    private volatile int detectorType = GESTURE_PHOTO;

    private volatile byte[] nowYuvData;
    private volatile int yuvWidth;
    private volatile int yuvHeight;

    public DetectorHandThread(Handler handler) {
        callBackHandler = handler;
    }

    @Override
    public void run() {
        if (!JNIManage.NCHandInit(SJBaseApplication.getInstance().getAssets())) {
            LogUtils.e("手势识别初始化失败");
            return;
        }
        while (run) {
            byte[] yuv = nowYuvData;
            if (yuv != null) {
                nowYuvData = null;
                if (action && !(detectorType == GESTURE_PHOTO && recording)) {
                    int code = JNIManage.NCHandDetector(yuvWidth, yuvHeight, yuv);
                    if (code == detectorType && run) {
                        LogUtils.i("手势：" + JNIManage.handConvert(code));
                        action = false;
                        callBackHandler.sendEmptyMessage(code == GESTURE_PHOTO ? HAND_PHOTO : HAND_VIDEO);
                    }
                }
            }
            try {
                sleep(50);
            } catch (InterruptedException e) {
                // cancel() interrupts the sleep; the loop test then ends the thread.
            }
        }
        JNIManage.NCHandRelease();
    }

    /**
     * 1 for gesture photo, 0 for gesture video; set before start.
     */
    public void setDetectorType(int detectorType) {
        this.detectorType = detectorType;
    }

    public void setYuvInfo(byte[] yuvData, int yuvWidth, int yuvHeight) {
        this.yuvWidth = yuvWidth;
        this.yuvHeight = yuvHeight;
        this.nowYuvData = yuvData;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * false pauses detection after a gesture; the screen turns it back on when the photo or the
     * recording change is done.
     */
    public void setAction(boolean action) {
        this.action = action;
    }

    public void cancel() {
        run = false;
        interrupt();
    }
}
