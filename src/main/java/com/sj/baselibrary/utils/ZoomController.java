/*
 * Singleton that changes a zoom factor continuously while a direction state is held. handleZoom
 * starts a repeating task on a single-thread scheduler. Each tick nudges mScaleFactor by a fixed
 * step, clamps it to 1..16, pushes a derived scale to FunctionHelper.setZoomScale and reports a
 * level in tenths to the listener. Only one task is kept at a time, and state 0, stop or
 * resetDefault cancel it.
 */
package com.sj.baselibrary.utils;

import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.helper.FunctionHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ZoomController {
    private static final int MAX_SCALE_FACTOR = 16;
    private static final int MIN_SCALE_FACTOR = 1;

    private float mScaleFactor = 1.0f;
    private int mScaleLevel = 10;
    private OnChangerListener mChangerListener;
    private int lastZoomInOut = -1;
    private final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
    private ScheduledFuture<?> zoomInFuture, zoomOutFuture;

    private ZoomController() {
    }

    public static ZoomController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * State 2 starts a task that raises the factor, state 1 starts one that lowers it, and 0
     * cancels. Repeating the last state is ignored so a held input does not restart the task; any
     * other value only records the state.
     */
    public void handleZoom(int state) {
        if (state == 2 && lastZoomInOut != 2) {  // Zoom out
            cancelZoomTasks();
            if (zoomOutFuture == null) {
                zoomOutFuture = startZoomTask(0.0005f);
            }
        } else if (state == 1 && lastZoomInOut != 1) {  // Zoom in
            cancelZoomTasks();
            if (zoomInFuture == null) {
                zoomInFuture = startZoomTask(-0.0005f);
            }
        }
        if (state == 0) {  // Stop zoom
            cancelZoomTasks();
        }
        lastZoomInOut = state;
    }

    /**
     * Each tick starts 1 ms after the previous one ends, so at 0.0005 per tick going from 1 to 16
     * takes at least 30000 ticks, about 30 seconds.
     */
    private ScheduledFuture<?> startZoomTask(final float delta) {
        return executorService.scheduleWithFixedDelay(() -> {
            synchronized (ZoomController.this) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                float scaleFactor = mScaleFactor + delta;
                // Rounding to four decimals keeps float drift from building up: 1.0 + 0.0005 gives
                // 1.0005, which is then clamped to 1..16.
                mScaleFactor = Math.max(MIN_SCALE_FACTOR, Math.min(MAX_SCALE_FACTOR, Math.round(scaleFactor * 10000) / 10000.0f));
                // Maps the factor range 1..16 onto a rendered scale of 1..4, since (16 - 1) / 5 + 1 =
                // 4.
                FunctionHelper.setZoomScale(Zoom.CENTER_INVARIANT, (mScaleFactor - 1) / 5.0f + 1);
                // The level is the factor in tenths, truncated: 1.0005 gives 10, and 1.2349 gives 12.
                int currentLevel = (int) (mScaleFactor * 10);
                mScaleLevel = currentLevel;
                if (currentLevel % 1 == 0 && mChangerListener!=null) {
                    mChangerListener.onChange(currentLevel);
                }
            }
        }, 0, 1, TimeUnit.MILLISECONDS);
    }


    private void cancelZoomTasks() {
        if (zoomOutFuture != null) {
            // cancel(true) also interrupts a tick in progress, and nulling the field lets
            // handleZoom start a new task.
            zoomOutFuture.cancel(true);
            zoomOutFuture = null;
        }
        if (zoomInFuture != null) {
            zoomInFuture.cancel(true);
            zoomInFuture = null;
        }
    }

    public void stop() {
        cancelZoomTasks();
        lastZoomInOut = -1;
    }

    /**
     * A level of 10 (factor 1.0) is what reset writes, so listeners are told only if a tick had
     * changed it.
     */
    public synchronized void resetDefault() {
        cancelZoomTasks();
        mScaleFactor = 1.0f;
        lastZoomInOut = -1;
        if (mScaleLevel != 10) {
            mScaleLevel = 10;
            notifyZoomChanged();
        }
    }

    private void notifyZoomChanged() {
        if (mChangerListener != null) {
            mChangerListener.onChange(mScaleLevel);
        }
    }

    public int getMax() {
        return MAX_SCALE_FACTOR;
    }

    public int getMin() {
        return MIN_SCALE_FACTOR;
    }

    public interface OnChangerListener {
        void onChange(int progress);
    }

    public void setChangerListener(OnChangerListener listener) {
        mChangerListener = listener;
    }

    /**
     * Sets the factor directly, with no clamping, without updating mScaleLevel and without
     * notifying the listener.
     */
    public void changeScaleFactor(float scale) {
        mScaleFactor = scale;
        FunctionHelper.setZoomScale(Zoom.CENTER_INVARIANT, (mScaleFactor -1) / 5.0f + 1);
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    public int getScaleLevel() {
        return mScaleLevel;
    }

    private static class SingletonHolder {
        private static final ZoomController INSTANCE = new ZoomController();
    }

}
