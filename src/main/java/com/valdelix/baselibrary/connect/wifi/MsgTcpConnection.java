/*
 * The Wi-Fi TCP command link to the device (gateway port 8888). openConnection connects through
 * NetworkManager with a 5 s timeout; commands queued by sendMessageQueue are written in order by
 * the send loop, and every chunk read is handed to the listener as TCP data. The device closing
 * the connection ends the read loop, which disconnects the link.
 */
package com.valdelix.baselibrary.connect.wifi;

import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.MsgType;
import com.valdelix.baselibrary.connect.SocketConnection;
import com.valdelix.baselibrary.connect.manager.NetworkManager;
import com.valdelix.baselibrary.listeners.OnHandleDataListener;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * TCP 指令通道
 */
public class MsgTcpConnection extends SocketConnection {

    private static final int CONNECT_TIMEOUT = 5000;

    private final String mHost;
    private final int mPort;
    private volatile Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;

    public MsgTcpConnection(OnHandleDataListener listener, String host, int port) {
        this.onHandleDataListener = listener;
        this.mHost = host;
        this.mPort = port;
    }

    @Override
    protected MsgType getMsgType() {
        return MsgType.TCP;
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
        return true;
    }

    @Override
    protected void loadPreferences() {
        // Nothing to load: host and port come with the constructor.
    }

    @Override
    protected void openConnection() throws Exception {
        Socket socket = NetworkManager.getInstance().createTcpSocket(InetAddress.getByName(mHost), mPort, CONNECT_TIMEOUT);
        socket.setTcpNoDelay(true);
        mInputStream = socket.getInputStream();
        mOutputStream = socket.getOutputStream();
        mSocket = socket;
        addDisplayLog("TCP open " + mHost + ":" + mPort);
        onConnectionOpened();
    }

    @Override
    protected void closeConnection() throws Exception {
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    protected int readBuffer(byte[] buffer) throws Exception {
        int n = mInputStream.read(buffer);
        if (n < 0) {
            throw new EOFException("TCP closed by the device");
        }
        return n;
    }

    @Override
    protected void sendBuffer(byte[] buffer) throws Exception {
        mOutputStream.write(buffer);
        mOutputStream.flush();
    }
}
