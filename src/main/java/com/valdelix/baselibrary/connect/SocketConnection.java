/*
 * Abstract socket connection whose lifecycle runs on a pool of five threads. connect() moves the
 * status from DISCONNECTED to CONNECTING and runs loadPreferences and openConnection.
 * onConnectionOpened, once called, moves it to CONNECTED and starts the read loop, which starts
 * the send loop when isSendTaskAllowed is true. Outgoing packets go through sendMessageQueue into
 * a queue guarded by lockSendLoop, and each read is copied and handed to the OnHandleDataListener.
 * Any failure, or the end of the read loop, calls disconnect, which runs closeConnection and drops
 * the pool; retryConnection then schedules connect again 5 s later, but only when
 * isReconnectionSupported returns true.
 */
package com.valdelix.baselibrary.connect;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.valdelix.baselibrary.listeners.OnHandleDataListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Socket 连接基类：负责连接、断开、异常重连以及数据的收发
 */
public abstract class SocketConnection {

    public static final int CONNECTED = 2;
    public static final int CONNECTING = 1;
    public static final int DISCONNECTED = 0;

    /**
     * 1024 * 1024 = 1,048,576 bytes, allocated once per read loop and reused for every read.
     */
    private static final int READ_BUFFER_SIZE = 1024 * 1024;

    /**
     * Read and changed from pool threads and the main thread; compare-and-set makes sure only one
     * caller wins each transition.
     */
    private final AtomicInteger mConnectionStatus = new AtomicInteger(DISCONNECTED);
    private final LinkedBlockingQueue<byte[]> mPacketsToSend = new LinkedBlockingQueue<>();
    private final Object lockSendLoop = new Object();
    protected OnHandleDataListener onHandleDataListener;
    private @Nullable
    ExecutorService mExecutorManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * On success the status stays CONNECTING until onConnectionOpened is called; on any exception
     * the connection is torn down and a retry may be scheduled.
     */
    private final Runnable mConnectingTask = () -> {
        Thread.currentThread().setName("Socket_ConnectingTask");
        try {
            loadPreferences();
            openConnection();
        } catch (Exception e) {
            reportError(e);
            disconnect();
            retryConnection();
        }
        addDisplayLog("Exiting ConnectingTask thread.");
    };

    // 消息处理线程，连接建立后启动
    private final Runnable mMessageManagerTask = new Runnable() {
        @Override
        public void run() {
            Thread.currentThread().setName("Socket_MessageManagerTask");
            try {
                // Started from the read task, so sending only begins once the status is CONNECTED.
                if (isSendTaskAllowed()) {
                    mExecutorManager.submit(mSendMessageTask);
                }
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                // Exits as soon as the status leaves CONNECTED; a read returning 0 or less simply
                // loops again.
                while (mConnectionStatus.get() == CONNECTED) {
                    int nBytes = readBuffer(buffer);
                    if (nBytes > 0) {
                        onHandleData(nBytes, buffer);
                    }
                }
            } catch (Exception e) {
                reportError(e);
            } finally {
                // Runs whether the loop ended by exception or by a status change, so every end of
                // reading leads to teardown and a possible retry.
                disconnect();
                addDisplayLog("Exiting MessageManagerTask thread.");
                retryConnection();
            }
        }
    };

    // 发送数据
    private final Runnable mSendMessageTask = () -> {
        Thread.currentThread().setName("Socket_SendMessageTask");
        try {
            while (mConnectionStatus.get() == CONNECTED) {
                synchronized (lockSendLoop) {
                    // Sleeps while the queue is empty, and sendMessageQueue's notify wakes it; the
                    // status is rechecked after waking so that a disconnect ends the outer loop.
                    while (mPacketsToSend.isEmpty() && mConnectionStatus.get() == CONNECTED) {
                        lockSendLoop.wait();
                    }
                }
                if (mConnectionStatus.get() != CONNECTED) {
                    continue;
                }
                // Polled outside the lock; a null result just restarts the loop.
                byte[] buffer = mPacketsToSend.poll();
                if (buffer == null) {
                    continue;
                }
                sendBuffer(buffer);
            }
        } catch (Exception e) {
            reportError(e);
        } finally {
            addDisplayLog("Exiting SendMessageTask thread.");
        }
    };

    // 断开连接
    private final Runnable mDisconnectedTask = () -> {
        Thread.currentThread().setName("Socket_DisconnectedTask");
        try {
            // Set before closeConnection so the read and send loops see DISCONNECTED while the
            // close runs, and set again in finally in case closeConnection throws.
            mConnectionStatus.set(DISCONNECTED);
            closeConnection();
        } catch (Exception e) {
            reportError(e);
        } finally {
            mConnectionStatus.set(DISCONNECTED);
            addDisplayLog("Exiting DisconnectedTask thread.");
        }
    };

