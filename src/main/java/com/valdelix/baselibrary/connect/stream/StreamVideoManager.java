/*
 * Keeps one process-wide video stream link to the device alive over the selected transport: TCP,
 * UDP, SRT or USB, or an RTC channel in LIVE4G mode. connect() moves a three-state status from
 * disconnected to connecting and starts a single-thread scheduler that calls openConnection until
 * one run switches the status to connected, and then the scheduler stops itself. Received bytes
 * pass through onStreamReceiveListener into VideoStreamHandle, while RTC frames go straight to the
 * frame listener, and both count as heartbeats. When the heartbeat reports a loss while connected,
 * the status drops back to connecting, the link is closed and the scheduler restarts. Transports
 * must be created through the generate methods or setMsgUsbConnection before connecting, because
 * openConnection skips null ones.
 */
package com.valdelix.baselibrary.connect.stream;

import android.text.TextUtils;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.SwitchConnectionMark;
import com.valdelix.baselibrary.connect.agora.StreamRtcConnection;
import com.valdelix.baselibrary.connect.srt.StreamSrtConnection;
import com.valdelix.baselibrary.connect.usb.MsgUsbConnection;
import com.valdelix.baselibrary.connect.wifi.StreamTcpConnection;
import com.valdelix.baselibrary.connect.wifi.StreamUdpConnection;
import com.valdelix.baselibrary.listeners.OnHeartbeatListener;
import com.valdelix.baselibrary.listeners.OnStreamReceiveListener;
import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频流检测心跳管理类
 */
public class StreamVideoManager {
    /**
     * Values held in mConnectionStatus; connect moves 0 to 1 and openConnection moves 1 to 2, each
     * through compareAndSet.
     */
    private static final int CONNECTED = 2;
    private static final int CONNECTING = 1;
    private static final int DISCONNECTED = 0;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static StreamVideoManager mInstance;

    /**
     * Read and written by caller threads, the scheduler thread and receive callbacks;
     * compareAndSet makes sure only one thread opens the link.
     */
    private final AtomicInteger mConnectionStatus = new AtomicInteger(DISCONNECTED);

    /**
     * Delay in milliseconds between scheduler runs; RTC mode uses the shorter value below.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int CONNECT_TIMEOUT_RTC = 1000;

    /**
     * Created on the first successful non-RTC open and released and nulled in closeConnection;
     * received data is dropped while it is null.
     */
    private VideoStreamHandle mVideoStreamHandle;
    /**
     * Either null or running; stopConnectionTask nulls it after shutdown so startConnectionTask
     * builds a fresh one.
     */
    private ScheduledExecutorService mExecutorService;
    private VideoStreamHeartbeat mVideoStreamHeartbeat;
    private StreamTcpConnection mStreamTcpConnection;
    private StreamUdpConnection mStreamUdpConnection;
    private StreamSrtConnection mStreamSrtConnection;
    private StreamRtcConnection mStreamRtcConnection;

    private MsgUsbConnection mMsgUsbConnection;

    private OnUpdateFrameListener onUpdateFrameListener;

    /**
     * The listener field is already set here because instance field initializers run before the
     * constructor body, whatever their position in the source.
     */
    private StreamVideoManager() {
        mVideoStreamHeartbeat = new VideoStreamHeartbeat();
        mVideoStreamHeartbeat.setOnHeartbeatListener(onHeartbeatListener);
    }

