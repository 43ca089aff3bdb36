/*
 * Watches a video stream for liveness by treating each received packet as a heartbeat and a
 * Handler-posted timeout as the watchdog. startConnecting arms a 10 s timer, each
 * onHeartbeatReceived re-arms it for 15 s, and every expiry runs handleTimeout, which reports loss
 * and re-arms itself. The state, the started flag and the single pending Runnable are shared by
 * all these paths, so a started instance keeps firing timeouts until disconnect is called.
 */
package com.valdelix.baselibrary.connect.stream;

import android.os.Handler;

import com.valdelix.baselibrary.listeners.OnHeartbeatListener;
import com.valdelix.baselibrary.log.LogManager;

public class VideoStreamHeartbeat {

    /** 连接超时时长（毫秒）：10s */
    private static final long CONNECTION_TIMEOUT = 10_000;
    /** 正常通信超时时长（毫秒）：15s */
    private static final long HEARTBEAT_NORMAL_TIMEOUT = 15_000;

    /** 心跳回调 */
    private OnHeartbeatListener onHeartbeatListener;
    /** 心跳状态 */
    private volatile HeartbeatState heartbeatState = HeartbeatState.HEARTBEAT_NONE;
    /** 超时看门狗 Handler */
    private final Handler watchdog = new Handler();
    /** 是否已启动心跳 */
    private volatile boolean isHeartbeatStarted = false;

    /** 心跳超时任务 */
    private final Runnable heartbeatTimeoutTask = this::handleTimeout;

    /** 心跳状态枚举 */
    public enum HeartbeatState {
        /** 初始状态（未启动） */
        HEARTBEAT_NONE,
        /** 连接中（等待首次数据） */
        HEARTBEAT_CONNECTING,
        /** 正常通信 */
        HEARTBEAT_NORMAL,
        /** 心跳丢失 */
        HEARTBEAT_LOST
    }

    public void setOnHeartbeatListener(OnHeartbeatListener onHeartbeatListener) {
        this.onHeartbeatListener = onHeartbeatListener;
    }

    /** 启动心跳机制（幂等，重复调用无影响） */
    public void startConnecting() {
        if (isHeartbeatStarted) {
            LogManager.getInstance().addDisplayLog("VioHeart: 心跳已启动，无需重复调用");
            return;
        }
        isHeartbeatStarted = true;
        heartbeatState = HeartbeatState.HEARTBEAT_CONNECTING;
        // The timer is armed before any data arrives, so a stream that never sends reports loss
        // after 10 s.
        restartWatchdog(CONNECTION_TIMEOUT);
        LogManager.getInstance().addDisplayLog("VioHeart: 心跳检测启动（连接中）");
    }

    /** 心跳接收处理（核心：喂狗+状态跳转） */
    public void onHeartbeatReceived() {
        if (!isHeartbeatStarted) {
            LogManager.getInstance().addDisplayLog("VioHeart: 未启动心跳，忽略收到的心跳包");
            return;
        }
        // 状态跳转处理（核心逻辑：根据当前状态切换，保证状态正确）
        switch (heartbeatState) {
            case HEARTBEAT_CONNECTING:
                LogManager.getInstance().addDisplayLog("VioHeart: 首次收到心跳，连接成功");
                notifyCommunicationSuccess(); // 通知连接成功
                heartbeatState = HeartbeatState.HEARTBEAT_NORMAL;
                break;
            case HEARTBEAT_LOST:
                LogManager.getInstance().addDisplayLog("VioHeart: 心跳恢复正常");
                notifyCommunicationRestore(); // 通知通信恢复
                heartbeatState = HeartbeatState.HEARTBEAT_NORMAL;
                break;
            // NORMAL and NONE send no callback; the packet only re-arms the timer below.
            default:
                break;
        }

        // 统一喂狗（重置为正常场景超时时长：15s）
        restartWatchdog(HEARTBEAT_NORMAL_TIMEOUT);
    }