    // 重新连接
    private final Runnable mReconnectingTask = new Runnable() {
        @Override
        public void run() {
            Thread.currentThread().setName("Socket_ReconnectingTask");
            addDisplayLog("执行重连 ReconnectingTask mConnectionStatus = " + mConnectionStatus.get());
            // Skips if a connection is already in progress or open, for example after a manual
            // connect during the 5 s delay.
            if (!isDisconnected()) {
                return;
            }
            connect();
        }
    };

    public void connect() {
        addDisplayLog("：SocketConnection connect,mConnectionStatus = " + mConnectionStatus.get());
        // Only starts from DISCONNECTED, so calls while connecting or connected do nothing; a new
        // pool is created the first time or after disconnect cleared the old one.
        if (mConnectionStatus.compareAndSet(DISCONNECTED, CONNECTING)) {
            if (mExecutorManager == null || mExecutorManager.isShutdown()) {
                mExecutorManager = Executors.newScheduledThreadPool(5);
            }
            mExecutorManager.submit(mConnectingTask);
        }
    }

    protected void onConnectionOpened() {
        // Only moves from CONNECTING, so a duplicate call does not start a second read loop.
        if (mConnectionStatus.compareAndSet(CONNECTING, CONNECTED)) {
            mExecutorManager.submit(mMessageManagerTask);
        }
    }

    public void disconnect() {
        // Nothing to tear down when already disconnected or when there is no pool.
        ExecutorService executor = mExecutorManager;
        if (mConnectionStatus.get() == DISCONNECTED || executor == null) {
            return;
        }
        addDisplayLog("SocketConnection disconnect");
        long timeout = 300;
        try {
            executor.submit(mDisconnectedTask);
            executor.shutdown();
            // Gives the pool up to 300 ms, then shutdownNow interrupts whatever tasks are still
            // running.
            if (!executor.awaitTermination(timeout, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (Exception e) {
            reportError(e);
            executor.shutdownNow();
        } finally {
            // Cleared in every case, so the next connect builds a fresh pool.
            mExecutorManager = null;
        }
        addDisplayLog("Exiting disconnect");
    }

    protected void retryConnection() {
        boolean isReconnection = isReconnectionSupported();
        addDisplayLog("执行异常重连方法，isReconnection = " + isReconnection);
        if (!isReconnection) {
            return;
        }
        addDisplayLog("延时5秒后，启动重连");
        long periodicity = 5000;
        // Removes any pending retry first, so repeated failures leave a single retry 5 s after the
        // latest failure.
        mHandler.removeCallbacks(mReconnectingTask);
        mHandler.postDelayed(mReconnectingTask, periodicity);
    }

    public int getConnectionStatus() {
        return mConnectionStatus.get();
    }

    public boolean isConnected() {
        return getConnectionStatus() == CONNECTED;
    }

    public boolean isDisconnected() {
        return getConnectionStatus() == DISCONNECTED;
    }

    public boolean isConnecting() {
        return getConnectionStatus() == CONNECTING;
    }

    public void sendMessageQueue(final byte[] buffer) {
        synchronized (lockSendLoop) {
            // The queue is a LinkedBlockingQueue created with no capacity limit; notify then wakes
            // a send loop waiting on lockSendLoop.
            if (!mPacketsToSend.offer(buffer)) {
                addDisplayLog("Send Message queue is full!");
            }
            lockSendLoop.notify();
        }
    }

    protected void onHandleData(int length, byte[] data) {
        // Copies just the bytes read, because the buffer is reused by the next read; for example,
        // 20 bytes read into the 1 MiB buffer gives a 20-byte array.
        byte[] buf = Arrays.copyOf(data, length);
        if (onHandleDataListener != null) {
            onHandleDataListener.onHandleData(getMsgType(), getCommunicationChannel(), getExternalDevType(), buf);
        }
    }

    public void setOnHandleDataListener(OnHandleDataListener listener) {
        onHandleDataListener = listener;
    }

    protected void reportError(Exception e) {
        String curThread = Thread.currentThread().getName();
        String message = "[" + getClass().getSimpleName() + "]:[" + curThread + "]:"
                + e.getMessage();
        LogUtils.e(message);
        LogManager.getInstance().addExceptionLog(message);
    }

    protected void addDisplayLog(String text) {
        String classSimpleName = getClass().getSimpleName();
        text = "[" + classSimpleName + "]" + "\t" + text;
        LogManager.getInstance().addDisplayLog(text);
    }

    protected abstract MsgType getMsgType();

    protected abstract CommunicationChannel getCommunicationChannel();

    protected abstract ExternalDevType getExternalDevType();

    protected boolean isReconnectionSupported() {
        // Off by default, so without an override every failure ends at DISCONNECTED with no retry.
        return false;
    }

    protected abstract boolean isSendTaskAllowed();

    protected abstract void loadPreferences() throws Exception;

    protected abstract void openConnection() throws Exception;

    protected abstract void closeConnection() throws Exception;

    protected abstract int readBuffer(byte[] buffer) throws Exception;

    protected abstract void sendBuffer(byte[] buffer) throws Exception;

}
