/*
 * Reads the pixels of the current OpenGL ES framebuffer into a Bitmap and delivers it to a weakly
 * held listener on the Android main thread. callScreenshotsBitmap stores a display duration and
 * asks DrawerManager to take the shot. screenshotsBitmap reads from whatever GL context is current
 * on its calling thread, so it has to run on the thread that owns that context. The stored
 * duration is shared state that travels with every delivered bitmap.
 */
package com.valdelix.baselibrary.connect.image;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import com.valdelix.baselibrary.egl.drawer.DrawerManager;
import com.valdelix.baselibrary.egl.util.GlUtils;
import com.valdelix.baselibrary.utils.BitmapUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 截取图片并回调
 */


public class ScreenshotsBitmapManager {

    private static ScreenshotsBitmapManager mInstance;

    private ScreenshotsBitmapManager() {
    }

    public static ScreenshotsBitmapManager getInstance() {
        if (mInstance == null) {
            synchronized (ScreenshotsBitmapManager.class) {
                if (mInstance == null) {
                    mInstance = new ScreenshotsBitmapManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Held weakly so this singleton does not keep the listener alive. If it has been collected,
     * the capture still runs but the bitmap is dropped.
     */
    private WeakReference<OnScreenshotsBitmapListener> mListenerRef;
    /**
     * Defaults to 3 * 1000. Every callScreenshotsBitmap call overwrites it, and it is passed
     * unchanged to the listener.
     */
    private long showDuration = 3 * 1000;

    public void callScreenshotsBitmap(long duration) {
        showDuration = duration;
        DrawerManager.getInstance().screenshotsBitmap();
    }

    public void screenshotsBitmap(final int width, final int height) {
        // Four bytes per RGBA pixel: a 1920 x 1080 surface needs 1920 * 1080 * 4 = 8,294,400
        // bytes.
        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // glReadPixels starts at the bottom-left corner, so rows arrive bottom-up.
        GLES20.glReadPixels(0, 0, width, height,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        GlUtils.checkGlError("glReadPixels");
        // Rewinds so copyPixelsFromBuffer starts at position 0.
        buf.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buf);
        // Turns the bottom-up GL rows into a correctly oriented image by rotating 180 degrees and
        // then flipping.
        Bitmap targetBitmap = BitmapUtils.getRotatedBitmap(bitmap, 180);
        targetBitmap = BitmapUtils.getFlipBitmap(targetBitmap);
        final Bitmap finalBitmap = targetBitmap;
        LogUtils.d("mListenerRef.get() ", mListenerRef != null ? mListenerRef.get() : null, mListenerRef);
        OnScreenshotsBitmapListener listener = mListenerRef != null ? mListenerRef.get() : null;

        if (listener != null) {
            final OnScreenshotsBitmapListener finalListener = listener;
            // The lambda reads the showDuration field when it runs on the main thread. A
            // callScreenshotsBitmap call made in between changes the duration delivered.
            new Handler(Looper.getMainLooper()).post(() -> finalListener.onScreenshots(finalBitmap, showDuration));
        }
    }

    /**
     * Each call replaces the previous listener. Passing null wraps null, so callbacks stop.
     */
    public void setScreenshotsBitmapListener(OnScreenshotsBitmapListener listener) {
        this.mListenerRef = new WeakReference<>(listener);
    }

    public interface OnScreenshotsBitmapListener {
        void onScreenshots(Bitmap bitmap, long showDuration);
    }
}
