/*
 * Collects the camera's five photo settings (white balance, contrast, saturation, sharpen, luma)
 * by sending read commands through HisiCommandHelper and filling one shared ShootAdjustmentParams
 * as replies arrive. startFetchingParams clears the state, sends every read at once and starts a
 * single-thread scheduler that resends the still-unanswered reads every second. Incoming frames go
 * to receiveData, which dispatches on the command byte to the update methods. Each update sets its
 * obtained flag and notifies the observer; once all five are set the scheduler stops and
 * onAllParamsObtained fires. Frames are ignored unless a fetch is running.
 */
package com.sj.baselibrary.utils;

import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 拍照调节参数管理器
 */
public class ShootAdjustmentManager {
    /**
     * 参数类型
     */
    public enum ParamType {
        WHITE_BALANCE,
        CONTRAST,
        SATURATION,
        SHARPEN,
        LUMA
    }

    /**
     * 单例懒加载
     */
    private volatile static ShootAdjustmentManager instance;
    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ShootAdjustmentManager getInstance() {
        if (instance == null) {
            synchronized (ShootAdjustmentManager.class) {
                if (instance == null) {
                    instance = new ShootAdjustmentManager();
                }
            }
        }
        return instance;
    }

    /**
     * One instance for the manager's lifetime. Observers receive this same object, so later
     * updates change what they already hold.
     */
    private final ShootAdjustmentParams params;

    /**
     * Each flag marks a reply received since the last resetStatus; once set,
     * reFetchUnobtainedParams skips the matching read.
     */
    private boolean isWbObtained;
    private boolean isContrastObtained;
    private boolean isSaturationObtained;
    private boolean isSharpenObtained;
    private boolean isLumaObtained;

    private static final long RETRY_INTERVAL_MS = 1000;

    /**
     * Non-null only while a fetch is running, and receiveData drops frames when it is null.
     */
    private ScheduledExecutorService retryExecutor;

    /**
     * 观察者
     */
    public interface AdjustmentParamsObserver {
        /**
         * 参数更新回调
         *
         * @param type   参数类型（决定分发的具体事件）
         * @param params 更新后的完整参数集合
         */
        void onParamUpdated(ParamType type, ShootAdjustmentParams params);

        /**
         * 所有参数均获取后回调
         */
        default void onAllParamsObtained(ShootAdjustmentParams params) {
        }
    }

    private AdjustmentParamsObserver observer;

    private ShootAdjustmentManager() {
        params = new ShootAdjustmentParams();
        resetStatus();
    }

    //----------------------------外部调用方法--------------

    public void resetStatus() {
        // Clears the flags and zeroes every value, so readers see 0 until the device replies. It
        // does not stop a running scheduler.
        isWbObtained = false;
        isContrastObtained = false;
        isSaturationObtained = false;
        isSharpenObtained = false;
        isLumaObtained = false;

        params.setWbMode(0);
        params.setWbSrcVal(0);
        params.setContrast(0);
        params.setSaturation(0);
        params.setSharpenMode(0);
        params.setSharpenVal(0);
        params.setLuma(0);
    }

    /**
     * 设置参数观察者
     */
    public void setObserver(AdjustmentParamsObserver observer) {
        this.observer = observer;
    }

    /**
     * 发起读取参数
     */
    public void startFetchingParams() {
        resetStatus();
        // Sends the first round at once; the scheduler's first run follows 100 ms later, then one
        // run every RETRY_INTERVAL_MS.
        reFetchUnobtainedParams();
        startRetryScheduler();
    }

