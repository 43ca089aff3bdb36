/*
 * Shows a zoom popup shared as a lazily created singleton. It maps a raw zoom value of 1 to 64
 * onto a seek bar and a displayed level of x1 to x16. User drags set mZoomValue directly and
 * notify the listener. handleZoom starts or stops a repeating HisiCommandHelper.getZoom task on a
 * single-thread scheduler, keyed by direction. Dismissing the popup or calling reset cancels those
 * tasks. showKeepDuration shows the popup and auto-dismisses it after a delay through the
 * main-thread Handler.
 */
package com.sj.baselibrary.view;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HisiZoomDialog {
    // 定义常量
    private final int MIN_ZOOM_VALUE = 1;
    private final int MAX_ZOOM_VALUE = 64;
    private final int MIN_DISPLAY_LEVEL = 1;
    private final int MAX_DISPLAY_LEVEL = 16;
    private final int VALUES_PER_LEVEL = 4; // 每级显示对应4个实际值

    /**
     * Created by the first getInstance and cleared by reset, so the next getInstance builds new
     * views and a new scheduler.
     */
    private static HisiZoomDialog instance;

    private View contentView;
    private PopupWindow popupWindow;
    private SeekBar seekBar;
    private Button confirmBtn;
    private TextView nowZoomTv;
    private TextView tvMin;
    private TextView tvMax;

    private float mZoomValue = 1.0f; // 实际缩放值

    private OnZoomChangedListener zoomChangedListener;
    private ScheduledFuture<?> zoomOutFuture;
    private ScheduledFuture<?> zoomInFuture;
    private final ScheduledExecutorService executorService;
    private final Handler mainHandler;

    /**
     * -1 means no zoom task is running. handleZoom compares against this to ignore a repeated
     * command in the same direction.
     */
    private int lastZoomInOut = -1;
    private int mDisplayLevel = MIN_DISPLAY_LEVEL;

    // 让popupWindow在一段时间后,自动消失
    private final Runnable keepDisplayRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private HisiZoomDialog() {
        executorService = Executors.newScheduledThreadPool(1);
        // A main-looper Handler is used so work scheduled on the executor thread can update views,
        // and so the auto-dismiss runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        initView();
        initListener();
    }

    private void initView() {
        contentView = LayoutInflater.from(SJBaseApplication.getInstance()).inflate(R.layout.dialog_zoom, null);
        nowZoomTv = contentView.findViewById(R.id.now_zoom_tv);
        seekBar = contentView.findViewById(R.id.seek_bar);
        confirmBtn = contentView.findViewById(R.id.confirm_btn);
        tvMin = contentView.findViewById(R.id.tv_min);
        tvMax = contentView.findViewById(R.id.tv_max);

        // A maximum of 63 makes progress 0 to 63 correspond to zoom values 1 to 64 through
        // progress + MIN_ZOOM_VALUE.
        seekBar.setMax(MAX_ZOOM_VALUE - 1);
        tvMin.setText(String.format(Locale.CHINA, "x%d", MIN_DISPLAY_LEVEL));
        tvMax.setText(String.format(Locale.CHINA, "x%d", MAX_DISPLAY_LEVEL));

        updateUIFromZoomValue();
    }

    private void initListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the value and notify the listener, so setProgress calls
                // from setZoomValue do not trigger a second callback.
                if (fromUser) {
                    // Stopping the repeating tasks first keeps background work from fighting the
                    // user's drag.
                    cancelZoomTasks();

                    mZoomValue = progress + MIN_ZOOM_VALUE;
                    updateDisplayLevel();
                    updateUIFromZoomValue();
                    notifyZoomChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cancelZoomTasks();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        confirmBtn.setOnClickListener(view -> dismiss());

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dismissing by any route, including the confirm button or a touch outside the focusable
        // popup, cancels the running zoom tasks.
        popupWindow.setOnDismissListener(this::cancelZoomTasks);
    }

    public void handleZoom(int zoomInOut) {
        // Calling handleZoom(1) twice starts a task only once, because lastZoomInOut is already 1.
        // handleZoom(0) cancels the task and then records 0. Any other value only updates
        // lastZoomInOut.
        if (zoomInOut == 2 && lastZoomInOut != 2) {
            // 缩小
            cancelZoomTasks();
            zoomOutFuture = startZoomTask();
        } else if (zoomInOut == 1 && lastZoomInOut != 1) {
            // 放大
            cancelZoomTasks();
            zoomInFuture = startZoomTask();
        } else if (zoomInOut == 0) {
            // 停止缩放操作
            cancelZoomTasks();
        }

        lastZoomInOut = zoomInOut;
    }

    /**
     * Every 10 ms the step is added on the executor thread and the value is clamped to 1 to 64.
     * The UI update and listener call are then posted to the main thread, where progress takes the
     * truncated value.
     */
    private ScheduledFuture<?> startZoomStepTask(float step) {
        return executorService.scheduleWithFixedDelay(() -> {
            mZoomValue += step;
            mZoomValue = Math.max(MIN_ZOOM_VALUE, Math.min(MAX_ZOOM_VALUE, mZoomValue));
            updateDisplayLevel();
            mainHandler.post(() -> {
                seekBar.setProgress((int) (mZoomValue - MIN_ZOOM_VALUE));
                updateUIFromZoomValue();
                notifyZoomChanged();
            });
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    private ScheduledFuture<?> startZoomTask() {
        // Runs immediately, then waits 300 ms after each run finishes before the next one.
        return executorService.scheduleWithFixedDelay(HisiCommandHelper::getZoom, 0, 300, TimeUnit.MILLISECONDS);
    }

    private void cancelZoomTasks() {
        if (zoomOutFuture != null) {
            // cancel(true) may interrupt a run that is in progress. The futures are nulled so a
            // later cancel call does nothing.
            zoomOutFuture.cancel(true);
            zoomOutFuture = null;
        }
        if (zoomInFuture != null) {
            zoomInFuture.cancel(true);
            zoomInFuture = null;
        }
        // Resetting to -1 lets the next handleZoom in the same direction start a new task.
        lastZoomInOut = -1;
    }

    private void updateDisplayLevel() {
        // (zoom - 1) / 4, truncated, plus 1, clamped to 1 to 16. For example, zoom 1 gives x1,
        // zoom 5 gives x2, and zoom 64 gives 63 / 4 = 15.75, which truncates to 15 and becomes
        // x16.
        mDisplayLevel = (int) ((mZoomValue - MIN_ZOOM_VALUE) / VALUES_PER_LEVEL) + MIN_DISPLAY_LEVEL;
        mDisplayLevel = Math.max(MIN_DISPLAY_LEVEL, Math.min(MAX_DISPLAY_LEVEL, mDisplayLevel));
    }

    private void updateUIFromZoomValue() {
        nowZoomTv.setText(String.format(Locale.CHINA, "x%d", mDisplayLevel));
    }

    private void notifyZoomChanged() {
        if (zoomChangedListener != null) {
            // 回调实际使用的缩放值
            zoomChangedListener.onChanged(mZoomValue);
        }
    }

    public void show(View parentView) {
        // The guard stops a second showAtLocation while the popup is already up.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showKeepDuration(View parentView) {
        keepDisplayDuration(parentView, 3000);
    }

    public void keepDisplayDuration(View parentView, long delayMillisecond) {
        show(parentView);
        // Removing any earlier pending dismiss restarts the countdown. Two showKeepDuration calls
        // two seconds apart dismiss the popup three seconds after the second call.
        mainHandler.removeCallbacks(keepDisplayRunnable);
        mainHandler.postDelayed(keepDisplayRunnable, delayMillisecond);
    }

    public void setZoomChangedListener(OnZoomChangedListener zoomChangedListener) {
        this.zoomChangedListener = zoomChangedListener;
    }

    public void setZoomValue(int zoomValue) {
        // 设置实际缩放值，并计算对应的显示级别
        mZoomValue = Math.max(MIN_ZOOM_VALUE, Math.min(MAX_ZOOM_VALUE, zoomValue));
        updateDisplayLevel();
        seekBar.setProgress((int) (mZoomValue - MIN_ZOOM_VALUE));
        updateUIFromZoomValue();
    }

    public float getCurrentZoomValue() {
        return mZoomValue;
    }

    public interface OnZoomChangedListener {
        void onChanged(float zoomValue);
    }

    public static HisiZoomDialog getInstance() {
        if (instance == null) {
            instance = new HisiZoomDialog();
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            instance.cancelZoomTasks();
            instance.executorService.shutdownNow();
            instance = null;
        }
    }

    public boolean isOpenglZoom() {
        //不是分辨率3,使用openglZoom
        return SpManager.getInstance().getTFResolution() != 3;
    }
}
