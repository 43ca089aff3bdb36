/*
 * The Wi-Fi UDP video link: listens on the phone's UDP port given to the constructor (8888,
 * BaseApplication.STREAM_PORT), bound to the phone's Wi-Fi address when it is known, otherwise
 * through NetworkManager on all addresses. Every datagram goes straight to the
 * OnStreamReceiveListener, in the reused read buffer with its valid length. It sends nothing.
 */
package com.valdelix.baselibrary.connect.wifi;

import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.MsgType;
import com.valdelix.baselibrary.connect.SocketConnection;
import com.valdelix.baselibrary.connect.manager.NetworkManager;
import com.valdelix.baselibrary.listeners.OnStreamReceiveListener;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * UDP 视频流通道
 */
public class StreamUdpConnection extends SocketConnection {

    private final int mPort;
    private final OnStreamReceiveListener onStreamReceiveListener;
    private volatile DatagramSocket mSocket;
    /**
     * The phone's Wi-Fi address as Android's int (first octet in the low byte); 0 means unknown.
     */
    private int mLocalIpAddress;

    public StreamUdpConnection(int port, OnStreamReceiveListener listener) {
        this.mPort = port;
        this.onStreamReceiveListener = listener;
    }

    public void setLocalIpAddress(int localIpAddress) {
        this.mLocalIpAddress = localIpAddress;
    }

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
        return false;
    }

    @Override
    protected void loadPreferences() {
        // Nothing to load: the port comes with the constructor.
    }

    @Override
    protected void openConnection() throws Exception {
        if (mLocalIpAddress != 0) {
            DatagramSocket socket = new DatagramSocket(null);
            try {
                socket.bind(new InetSocketAddress(InetAddress.getByName(ObjectUtils.intToIp(mLocalIpAddress)), mPort));
            } catch (Exception e) {
                socket.close();
                throw e;
            }
            mSocket = socket;
        } else {
            mSocket = NetworkManager.getInstance().createUdpSocket(mPort);
        }
        addDisplayLog("UDP stream open, local port = " + mPort);
        onConnectionOpened();
    }

    @Override
    protected void closeConnection() {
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
            throw new SocketException("UDP stream socket closed");
        }
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        return packet.getLength();
    }

    @Override
    protected void sendBuffer(byte[] buffer) {
        // Not reached: this link only receives (isSendTaskAllowed is false).
    }
}
