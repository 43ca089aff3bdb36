/*
 * The Wi-Fi UDP command link. One datagram socket (bound to the phone's Wi-Fi address when it is
 * known, otherwise made by NetworkManager on a free port) sends every command with its own
 * destination through sendMessage, and the read loop hands each datagram that comes back, the
 * device's replies to this socket's port, to the listener as UDP data. The send queue is not used.
 * startHeartbeat repeats the type probe once a second, so a device that only answers keeps the
 * link watchdog fed (BaseApplication starts it for JPEG devices).
 */
package com.valdelix.baselibrary.connect.wifi;

import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.MsgType;
import com.valdelix.baselibrary.connect.SocketConnection;
import com.valdelix.baselibrary.connect.manager.NetworkManager;
import com.valdelix.baselibrary.helper.WifiCommandHelper;
import com.valdelix.baselibrary.listeners.OnHandleDataListener;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * UDP 指令通道
 */
public class MsgUdpConnection extends SocketConnection {

    private static final long HEARTBEAT_PERIOD = 1000;

    private volatile DatagramSocket mSocket;
    /**
     * The phone's Wi-Fi address as Android's int (first octet in the low byte); 0 means unknown.
     */
    private int mLocalIpAddress;
    private ScheduledExecutorService mHeartbeatService;

    public MsgUdpConnection(OnHandleDataListener listener) {
        this.onHandleDataListener = listener;
    }

    public void setLocalIpAddress(int localIpAddress) {
        this.mLocalIpAddress = localIpAddress;
    }

    /**
     * Sends at once on the caller's thread; nothing is sent while the socket is closed.
     */
    public void sendMessage(byte[] bytes, InetAddress address, int port) throws IOException {
        DatagramSocket socket = mSocket;
        if (socket != null && address != null) {
            socket.send(new DatagramPacket(bytes, bytes.length, address, port));
        }
    }

    public synchronized void startHeartbeat() {
        if (mHeartbeatService == null || mHeartbeatService.isShutdown()) {
            addDisplayLog("startHeartbeat");
            mHeartbeatService = Executors.newSingleThreadScheduledExecutor();
            mHeartbeatService.scheduleWithFixedDelay(WifiCommandHelper::getDevType, HEARTBEAT_PERIOD, HEARTBEAT_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void stopHeartbeat() {
        if (mHeartbeatService != null) {
            mHeartbeatService.shutdownNow();
            mHeartbeatService = null;
        }
    }

    @Override
    protected MsgType getMsgType() {
        return MsgType.UDP;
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
        return false;
    }

    @Override
    protected void loadPreferences() {
        // Nothing to load: the destination comes with every sendMessage call.
    }

    @Override
    protected void openConnection() throws Exception {
        if (mLocalIpAddress != 0) {
            DatagramSocket socket = new DatagramSocket(null);
            try {
                socket.bind(new InetSocketAddress(InetAddress.getByName(ObjectUtils.intToIp(mLocalIpAddress)), 0));
            } catch (Exception e) {
                socket.close();
                throw e;
            }
            mSocket = socket;
        } else {
            mSocket = NetworkManager.getInstance().createUdpSocket();
        }
        addDisplayLog("UDP open, local port = " + mSocket.getLocalPort());
        onConnectionOpened();
    }

    @Override
    protected void closeConnection() {
        stopHeartbeat();
        DatagramSocket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    protected int readBuffer(byte[] buffer) throws Exception {
        DatagramSocket socket = mSocket;
        if (socket == null) {
            throw new SocketException("UDP socket closed");
        }
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        return packet.getLength();
    }

    @Override
    protected void sendBuffer(byte[] buffer) {
        // Not reached: isSendTaskAllowed is false, since a queued packet carries no destination.
    }
}
