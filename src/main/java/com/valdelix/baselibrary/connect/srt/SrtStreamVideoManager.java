/*
 * Runs one lazily created SRT video receive channel and its frame handling. connect() moves the
 * status from DISCONNECTED to CONNECTING, starts the heartbeat and schedules mConnectionTask. Each
 * run calls openConnection, which waits for BaseApplication to report a device, then switches to
 * CONNECTED, starts the SRT connection, creates the VideoStreamHandle and stops polling. Received
 * buffers reach the handle only while CONNECTED, and each one feeds the heartbeat. A heartbeat
 * loss while CONNECTED falls back to CONNECTING, closes everything and restarts polling.
 * generateConnection and setOnUpdateFrameListener must be called before the channel opens.
 */
package com.valdelix.baselibrary.connect.srt;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.stream.VideoStreamHandle;
import com.valdelix.baselibrary.connect.stream.VideoStreamHeartbeat;
import com.valdelix.baselibrary.listeners.OnHeartbeatListener;
import com.valdelix.baselibrary.listeners.OnStreamReceiveListener;
import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频流管理
 */
public class SrtStreamVideoManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile SrtStreamVideoManager mInstance;

    /**
     * Set only by generateConnection; while it is null, openConnection skips the SRT connect step.
     */
    private StreamSrtConnection mStreamSrtConnection ;

    /**
     * Created when the status enters CONNECTED and released and nulled in closeConnection; while
     * it is null, received data is dropped and the I-frame setters do nothing.
     */
    private volatile VideoStreamHandle mVideoStreamHandle;
    private final Object mHandleLock = new Object();
    //连接状态标志位
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    /**
     * Shared by caller threads, the polling thread and the heartbeat and SRT callbacks;
     * compareAndSet lets connect start only from DISCONNECTED and lets openConnection go only from
     * CONNECTING to CONNECTED.
     */
    private final AtomicInteger mConnectionStatus = new AtomicInteger(DISCONNECTED);
    //超时时间2s
    private static final int CONNECT_TIMEOUT = 2000;
    //后台线程执行器
    private ScheduledExecutorService mExecutorService;

    /**
     * Passed to the VideoStreamHandle constructor, so a new listener takes effect only when a
     * handle is next created.
     */
    private OnUpdateFrameListener onUpdateFrameListener;
    //心跳检测
    private OnHeartbeatListener onHeartbeatListener = new OnHeartbeatListener() {
        @Override
        public void onCommunicationSuccess() {
            LogManager.getInstance().addDisplayLog("视频流SRT连接成功");
        }

        @Override
        public void onCommunicationLost() {
            LogManager.getInstance().addDisplayLog("视频流SRT丢失,重新连接SRT");
            LogUtils.d("视频-通信丢失，执行检测线程",mConnectionStatus.get(),BaseApplication.getInstance().hasDevice());
            // Losses reported while CONNECTING or DISCONNECTED are ignored, so a reconnect already
            // in progress or an explicit disconnect is not restarted.
            synchronized (SrtStreamVideoManager.this) {
                if (mConnectionStatus.get() == CONNECTED) {
                    LogManager.getInstance().addDisplayLog("视频-通信丢失，重新视频流检测线程");
                    // The status must be CONNECTING before polling restarts, or openConnection's
                    // compareAndSet could never reach CONNECTED again.
                    mConnectionStatus.set(CONNECTING);
                    // 关闭原有连接
                    closeConnection();
                    // A new executor is created here because openConnection shut down the previous one
                    // on success.
                    startConnectionTask();
                }
            }
        }

        @Override
        public void onCommunicationRestore() {
            LogManager.getInstance().addDisplayLog("视频流SRT恢复");
        }
    };
    //心跳检测
    private VideoStreamHeartbeat mVideoStreamHeartbeat;
    /**
     * The heartbeat is built once with the singleton and reused across every connect and
     * disconnect.
     */
    private SrtStreamVideoManager() {
        mVideoStreamHeartbeat = new VideoStreamHeartbeat();
        mVideoStreamHeartbeat.setOnHeartbeatListener(onHeartbeatListener);
    }

    public static SrtStreamVideoManager getInstance() {
        if (mInstance == null) {
            synchronized (SrtStreamVideoManager.class) {
                if (mInstance == null) {
                    mInstance = new SrtStreamVideoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 准备SrtConnection
     * @see SrtStreamVideoManager#connect()
     */
    public void generateConnection() {
        mStreamSrtConnection = new StreamSrtConnection();
        mStreamSrtConnection.setOnStreamReceiveListener(onStreamReceiveListener);
    }

    public synchronized void connect() {

        LogUtils.d("mConnectionStatus = ", mConnectionStatus.get());
        // Repeated calls while connecting or connected do nothing; only a DISCONNECTED status
        // starts a new attempt.
        if (mConnectionStatus.compareAndSet(DISCONNECTED, CONNECTING)) {
            if (mVideoStreamHeartbeat != null) {
                mVideoStreamHeartbeat.startConnecting();
            }
            startConnectionTask();
        }
    }

    /**
     * Setting DISCONNECTED first makes onReceive drop late data and the heartbeat loss handler
     * ignore late callbacks.
     */
    public synchronized void disconnect() {
        // 修改连接状态为未连接
        mConnectionStatus.set(DISCONNECTED);
        if (mVideoStreamHeartbeat != null) {
            mVideoStreamHeartbeat.disconnect();
        }
        // 停止后台线程
        stopConnectionTask();
        closeConnection();
    }

    /**
     * 创建后台线程
     */
    private void startConnectionTask() {
        if ( ! ConfigureInfo.GET_VIDEO_STREAM ) {
            return;
        }
        // 使用ScheduledExecutorService定时检查连接后台线程,每2000毫秒检查一次
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            LogManager.getInstance().addDisplayLog("创建视频流检测线程");
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first check runs after 10 ms and then 2000 ms after each run finishes, on a
            // single thread; the null or shutdown guard keeps a second scheduler from being
            // created.
            mExecutorService.scheduleWithFixedDelay(mConnectionTask, 10, CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止后台线程
     */
    private void stopConnectionTask() {
        // 停止后台线程
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            LogManager.getInstance().addDisplayLog("关闭视频流检测线程");
            // shutdown does not interrupt the current run, so openConnection can call it from
            // inside the task; nulling the field lets startConnectionTask build a fresh executor
            // later.
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    /**
     * 建立连接
     */
    private synchronized void openConnection() {

        LogUtils.d("openConnection", BaseApplication.getInstance().hasDevice());
        // 判断当前是否连接了设备
        if (!BaseApplication.getInstance().hasDevice()) {
            // With no device, the status stays CONNECTING unless disconnected and resources are
            // closed, so the next scheduled run tries again.
            LogManager.getInstance().addDisplayLog(String.format(Locale.ENGLISH, "等待设备连接恢复后，连接视频流通道 Status = %d", mConnectionStatus.get()));
            // 如果没有连接设备，更新连接状态为连接中
            mConnectionStatus.compareAndSet(CONNECTED, CONNECTING);
            // 关闭原有连接
            closeConnection();
            return;
        }

        // Only a CONNECTING status advances; if disconnect has already set DISCONNECTED, nothing
        // is opened.
        if (mConnectionStatus.compareAndSet(CONNECTING, CONNECTED)) {
            // 连接SRT收流通道
            LogManager.getInstance().addDisplayLog("设备连接，开始连接视频流通道");
            // 如果当前未连接,则尝试建立连接
            if (mStreamSrtConnection != null) {
                mStreamSrtConnection.connect();
            }
            // A handle that already exists is kept; it is replaced only after closeConnection has
            // nulled it.
            if (mVideoStreamHandle == null) {
                mVideoStreamHandle = new VideoStreamHandle(onUpdateFrameListener);
                mVideoStreamHandle.create();
            }
            // 停止后台线程
            stopConnectionTask();
        }
    }

    /**
     * 关闭连接
     */
    private void closeConnection() {
        // The connection object is kept for reuse by the next open, while the handle is released
        // and rebuilt.
        if (mStreamSrtConnection != null) {
            mStreamSrtConnection.disconnect();
        }
        synchronized (mHandleLock) {
            if (mVideoStreamHandle != null) {
                mVideoStreamHandle.release();
                mVideoStreamHandle = null;
            }
        }
    }

    public void setRequestIFrame() {
        if (mVideoStreamHandle != null) {
            mVideoStreamHandle.setRequestIFrame();
        }
    }

    public void setWaitIFrame(boolean state) {
        if (mVideoStreamHandle != null) {
            mVideoStreamHandle.setWaitIFrame(state);
        }
    }

    /**
     * 检测线程
     */
    private final Runnable mConnectionTask = new Runnable() {
        @Override
        public void run() {
            // Naming the pooled thread makes the polling runs easy to tell apart in thread dumps.
            Thread.currentThread().setName("Stream_ConnectionTask");
            openConnection();
        }
    };

    private final OnStreamReceiveListener onStreamReceiveListener = new OnStreamReceiveListener() {
        @Override
        public void onReceive(byte[] buffer, int size) {
            // Packets count as heartbeats and are decoded only in the CONNECTED state with a live
            // handle; all others are discarded.
            if (mVideoStreamHandle != null && mConnectionStatus.get() == CONNECTED) {
                if (mVideoStreamHeartbeat != null) {
                    // 更新心跳时间
                    mVideoStreamHeartbeat.onHeartbeatReceived();
                }
                synchronized (mHandleLock) {
                    if (mVideoStreamHandle != null) {
                        mVideoStreamHandle.addVideoStream(buffer, size);
                    }
                }
            }
        }
    };

    public void setOnUpdateFrameListener(OnUpdateFrameListener listener) {
        this.onUpdateFrameListener = listener;
    }

}
