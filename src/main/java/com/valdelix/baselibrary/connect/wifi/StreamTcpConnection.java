/*
 * The Wi-Fi TCP video link (gateway port 8888). Every chunk read goes straight to the
 * OnStreamReceiveListener, in the reused read buffer with its valid length. While connected it
 * writes a heartbeat frame once a second (FF 53 54 'H' and one data byte, 0 at first), so the
 * device sees a live viewer; changeHeartbeatData flips that data byte between 0 and 1.
 */
package com.valdelix.baselibrary.connect.wifi;

import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.MsgType;
import com.valdelix.baselibrary.connect.SocketConnection;
import com.valdelix.baselibrary.connect.manager.NetworkManager;
import com.valdelix.baselibrary.listeners.OnStreamReceiveListener;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * TCP 视频流通道
 */
public class StreamTcpConnection extends SocketConnection {

    private static final int CONNECT_TIMEOUT = 5000;
    private static final long HEARTBEAT_PERIOD = 1000;

    private final String mIp;
    private final int mPort;
    private final OnStreamReceiveListener onStreamReceiveListener;
    private volatile Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private ScheduledExecutorService mHeartbeatService;
    /**
     * Written by changeHeartbeatData on the caller's thread and read by the heartbeat task on the
     * executor's thread, so it is volatile.
     */
    private volatile byte mHeartbeatData = 0;

    public StreamTcpConnection(String ip, int port, OnStreamReceiveListener listener) {
        this.mIp = ip;
        this.mPort = port;
        this.onStreamReceiveListener = listener;
    }

    /**
     * Only 0 and 1 are ever stored, so each call alternates: 0 becomes 1, 1 becomes 0.
     */
    public void changeHeartbeatData() {
        mHeartbeatData = (byte) (mHeartbeatData == 0 ? 1 : 0);
    }

    /**
     * Replaces the base message handling so chunks skip message parsing; note the listener takes
     * (data, length), the reverse of this method's argument order.
     */
    @Override
    protected void onHandleData(int length, byte[] data) {
        if (onStreamReceiveListener != null) {
            onStreamReceiveListener.onReceive(data, length);
        }
    }

    @Override
    protected MsgType getMsgType() {
        return MsgType.NONE;
    }

    @Override
    protected CommunicationChannel getCommunicationChannel() {
        return CommunicationChannel.SOCKET;
    }

    @Override
    protected ExternalDevType getExternalDevType() {
        return ExternalDevType.SOCKET;
    }

    @Override
    protected boolean isSendTaskAllowed() {
        // True because the heartbeat frames go out through sendMessageQueue and reach the device
        // only via sendBuffer.
        return true;
    }

    @Override
    protected void loadPreferences() {
        // Nothing to load: address and port come with the constructor.
    }

    @Override
    protected void openConnection() throws Exception {
        // Order: connect, take both streams, publish mSocket, report the link open, and only then
        // start the heartbeat.
        Socket socket = NetworkManager.getInstance().createTcpSocket(InetAddress.getByName(mIp), mPort, CONNECT_TIMEOUT);
        mInputStream = socket.getInputStream();
        mOutputStream = socket.getOutputStream();
        mSocket = socket;
        addDisplayLog("TCP stream open " + mIp + ":" + mPort);
        onConnectionOpened();
        // Takes the same lock as closeConnection's guard around mHeartbeatService.
        synchronized (this) {
            mHeartbeatService = Executors.newSingleThreadScheduledExecutor();
            // The frame is built anew on every run, so it carries the current data byte; after one
            // changeHeartbeatData call the next frame ends in 0x01 instead of 0x00.
            mHeartbeatService.scheduleWithFixedDelay(() -> sendMessageQueue(
                    new byte[]{(byte) 0xFF, (byte) 0x53, (byte) 0x54, (byte) 'H', mHeartbeatData}),
                    0, HEARTBEAT_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    protected void closeConnection() throws Exception {
        // The heartbeat is stopped before the socket is closed, so no new frames are queued for
        // it.
        synchronized (this) {
            if (mHeartbeatService != null) {
                mHeartbeatService.shutdownNow();
                mHeartbeatService = null;
            }
        }
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    protected int readBuffer(byte[] buffer) throws Exception {
        // Blocks until at least one byte arrives, the stream ends or an error occurs; a chunk
        // holds at most buffer.length bytes.
        int n = mInputStream.read(buffer);
        // read returns -1 when the device closes the stream; turning that into an exception keeps
        // a negative length from reaching the caller.
        if (n < 0) {
            throw new EOFException("TCP stream closed by the device");
        }
        return n;
    }

    @Override
    protected void sendBuffer(byte[] buffer) throws Exception {
        // Each frame is flushed at once, so a five-byte heartbeat is not held back in a stream
        // buffer.
        mOutputStream.write(buffer);
        mOutputStream.flush();
    }
}
