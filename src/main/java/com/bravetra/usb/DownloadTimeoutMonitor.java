/*
 * Watches a download for silence. startMonitor posts a check on the given Handler 10 seconds
 * ahead, resetTimer pushes that check back each time data arrives, and stopMonitor cancels it. If
 * the check ever runs, no data has come for 10 seconds. The monitor then logs once and notifies
 * the listener, and isTimeoutHandled stays set until the next startMonitor.
 */
package com.bravetra.usb;

import android.os.Handler;

import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;

public class DownloadTimeoutMonitor {
    // 下载超时阈值：10000ms = 10秒
    private static final long TIMEOUT_MS = 10000;

    // 外部传入的Handler
    private final Handler timeoutHandler;
    // 标记是否已触发超时（避免重复处理）
    private boolean isTimeoutHandled = false;
    // 超时回调接口（通知外部处理超时逻辑）
    private OnDownloadTimeoutListener onDownloadTimeoutListener;

    /**
     * 构造函数
     * @param timeoutHandler 用于延迟执行超时检测的Handler
     */
    public DownloadTimeoutMonitor(Handler timeoutHandler) {
        this.timeoutHandler = timeoutHandler;
    }

    /**
     * 启动超时检测（下载开始时调用）
     */
    public void startMonitor() {
        isTimeoutHandled = false;
        // 延迟执行超时检测
        timeoutHandler.postDelayed(timeoutCheckRunnable, TIMEOUT_MS);
    }

    /**
     * 重置超时计时器（每次接收到数据时调用）
     */
    public void resetTimer() {
        // After a timeout has fired, incoming data no longer re-arms the check; only startMonitor
        // does.
        if (!isTimeoutHandled) {
            timeoutHandler.removeCallbacks(timeoutCheckRunnable);
            timeoutHandler.postDelayed(timeoutCheckRunnable, TIMEOUT_MS);
        }
    }

    /**
     * 停止超时检测（下载完成/失败/临时停止时调用）
     */
    public void stopMonitor() {
        // Cancels only the pending check and leaves isTimeoutHandled untouched, so a later
        // resetTimer re-arms the check if no timeout had fired.
        timeoutHandler.removeCallbacks(timeoutCheckRunnable);
    }

    /**
     * 超时检测任务
     */
    private final Runnable timeoutCheckRunnable = () -> {
        if (isTimeoutHandled) {
            return;
        }
        // 触发超时逻辑
        handleTimeout();
    };

    /**
     * 处理超时逻辑
     */
    private void handleTimeout() {
        isTimeoutHandled = true;
        // 日志记录
        String timeoutLog = "下载超时：" + TIMEOUT_MS + "ms无数据，终止下载";
        LogUtils.e(timeoutLog);
        LogManager.getInstance().addLog(timeoutLog);
        // 回调通知外部
        if (onDownloadTimeoutListener != null) {
            onDownloadTimeoutListener.onDownloadTimeout();
        }
    }

    /**
     * 设置超时监听器
     */
    public void setOnDownloadTimeoutListener(OnDownloadTimeoutListener listener) {
        this.onDownloadTimeoutListener = listener;
    }

    /**
     * 超时回调接口（通知外部处理）
     */
    public interface OnDownloadTimeoutListener {
        void onDownloadTimeout();
    }
}
