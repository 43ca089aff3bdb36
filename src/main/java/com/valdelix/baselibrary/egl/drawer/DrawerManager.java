/*
 * Front of the GL drawing for the video view: it is the SurfaceView's SurfaceHolder.Callback,
 * owns the render thread (started with the first surface, kept for the process) and queues every
 * GL job to it through RenderHandler. Decoded frames come in through setFrameBuffer; the latest
 * one is also kept, so a photo can still be saved from it when no GL surface exists (the surface
 * is not created yet, or EGL failed): then the picture is converted from the frame on the CPU.
 */
package com.valdelix.baselibrary.egl.drawer;

import android.util.Pair;
import android.view.SurfaceHolder;

import com.valdelix.baselibrary.connect.image.TakePictureManager;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.log.LogManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DrawerManager implements SurfaceHolder.Callback {

    private static volatile DrawerManager mInstance;

    private RenderThread mRenderThread;
    private RenderHandler mRenderHandler;

    private byte[] mLastFrame;
    private int mLastWidth;
    private int mLastHeight;

    private DrawerManager() {
    }

    public static DrawerManager getInstance() {
        if (mInstance == null) {
            synchronized (DrawerManager.class) {
                if (mInstance == null) {
                    mInstance = new DrawerManager();
                }
            }
        }
        return mInstance;
    }

    private synchronized RenderHandler startRenderThread() {
        if (mRenderThread == null) {
            mRenderThread = new RenderThread("RenderThread");
            mRenderThread.start();
            mRenderHandler = new RenderHandler(mRenderThread.getLooper(), mRenderThread);
            mRenderThread.setRenderHandler(mRenderHandler);
        }
        return mRenderHandler;
    }

    /**
     * True while a surface with working EGL is drawn on.
     */
    public boolean isGlReady() {
        RenderHandler handler = mRenderHandler;
        return handler != null && handler.isSurfaceReady();
    }

    private void send(int what) {
        RenderHandler handler = mRenderHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        RenderHandler handler = startRenderThread();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_SURFACE_CREATED, holder));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RenderHandler handler = startRenderThread();
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_SURFACE_CHANGED, width, height));
    }

    /**
     * The surface must not be used once this returns, so it waits (up to 2 s) for the render
     * thread to let go of it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        RenderHandler handler = startRenderThread();
        CountDownLatch released = new CountDownLatch(1);
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_SURFACE_DESTROYED, released));
        try {
            released.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Called on the decoder's thread for every frame.
     */
    public void setFrameBuffer(byte[] buffer, int width, int height) {
        synchronized (this) {
            mLastFrame = buffer;
            mLastWidth = width;
            mLastHeight = height;
        }
        if (isGlReady()) {
            mRenderThread.setFrameBuffer(buffer, width, height);
        }
    }

    /**
     * Saves a picture to ParamsManager's picture path: drawn through GL at the next frame, or
     * at once from the latest frame when there is no GL surface.
     */
    public void takePicture() {
        if (isGlReady()) {
            send(RenderHandler.MSG_TAKE_PICTURE);
            return;
        }
        byte[] frame;
        int width;
        int height;
        synchronized (this) {
            frame = mLastFrame;
            width = mLastWidth;
            height = mLastHeight;
        }
        if (frame == null) {
            LogManager.getInstance().addLog("拍照失败：还没有视频帧");
            return;
        }
        TakePictureManager.getInstance().saveFrame(ParamsManager.getInstance().getPicturePath(), frame, width, height);
    }

    public void screenshotsBitmap() {
        if (isGlReady()) {
            send(RenderHandler.MSG_SCREENSHOTS_BITMAP);
        }
    }

    public void startRecording() {
        send(RenderHandler.MSG_START_RECORDING);
    }

    public void stopRecording(String path, OnRecordListener listener) {
        RenderHandler handler = mRenderHandler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_STOP_RECORDING, Pair.create(path, listener)));
        }
    }

    public void updateRealtimeFilter() {
        send(RenderHandler.MSG_UPDATE_FILTER);
    }

    public void updateDisplayCoord() {
        send(RenderHandler.MSG_UPDATE_DISPLAY_COORD);
    }
}
