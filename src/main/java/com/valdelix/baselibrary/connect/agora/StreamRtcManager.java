/*
 * Keeps a single RTC video stream alive through a three-state status (DISCONNECTED, CONNECTING,
 * CONNECTED) and a single-thread scheduled task that retries the connection. connect moves the
 * status from DISCONNECTED to CONNECTING and starts the task. The task calls openConnection every
 * CONNECT_TIMEOUT until a join request succeeds, then stops itself. Frames from
 * StreamRtcConnection are passed on only while CONNECTED, and each one feeds the heartbeat. When
 * the heartbeat reports loss, the status drops back to CONNECTING, the client is closed and the
 * task restarts; disconnect resets all of this.
 */
package com.valdelix.baselibrary.connect.agora;

import android.text.TextUtils;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.stream.VideoStreamHeartbeat;
import com.valdelix.baselibrary.listeners.OnHeartbeatListener;
import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StreamRtcManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile StreamRtcManager mInstance;

    /**
     * Period in milliseconds between connection attempts.
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;
    /**
     * Atomic so that the compare-and-set in connect lets only one caller start from DISCONNECTED.
     */
    private final AtomicInteger mConnectionStatus = new AtomicInteger(DISCONNECTED);
    private StreamRtcConnection mStreamRctConnection;
    /**
     * Null or shut down whenever no retry loop runs; startConnectionTask and stopConnectionTask
     * keep at most one alive.
     */
    private ScheduledExecutorService mExecutorService;

    private StreamRtcManager() {
        // mVideoStreamHeartbeat and onHeartbeatListener are field initializers, which run before
        // this constructor body, so both are non-null here.
        mVideoStreamHeartbeat.setOnHeartbeatListener(onHeartbeatListener);
    }

    public static StreamRtcManager getInstance() {
        if (mInstance == null) {
            synchronized (StreamRtcManager.class) {
                if (mInstance == null) mInstance = new StreamRtcManager();
            }
        }
        return mInstance;
    }

    /**
     * 创建视频流连接 客户端对象
     */
    public void generateConnection() {
        // Creates the client only when none exists; closeConnection sets it back to null, so the
        // next attempt builds a new one.
        if (mStreamRctConnection == null) {
            mStreamRctConnection = new StreamRtcConnection();
            mStreamRctConnection.setOnUpdateVideoFrameListener(videoFrameListener);
        }
    }

    /**
     * 接收视频流 开始连接
     */
    public synchronized void connect() {
        LogUtils.d("RTC: connect = ", mConnectionStatus.get());
        // Calls made while CONNECTING or CONNECTED do nothing, so repeated connect calls never
        // start a second task.
        if (mConnectionStatus.compareAndSet(DISCONNECTED, CONNECTING)) {
            if (mVideoStreamHeartbeat != null) {
                mVideoStreamHeartbeat.startConnecting();
            }
            startConnectionTask();
        }
    }

    private void startConnectionTask() {
        // The first attempt runs after 10 ms, then every 5000 ms counted from the end of the
        // previous run, so a slow join delays the next try instead of overlapping it.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            LogManager.getInstance().addDisplayLog("RTC:\u521b\u5efa\u89c6\u9891\u6d41\u68c0\u6d4b\u7ebf\u7a0b");
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleWithFixedDelay(mConnectionTask, 10, CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        }
    }

    private void stopConnectionTask() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            LogManager.getInstance().addDisplayLog("RTC:\u5173\u95ed\u89c6\u9891\u6d41\u68c0\u6d4b\u7ebf\u7a0b");
            // shutdown lets a run in progress finish but schedules no more; openConnection calls
            // this from inside the task itself after a success.
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    private void closeConnection() {
        if (mStreamRctConnection != null) {
            mStreamRctConnection.disconnect();
            mStreamRctConnection = null;
        }
    }

    /** 断开视频流 连接 */
    public synchronized void disconnect() {
        if (mVideoStreamHeartbeat != null) {
            mVideoStreamHeartbeat.disconnect();
        }

        // The status is set before the task is stopped, so a run that reaches the status check
        // afterwards sees DISCONNECTED and does not connect.
        mConnectionStatus.set(DISCONNECTED);
        stopConnectionTask();
        closeConnection();
    }

    /**
     * 打开视频流通道连接
     */
    private synchronized void openConnection() {
        LogUtils.d("RTC:openConnection", BaseApplication.getInstance().hasDevice());
        // With no device, the status stays CONNECTING and any client is dropped; the task keeps
        // running and tries again on its next period.
        if (!BaseApplication.getInstance().hasDevice()) {
            final String message = String.format(Locale.ENGLISH, "RTC:\u7b49\u5f85\u8bbe\u5907\u8fde\u63a5\u6062\u590d\u540e\uff0c\u8fde\u63a5\u89c6\u9891\u6d41\u901a\u9053 Status = %d", mConnectionStatus.get());
            LogManager.getInstance().addDisplayLog(message);
            mConnectionStatus.compareAndSet(CONNECTED, CONNECTING);
            closeConnection();
            return;
        }

        LogManager.getInstance().addDisplayLog("RTC:\u8bbe\u5907\u8fde\u63a5\uff0c\u5f00\u59cb\u8fde\u63a5\u89c6\u9891\u6d41\u901a\u9053 , Status = " + mConnectionStatus.get());
        LogUtils.d("mStreamRctConnection",mStreamRctConnection);
        // Only CONNECTING leads to a join attempt; runs that see DISCONNECTED or CONNECTED do
        // nothing.
        if (mConnectionStatus.get() == CONNECTING) {
            String channelName = PlayInfo.liveRtcChannel;
            LogUtils.e("rtc keyName",channelName);
            // Without a channel name, this attempt ends here and the next scheduled run tries
            // again.
            if (TextUtils.isEmpty(channelName)) {
                LogUtils.e("\u8bf7\u5148\u8bfb\u53d6rtc\u9891\u9053");
                return;
            }
            // closeConnection() may have released the client object
            generateConnection();
            // true only means the join request was accepted; on false the status stays CONNECTING
            // and the task tries again 5 s later.
            if (mStreamRctConnection.connect(BaseApplication.getInstance(), channelName)) {
                LogManager.getInstance().addDisplayLog("RTC:\u8fde\u63a5\u89c6\u9891\u6d41\u901a\u9053\u6210\u529f");
                mConnectionStatus.set(CONNECTED);
                stopConnectionTask();
            } else {
                LogManager.getInstance().addDisplayLog("RTC:\u8fde\u63a5\u89c6\u9891\u6d41\u901a\u9053\u5931\u8d25");
            }
        }
    }

    private final Runnable mConnectionTask = new Runnable() {

        @Override
        public void run() {
            Thread.currentThread().setName("RTC_Stream_ConnectionTask");
            openConnection();
        }
    };

    public boolean isConnected() {
        return mConnectionStatus.get() == CONNECTED;
    }

    private OnUpdateFrameListener onUpdateFrameListener;

    public void setOnUpdateFrameListener(OnUpdateFrameListener listener) {
        this.onUpdateFrameListener = listener;
    }

    /** 接收解码后的视频帧 */
    private final StreamRtcConnection.OnUpdateVideoFrameListener videoFrameListener = new StreamRtcConnection.OnUpdateVideoFrameListener() {
        @Override
        public void onVideoFrame(int pictureWidth, int pictureHeight, byte[] rgbData) {
            //收到视频流之后，保存到心跳对象中
            if (mConnectionStatus.get() == CONNECTED) {
                // Each frame delivered while CONNECTED counts as a heartbeat; frames arriving in
                // any other status are dropped and count for nothing.
                if (mVideoStreamHeartbeat != null) {
                    mVideoStreamHeartbeat.onHeartbeatReceived();
                }

                if (onUpdateFrameListener != null) {
                    // rgbData carries the I420 bytes built by YuvConverter, along with their width
                    // and height.
                    onUpdateFrameListener.onUpdateFrame(pictureWidth, pictureHeight, rgbData);
                }
            }
        }
    };

    private final VideoStreamHeartbeat mVideoStreamHeartbeat = new VideoStreamHeartbeat();

    private final OnHeartbeatListener onHeartbeatListener = new OnHeartbeatListener() {
        @Override
        public void onCommunicationSuccess() {
            LogManager.getInstance().addDisplayLog("RTC:\u89c6\u9891\u6d41\u8fde\u63a5\u6210\u529f");
        }

        @Override
        public void onCommunicationLost() {
            LogManager.getInstance().addDisplayLog("RTC:\u89c6\u9891\u6d41\u4e22\u5931,\u91cd\u65b0\u8fde\u63a5");
            LogUtils.d("RTC:\u89c6\u9891-\u901a\u4fe1\u4e22\u5931\uff0c\u6267\u884c\u68c0\u6d4b\u7ebf\u7a0b", mConnectionStatus.get(), BaseApplication.getInstance().hasDevice());
            // Acts only when CONNECTED, so a loss reported during a retry or after disconnect does
            // not restart the task; the check and the restart run under the manager lock.
            synchronized (StreamRtcManager.this) {
                if (mConnectionStatus.get() == CONNECTED) {
                    LogManager.getInstance().addDisplayLog("RTC:\u89c6\u9891-\u901a\u4fe1\u4e22\u5931\uff0c\u91cd\u65b0\u89c6\u9891\u6d41\u68c0\u6d4b\u7ebf\u7a0b");
                    mConnectionStatus.set(CONNECTING);
                    // Closing the client before restarting means the next openConnection builds a new
                    // client through generateConnection.
                    closeConnection();
                    startConnectionTask();
                }
            }
        }

        @Override
        public void onCommunicationRestore() {
            LogManager.getInstance().addDisplayLog("RTC:\u89c6\u9891\u6d41\u6062\u590d");
        }
    };


}
