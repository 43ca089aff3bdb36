/*
 * The Wi-Fi UDP notification link: listens on the phone's UDP port 8081
 * (BaseApplication.DEV_UDP_PORT_8081, the device's notification port in the RTM port table) and
 * hands every datagram the device pushes there to the listener as UDP data. It sends nothing.
 */
package com.valdelix.baselibrary.connect.wifi;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.MsgType;
import com.valdelix.baselibrary.connect.SocketConnection;
import com.valdelix.baselibrary.connect.manager.NetworkManager;
import com.valdelix.baselibrary.listeners.OnHandleDataListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * UDP 主动通知接收通道
 */
public class MsgUdpReceiveConnection extends SocketConnection {

    private volatile DatagramSocket mSocket;

    public MsgUdpReceiveConnection(OnHandleDataListener listener) {
        this.onHandleDataListener = listener;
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
        // Nothing to load: the port is fixed.
    }

    @Override
    protected void openConnection() throws Exception {
        mSocket = NetworkManager.getInstance().createUdpSocket(BaseApplication.DEV_UDP_PORT_8081);
        addDisplayLog("UDP receive open, local port = " + mSocket.getLocalPort());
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
            throw new SocketException("UDP socket closed");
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
