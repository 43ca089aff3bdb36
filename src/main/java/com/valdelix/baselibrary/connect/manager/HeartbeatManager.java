/*
 * Client-side heartbeat watchdog built on a Handler timer. connecting() arms a 10 s timeout, and
 * each heartbeat reports success (first heartbeat) or restore (after a loss), then re-arms 10 s.
 * A timeout reports the loss to the listener and EventBus, marks the state lost and re-arms 20 s,
 * so while no heartbeat comes, the loss is reported again every 20 s. The state never returns to
 * HEARTBEAT_NONE, so if a connection times out before its first heartbeat, the later first
 * heartbeat is reported as a restore, not a success.
 */
package com.valdelix.baselibrary.connect.manager;

import android.os.Handler;

import com.valdelix.baselibrary.listeners.OnHeartbeatListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.NotifyEvent;

import org.greenrobot.eventbus.EventBus;

// 客户端心跳，心跳超时时间10秒。连接成功、丢失或恢复时都发出通知；丢失后每隔20秒再检查
public class HeartbeatManager {
    private static volatile HeartbeatManager mInstance;

    /**
     * Created by the first call, which must run on a thread with a Looper (BaseApplication.onCreate
     * on the main thread), because the watchdog Handler binds to that thread's looper.
     */
    public static HeartbeatManager getInstance() {
        if (mInstance == null) {
            synchronized (HeartbeatManager.class) {
                if (mInstance == null) {
                    mInstance = new HeartbeatManager();
                }
            }
        }
        return mInstance;
    }

    private static final long CONNECTION_TIMEOUT = 10000;
    private static final long HEARTBEAT_NORMAL_TIMEOUT = 10000;
    private static final long HEARTBEAT_LOST_TIMEOUT = 20000;
    /**
     * All timeouts go through this one handler and one Runnable, so only one timeout is ever
     * pending.
     */
    private final Handler watchdog = new Handler();
    private HeartbeatState heartbeatState = HeartbeatState.HEARTBEAT_NONE;
    private final Runnable heartbeatTimeoutTask = () -> {
        Thread.currentThread().setName("heartbeatTimeoutTask");
        onHeartbeatTimeout();
    };
    private OnHeartbeatListener onHeartbeatListener;

    public void setOnHeartbeatListener(OnHeartbeatListener listener) {
        this.onHeartbeatListener = listener;
    }

    private void onHeartbeatTimeout() {
        LogManager.getInstance().addDisplayLog("客户端心跳：连接丢失");
        if (onHeartbeatListener != null) {
            onHeartbeatListener.onCommunicationLost();
        }
        EventBus.getDefault().post(NotifyEvent.COMMUNICATION_LOST);
        // Set after notifying, then re-armed, so a lost link keeps firing this method every 20 s
        // until a heartbeat arrives.
        heartbeatState = HeartbeatState.HEARTBEAT_LOST;
        restartWatchdog(HEARTBEAT_LOST_TIMEOUT);
    }

    // 收到心跳包
    public void heartbeat() {
        switch (heartbeatState) {
            case HEARTBEAT_NONE:
                LogManager.getInstance().addDisplayLog("客户端心跳：连接成功");
                if (onHeartbeatListener != null) {
                    onHeartbeatListener.onCommunicationSuccess();
                }
                EventBus.getDefault().post(NotifyEvent.COMMUNICATION_SUCCESS);
                break;
            case HEARTBEAT_LOST:
                LogManager.getInstance().addDisplayLog("客户端心跳：连接断开后，重新恢复");
                if (onHeartbeatListener != null) {
                    onHeartbeatListener.onCommunicationRestore();
                }
                EventBus.getDefault().post(NotifyEvent.COMMUNICATION_RESTORE);
                break;
            default:
                break;
        }
        // Any heartbeat, in any state, ends in NORMAL with a fresh 10 s timeout; heartbeats in
        // NORMAL only push the timeout back.
        heartbeatState = HeartbeatState.HEARTBEAT_NORMAL;
        restartWatchdog(HEARTBEAT_NORMAL_TIMEOUT);
    }

    private void restartWatchdog(long delay) {
        // Removes the pending timeout first, so re-arming replaces the deadline instead of adding
        // a second one.
        watchdog.removeCallbacks(heartbeatTimeoutTask);
        watchdog.postDelayed(heartbeatTimeoutTask, delay);
    }

    public void connecting() {
        restartWatchdog(CONNECTION_TIMEOUT);
    }

    public void disconnect() {
        // Fires the timeout after 100 ms, so a disconnect is reported through the same loss path.
        restartWatchdog(100);
    }

    public boolean hasHeartbeat() {
        // True once any heartbeat or timeout has happened.
        return heartbeatState != HeartbeatState.HEARTBEAT_NONE;
    }

    public boolean isConnectionAlive() {
        return heartbeatState == HeartbeatState.HEARTBEAT_NORMAL;
    }

    enum HeartbeatState {
        HEARTBEAT_NONE,  //无连接
        HEARTBEAT_NORMAL,  //有连接，有心跳
        HEARTBEAT_LOST,  //有连接，曾经有心跳，但现在没有心跳
    }

}