    public static StreamVideoManager getInstance() {
        if (mInstance == null) {
            synchronized (StreamVideoManager.class) {
                if (mInstance == null) {
                    mInstance = new StreamVideoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds only the object for the current PlayInfo.transportMode and opens nothing. TCP and UDP
     * objects are reused once created, but SRT is replaced on every call. The IP is used only for
     * TCP and the local address only for UDP.
     */
    public void generateConnectionSocket(String mDroneIp, int port, int mLocalHostIpAddress) {
        if (PlayInfo.transportMode == PlayInfo.TransportMode.TCP) {
            if (mStreamTcpConnection == null) {
                mStreamTcpConnection = new StreamTcpConnection(mDroneIp, port, onStreamReceiveListener);
            }
        } else if (PlayInfo.transportMode == PlayInfo.TransportMode.UDP) {
            if (mStreamUdpConnection == null) {
                mStreamUdpConnection = new StreamUdpConnection(port, onStreamReceiveListener);
                mStreamUdpConnection.setLocalIpAddress(mLocalHostIpAddress);
            }
        } else if (PlayInfo.transportMode == PlayInfo.TransportMode.SRT) {
            mStreamSrtConnection = new StreamSrtConnection();
            mStreamSrtConnection.setOnStreamReceiveListener(onStreamReceiveListener);
        }
    }

    /**
     * RTC frames bypass VideoStreamHandle and arrive through rtcFrameListener.
     */
    public void generateConnectionRTC() {
        if (mStreamRtcConnection == null) {
            mStreamRtcConnection = new StreamRtcConnection();
            mStreamRtcConnection.setOnUpdateVideoFrameListener(rtcFrameListener);
        }
    }

    /**
     * The argument is dereferenced, so it must not be null.
     */
    public void setMsgUsbConnection(MsgUsbConnection msgUsbConnection) {
        this.mMsgUsbConnection = msgUsbConnection;
        msgUsbConnection.setOnStreamReceiveListener(onStreamReceiveListener);
    }

    /**
     * A call while connecting or connected does nothing, because the compareAndSet from
     * DISCONNECTED fails.
     */
    public synchronized void connect() {
        LogUtils.d("ConnectionStatus = ", mConnectionStatus.get());
        if (mConnectionStatus.compareAndSet(DISCONNECTED, CONNECTING)) {
            if (mVideoStreamHeartbeat != null) {
                mVideoStreamHeartbeat.startConnecting();
            }
            startConnectionTask();
        }
    }

    /**
     * The status is cleared first, so callbacks that arrive during teardown already see a
     * non-connected state and drop their data.
     */
    public synchronized void disconnect() {
        mConnectionStatus.set(DISCONNECTED);
        if (mVideoStreamHeartbeat != null) {
            mVideoStreamHeartbeat.disconnect();
        }
        stopConnectionTask();
        closeConnection();
    }

    /**
     * disconnect forces DISCONNECTED, which guarantees that the compareAndSet in connect succeeds.
     */
    public void reconnect() {
        disconnect();
        connect();
    }

    private void startConnectionTask() {

        // When this flag is off, the status stays CONNECTING with no task running, so no transport
        // is ever opened.
        if (!ConfigureInfo.GET_VIDEO_STREAM) {
            return;
        }

        // Prevents a second scheduler from running alongside a live one.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            return;
        }
        LogManager.getInstance().addDisplayLog(isRtcMode() ? "RTC:创建视频流检测线程" : "创建视频流检测线程");
        mExecutorService = Executors.newSingleThreadScheduledExecutor();

        long connectTimeout = isRtcMode() ? CONNECT_TIMEOUT_RTC : CONNECT_TIMEOUT;
        // The first attempt runs after 10 ms. Each later one starts a full delay after the
        // previous run ends, for example 5000 ms after a run that found no device.
        mExecutorService.scheduleWithFixedDelay(mConnectionTask, 10, connectTimeout, TimeUnit.MILLISECONDS);
    }

    /**
     * 视频流连接检测线程
     */
    private final Runnable mConnectionTask = new Runnable() {
        @Override
        public void run() {
            // Names the pooled thread on every run so logs show which mode scheduled it.
            Thread.currentThread().setName(isRtcMode() ? "RTC_Stream_ConnectionTask" : "Stream_ConnectionTask");
            openConnection();
        }
    };

    /**
     * shutdown does not interrupt the current run, so openConnection can call this from inside the
     * task after it succeeds.
     */
    private void stopConnectionTask() {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            LogManager.getInstance().addDisplayLog(isRtcMode() ? "RTC:关闭视频流检测线程" : "关闭视频流检测线程");
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    private synchronized void openConnection() {
        LogUtils.d("openConnection", BaseApplication.getInstance().hasDevice(), isRtcMode(), PlayInfo.switchConnectionMark);

        // With no device present, the status stays CONNECTING unless disconnected and any open
        // link is closed, so the next scheduled run tries again.
        if (!BaseApplication.getInstance().hasDevice()) {
            LogManager.getInstance().addDisplayLog(String.format(Locale.ENGLISH, "等待设备连接恢复后，连接视频流通道 Status = %d", mConnectionStatus.get()));
            mConnectionStatus.compareAndSet(CONNECTED, CONNECTING);
            closeConnection();
            return;
        }

        LogManager.getInstance().addDisplayLog("设备连接，开始连接视频流通道 , Status = " + mConnectionStatus.get() + ",isRtcMode = " + isRtcMode());

        if (isRtcMode()) {
            // The status is set to CONNECTED before the channel connects, so frames that arrive
            // during the connect are not dropped by rtcFrameListener.
            if (mConnectionStatus.compareAndSet(CONNECTING, CONNECTED)) {

                String keyName = PlayInfo.liveRtcChannel;
                LogUtils.e("rtc keyName", keyName, mStreamRtcConnection);

                // The RTC channel name must have been read into PlayInfo.liveRtcChannel before
                // connecting.
                if (TextUtils.isEmpty(keyName)) {
                    LogUtils.e("RTC:请先读取rtc频道");
                    mConnectionStatus.set(CONNECTING);
                    return;
                }
                LogUtils.d("RTC:开始连接视频流", mStreamRtcConnection);

                boolean connect = mStreamRtcConnection.connect(BaseApplication.getInstance(), keyName);

                if (connect) {
                    LogManager.getInstance().addDisplayLog("RTC:连接视频流通道成功");
                    stopConnectionTask();
                } else {
                    // On failure the status returns to CONNECTING, so the next run, 1000 ms later,
                    // can win the compareAndSet again.
                    mConnectionStatus.set(CONNECTING);
                    LogManager.getInstance().addDisplayLog("RTC:连接视频流通道失败");
                }
            }
        } else {
            // The transport's connect result is not checked here; a failed link only shows up
            // later as heartbeat loss.
            if (mConnectionStatus.compareAndSet(CONNECTING, CONNECTED)) {
                LogManager.getInstance().addDisplayLog("openConnection 设备连接，开始连接视频流通道");
                if (BaseApplication.getInstance().isUsbConnection()) {
                    if (mMsgUsbConnection != null) {
                        mMsgUsbConnection.openVideoStream();
                    }
                } else {
                    if (PlayInfo.transportMode == PlayInfo.TransportMode.TCP) {
                        // TCP is reconnected only when its socket reports disconnected, so an
                        // existing connection is never opened twice.
                        if (mStreamTcpConnection != null && mStreamTcpConnection.isDisconnected()) {
                            mStreamTcpConnection.connect();
                        }
                    } else if (PlayInfo.transportMode == PlayInfo.TransportMode.UDP) {
                        if (mStreamUdpConnection != null) {
                            mStreamUdpConnection.connect();
                        }
                    } else if (PlayInfo.transportMode == PlayInfo.TransportMode.SRT) {
                        if (mStreamSrtConnection != null) {
                            mStreamSrtConnection.connect();
                        }
                    }
                }

                // The handle captures the frame listener that is current at creation, and it
                // survives until closeConnection releases it.
                if (mVideoStreamHandle == null) {
                    mVideoStreamHandle = new VideoStreamHandle(onUpdateFrameListener);
                    mVideoStreamHandle.create();
                }
                // The scheduler stops after one successful switch; after that, only heartbeat loss
                // restarts it.
                stopConnectionTask();
            }
        }
    }

    /**
     * The branch is chosen by the current mode and transport, not by whichever link was opened
     * earlier. In RTC mode VideoStreamHandle is left in place.
     */
    private void closeConnection() {
        LogUtils.i("closeConnection");

        if (isRtcMode()) {

            if (mStreamRtcConnection != null) {
                mStreamRtcConnection.disconnect();
            }
        } else {
            if (BaseApplication.getInstance().isUsbConnection()) {
                if (mMsgUsbConnection != null) {
                    mMsgUsbConnection.closeVideoStream();
                }
            } else {
                if (PlayInfo.transportMode == PlayInfo.TransportMode.TCP) {
                    // TCP and UDP are closed only when they report connected, while SRT is always
                    // told to disconnect.
                    if (mStreamTcpConnection != null && mStreamTcpConnection.isConnected()) {
                        mStreamTcpConnection.disconnect();
                    }
                } else if (PlayInfo.transportMode == PlayInfo.TransportMode.UDP) {
                    if (mStreamUdpConnection != null && mStreamUdpConnection.isConnected()) {
                        mStreamUdpConnection.disconnect();
                    }
                } else if (PlayInfo.transportMode == PlayInfo.TransportMode.SRT) {
                    if (mStreamSrtConnection != null) {
                        mStreamSrtConnection.disconnect();
                    }
                }
            }

            if (mVideoStreamHandle != null) {
                mVideoStreamHandle.release();
                mVideoStreamHandle = null;
            }
        }
    }

    /**
     * 接收视频流回调
     */
    private final OnStreamReceiveListener onStreamReceiveListener = new OnStreamReceiveListener() {

        @Override
        public void onReceive(byte[] data, int length) {
            // Data is dropped until the handle exists and the status is CONNECTED, for example
            // while closeConnection is tearing down.
            VideoStreamHandle handle = mVideoStreamHandle;
            if (handle == null) {
                return;
            }
            if (mConnectionStatus.get() != CONNECTED) {
                return;
            }
            // Every received chunk counts as a heartbeat, so any steady flow of data keeps the
            // link marked alive.
            if (mVideoStreamHeartbeat != null) {
                mVideoStreamHeartbeat.onHeartbeatReceived();
            }

            handle.addVideoStream(data, length);
        }
    };

    /**
     * 接收rtc模式下视频流数据回调
     */
    private final StreamRtcConnection.OnUpdateVideoFrameListener rtcFrameListener = new StreamRtcConnection.OnUpdateVideoFrameListener() {


        @Override
        public void onVideoFrame(int width, int height, byte[] data) {

            // Frames from the RTC link already carry width and height and go straight to the frame
            // listener, with no VideoStreamHandle involved.
            if (mConnectionStatus.get() != CONNECTED) {
                return;
            }
            if (mVideoStreamHeartbeat != null) {
                mVideoStreamHeartbeat.onHeartbeatReceived();
            }

            if (onUpdateFrameListener != null) {
                onUpdateFrameListener.onUpdateFrame(width, height, data);
            }
        }

    };

    /**
     * 视频流心跳回调
     */
    private final OnHeartbeatListener onHeartbeatListener = new OnHeartbeatListener() {
        @Override
        public void onCommunicationSuccess() {
            LogManager.getInstance().addDisplayLog(isRtcMode() ? "RTC:视频流连接成功" : "视频流连接成功");
        }

        @Override
        public void onCommunicationLost() {
            LogUtils.d("ConnectionStatus = ", mConnectionStatus.get());
            LogManager.getInstance().addDisplayLog(isRtcMode() ? "RTC:视频流丢失,重新连接" : "视频流丢失,重新连接");
            // Reacts only when connected, so a loss reported during connecting does not restart
            // the scheduler. The check and the restart run under the manager lock, so they cannot
            // interleave with connect or disconnect.
            synchronized (StreamVideoManager.this) {
                if (mConnectionStatus.get() == CONNECTED) {
                    LogManager.getInstance().addDisplayLog("重新启动连接检测线程");
                    mConnectionStatus.set(CONNECTING);
                    closeConnection();
                    startConnectionTask();
                }
            }
        }

        @Override
        public void onCommunicationRestore() {
            LogManager.getInstance().addDisplayLog(isRtcMode() ? "RTC:视频流恢复" : "视频流恢复");
        }
    };

    /**
     * RTC mode is used exactly when the switch mark is LIVE4G.
     */
    private boolean isRtcMode() {
        return PlayInfo.switchConnectionMark == SwitchConnectionMark.LIVE4G;
    }

    /**
     * I-frame requests reach VideoStreamHandle only in non-RTC mode, and they are ignored before
     * the first successful open.
     */
    public void setRequestIFrame() {
        if (!isRtcMode() && mVideoStreamHandle != null) {
            mVideoStreamHandle.setRequestIFrame();
        }
    }

    public void setWaitIFrame(boolean waitIFrame) {
        if (!isRtcMode() && mVideoStreamHandle != null) {
            mVideoStreamHandle.setWaitIFrame(waitIFrame);
        }
    }

    /**
     * Set this before the link opens; an existing VideoStreamHandle keeps the listener it was
     * built with, and only RTC frames see later changes.
     */
    public void setOnUpdateFrameListener(OnUpdateFrameListener onUpdateFrameListener) {
        this.onUpdateFrameListener = onUpdateFrameListener;
    }

    /**
     * Only the TCP transport has heartbeat data to change; UDP, SRT, USB and RTC ignore this call.
     */
    public void changeHeart() {
        if (!isRtcMode() && mStreamTcpConnection != null) {
            mStreamTcpConnection.changeHeartbeatData();
        }
    }

    /**
     * True from the moment openConnection wins the switch, even before the transport has delivered
     * any data.
     */
    public boolean isConnected() {
        return mConnectionStatus.get() == CONNECTED;
    }
}