    private void startRetryScheduler() {
        // Shuts down any earlier executor, so repeated starts leave only one retry loop.
        stopRetryScheduler();
        retryExecutor = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, a slow run pushes the next one back instead of overlapping it. Runs
        // happen on the executor thread, not the caller's.
        retryExecutor.scheduleWithFixedDelay(this::reFetchUnobtainedParams, 100, RETRY_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private void stopRetryScheduler() {
        if (retryExecutor != null && !retryExecutor.isShutdown()) {
            // shutdown lets a run already in progress finish but schedules no further runs.
            retryExecutor.shutdown();
            retryExecutor = null;
        }
        retryExecutor = null;
    }

    private void reFetchUnobtainedParams() {
        if (!isWbObtained) {
            HisiCommandHelper.getWb();
        }
        if (!isContrastObtained) {
            HisiCommandHelper.getContrast();
        }
        if (!isSaturationObtained) {
            HisiCommandHelper.getSaturation();
        }
        if (!isSharpenObtained) {
            HisiCommandHelper.getSharpen();
        }
        if (!isLumaObtained) {
            HisiCommandHelper.getLuma();
        }
    }

    /**
     * 外部更新收到的白平衡参数
     */
    public void updateWhiteBalance(int wbType, int wbSrcVal) {
        params.setWbMode(wbType);
        params.setWbSrcVal(wbSrcVal);
        isWbObtained = true;
        // The observer hears this single update before the all-obtained check, so the last
        // parameter to arrive produces both callbacks in that order.
        notifyParamUpdated(ParamType.WHITE_BALANCE);
        checkAllObtained();
    }

    /**
     * 外部更新收到的对比度参数
     */
    public void updateContrast(int contrast) {
        params.setContrast(contrast);
        isContrastObtained = true;
        notifyParamUpdated(ParamType.CONTRAST);
        checkAllObtained();
    }

    /**
     * 外部更新收到的饱和度参数
     */
    public void updateSaturation(int saturation) {
        params.setSaturation(saturation);
        isSaturationObtained = true;
        notifyParamUpdated(ParamType.SATURATION);
        checkAllObtained();
    }

    /**
     * 外部更新收到的锐化参数
     */
    public void updateSharpen(int sharpen, int sharpenVal) {
        params.setSharpenMode(sharpen);
        params.setSharpenVal(sharpenVal);
        isSharpenObtained = true;
        notifyParamUpdated(ParamType.SHARPEN);
        checkAllObtained();
    }

    /**
     * 外部更新收到的亮度参数
     */
    public void updateLuma(int luma) {
        params.setLuma(luma);
        isLumaObtained = true;
        notifyParamUpdated(ParamType.LUMA);
        checkAllObtained();
    }

    private void notifyParamUpdated(ParamType type) {
        if (observer != null) {
            observer.onParamUpdated(type, params);
        }
    }

    // 检查是否所有参数已获取，若是则回调通知
    private void checkAllObtained() {
        if (isWbObtained && isContrastObtained && isSaturationObtained && isSharpenObtained && isLumaObtained) {
            // Nulls retryExecutor, so receiveData ignores frames from here until the next
            // startFetchingParams.
            stopRetryScheduler(); // 所有参数就绪后停止重试
            LogManager.getInstance().addLog(params.toString());
            if (observer != null) {
                observer.onAllParamsObtained(params);
            }
        }
    }

    public ShootAdjustmentParams getCurrentParams() {
        return params;
    }

    /**
     * 销毁类相关回调
     */
    public void destroy() {
        stopRetryScheduler();
        // Only the callbacks are dropped; params and flags keep their current values.
        observer = null;
    }

    //----------------------------内部调用方法--------------

    /**
     * 收到回调参数，更新对应数据
     *
     * @param data 收到的原始数据
     */
    public void receiveData(byte[] data) {
        // Needs at least five bytes, because the command code is read from index 4.
        if (data == null || data.length < 5 || null == retryExecutor) {
            return;
        }
        try {
            // Byte 4 picks the reply type, and codes not listed have no effect. Single-byte values
            // are read as signed, so 0xFF gives -1.
            switch (data[4]) {
                case 8: { // 读取白平衡
                    int wbType = data[5];
                    // bytesToInt2 combines bytes 6–9 into the value, while the mode is the single
                    // signed byte 5.
                    int wbSrcVal = ObjectUtils.bytesToInt2(new byte[]{data[6], data[7], data[8], data[9]});
                    LogUtils.d("读取白平衡成功", wbType, wbSrcVal, ObjectUtils.bytesToHexString(data));
                    updateWhiteBalance(wbType, wbSrcVal);
                    break;
                }
                case 13: { // 设置锐化
                    // A set-sharpen acknowledgement is only logged and marks nothing obtained.
                    LogUtils.d("设置锐化成功", ObjectUtils.bytesToHexString(data));
                    break;
                }
                case 14: { // 读取锐化
                    int sharpen = data[5];
                    int sharpenVal = ObjectUtils.bytesToInt2(new byte[]{data[6], data[7], data[8], data[9]});
                    updateSharpen(sharpen, sharpenVal);
                    LogUtils.d("读取锐化成功", sharpen, sharpenVal, ObjectUtils.bytesToHexString(data));
                    break;
                }
                case 10: { // 读取对比度
                    int contrast = data[5];
                    updateContrast(contrast);
                    break;
                }
                case 12: { // 读取饱和度
                    int saturation = data[5];
                    updateSaturation(saturation);
                    break;
                }
                case 16: { // 读取亮度
                    int luma = data[5];
                    updateLuma(luma);
                    break;
                }
            }
        } catch (Exception e) {
            // Logs rather than rethrows, which also covers frames shorter than the bytes a case
            // reads.
            LogManager.getInstance().addExceptionLog(e);
        }
    }
}