    /** 主动断开心跳（停止检测，业务层主动调用） */
    public void disconnect() {
        if (!isHeartbeatStarted) return;
        // The task is removed before the flag is cleared; handleTimeout also checks the flag, so a
        // stopped instance is not re-armed.
        watchdog.removeCallbacks(heartbeatTimeoutTask); // 移除所有超时任务
        isHeartbeatStarted = false;
        // The old state decides whether to notify, so disconnecting while still CONNECTING stays
        // silent.
        HeartbeatState lastState = heartbeatState;
        heartbeatState = HeartbeatState.HEARTBEAT_NONE;
        // 仅当之前是正常/丢失状态，才通知断开
        if (lastState == HeartbeatState.HEARTBEAT_NORMAL || lastState == HeartbeatState.HEARTBEAT_LOST) {
            LogManager.getInstance().addDisplayLog("VioHeart: 主动断开连接，心跳停止");
            notifyCommunicationLost(); // 通知断开
        }
    }

    /** 核心超时处理逻辑（按状态细化处理） */
    private void handleTimeout() {
        // Returning without re-arming ends the timeout chain.
        if (!isHeartbeatStarted) {
            LogManager.getInstance().addDisplayLog("VioHeart: 超时任务已失效，忽略");
            return;
        }

        switch (heartbeatState) {
            // Example: started at 0 s with no data, loss is reported at 10 s, again at 25 s, then
            // every 15 s until a packet or disconnect.
            case HEARTBEAT_CONNECTING:
                // 首次连接超时（10s内未收到首次心跳）
                LogManager.getInstance().addDisplayLog("VioHeart: 连接超时，未收到首次心跳");
                notifyCommunicationLost();
                heartbeatState = HeartbeatState.HEARTBEAT_LOST;
                // 启动正常场景超时监测（15s）
                restartWatchdog(HEARTBEAT_NORMAL_TIMEOUT);
                break;
            case HEARTBEAT_LOST:
                // 持续丢失：每次超时都再次通知
                LogManager.getInstance().addDisplayLog("VioHeart: 心跳仍未恢复（持续丢失）→ 重复报告");
                notifyCommunicationLost();
                restartWatchdog(HEARTBEAT_NORMAL_TIMEOUT);
                break;
            case HEARTBEAT_NORMAL:
                // 正常心跳超时（15s内未收到心跳）
                LogManager.getInstance().addDisplayLog("VioHeart: 心跳超时，已丢失");
                notifyCommunicationLost();
                heartbeatState = HeartbeatState.HEARTBEAT_LOST;
                //  启动持续监测
                restartWatchdog(HEARTBEAT_NORMAL_TIMEOUT);
                break;
            default:
                break;
        }
    }

    /** 统一重置超时任务（喂狗） */
    private void restartWatchdog(long timeout) {
        // Removing before posting keeps at most one pending timeout, so each packet pushes the
        // deadline back instead of adding another.
        watchdog.removeCallbacks(heartbeatTimeoutTask);
        watchdog.postDelayed(heartbeatTimeoutTask, timeout);
    }

    // 回调通知方法
    private void notifyCommunicationSuccess() {
        if (onHeartbeatListener != null) {
            onHeartbeatListener.onCommunicationSuccess();
        }
    }
    private void notifyCommunicationLost() {
        if (onHeartbeatListener != null) {
            onHeartbeatListener.onCommunicationLost();
        }
    }
    private void notifyCommunicationRestore() {
        if (onHeartbeatListener != null) {
            onHeartbeatListener.onCommunicationRestore();
        }
    }

    // 对外提供状态查询（方便业务层判断）
    public HeartbeatState getHeartbeatState() {
        // The field is volatile, so a reader on another thread sees the latest state.
        return heartbeatState;
    }

    // 是否已启动心跳
    public boolean isHeartbeatStarted() {
        return isHeartbeatStarted;
    }
}
