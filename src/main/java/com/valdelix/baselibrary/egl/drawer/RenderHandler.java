/*
 * Handler on the render thread's looper: every GL job reaches RenderThread through it, so all GL
 * calls run on that one thread. Message 3 (MSG_DRAW_FRAME) carries the FrameData RenderThread
 * posts for each new frame. Frames, pictures and screenshots are handled only while a surface
 * with working EGL exists (isSurfaceReady); a failure of one job (for example no EGL display) is
 * logged and leaves the thread running.
 */
package com.valdelix.baselibrary.egl.drawer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.SurfaceHolder;

import com.valdelix.baselibrary.egl.manager.RecordManager;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.concurrent.CountDownLatch;

public class RenderHandler extends Handler {

    static final int MSG_SURFACE_CREATED = 0;
    static final int MSG_SURFACE_CHANGED = 1;
    static final int MSG_SURFACE_DESTROYED = 2;
    static final int MSG_DRAW_FRAME = 3;
    static final int MSG_TAKE_PICTURE = 4;
    static final int MSG_SCREENSHOTS_BITMAP = 5;
    static final int MSG_START_RECORDING = 6;
    static final int MSG_STOP_RECORDING = 7;
    static final int MSG_UPDATE_FILTER = 8;
    static final int MSG_UPDATE_DISPLAY_COORD = 9;

    private final RenderThread mRenderThread;
    /**
     * True from a surfaceCreated that set EGL up until surfaceDestroyed.
     */
    private volatile boolean isSurfaceReady = false;

    RenderHandler(Looper looper, RenderThread renderThread) {
        super(looper);
        mRenderThread = renderThread;
    }

    boolean isSurfaceReady() {
        return isSurfaceReady;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_SURFACE_CREATED:
                    isSurfaceReady = false;
                    mRenderThread.surfaceCreated((SurfaceHolder) msg.obj);
                    isSurfaceReady = true;
                    break;
                case MSG_SURFACE_CHANGED:
                    if (isSurfaceReady) {
                        mRenderThread.surfaceChanged(msg.arg1, msg.arg2);
                    }
                    break;
                case MSG_SURFACE_DESTROYED:
                    isSurfaceReady = false;
                    try {
                        mRenderThread.surfaceDestroyed();
                    } finally {
                        ((CountDownLatch) msg.obj).countDown();
                    }
                    break;
                case MSG_DRAW_FRAME:
                    if (isSurfaceReady) {
                        mRenderThread.drawFrame((FrameData) msg.obj);
                    }
                    break;
                case MSG_TAKE_PICTURE:
                    if (isSurfaceReady) {
                        mRenderThread.takePicture();
                    }
                    break;
                case MSG_SCREENSHOTS_BITMAP:
                    if (isSurfaceReady) {
                        mRenderThread.screenshotsBitmap();
                    }
                    break;
                case MSG_START_RECORDING:
                    if (isSurfaceReady) {
                        mRenderThread.startRecording();
                    }
                    break;
                case MSG_STOP_RECORDING:
                    // Runs even without a surface: the recorder has its own EGL context to free.
                    Pair<String, OnRecordListener> stopped = (Pair<String, OnRecordListener>) msg.obj;
                    RecordManager.getInstance().stopRecording(stopped.first, stopped.second);
                    break;
                case MSG_UPDATE_FILTER:
                    if (isSurfaceReady) {
                        mRenderThread.updateRealtimeFilter();
                    }
                    break;
                case MSG_UPDATE_DISPLAY_COORD:
                    if (isSurfaceReady) {
                        mRenderThread.updateDisplayCoord();
                    }
                    break;
            }
        } catch (RuntimeException e) {
            LogUtils.e("RenderHandler", msg.what, e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }
}
