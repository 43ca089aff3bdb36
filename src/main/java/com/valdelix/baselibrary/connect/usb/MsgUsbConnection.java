/*
 * The USB accessory link. openConnection opens the accessory found by UsbDeviceManager and reads
 * and writes its file descriptor; each read is one USB frame, a command id byte and its payload
 * (the ids are listed in UsbWriteCommands). Command 1 goes to the listener as UDP data and 2 as
 * TCP data, 3 carries video to the OnStreamReceiveListener while the stream is open, and any other
 * command is posted to the notice Handler as RECEIVE_DATA_USB with the command id in arg1 and the
 * payload in obj. Every frame is also reported to the listener (as NONE when it is neither UDP nor
 * TCP), so every USB frame feeds the link heartbeat.
 */
package com.valdelix.baselibrary.connect.usb;

import android.os.Handler;
import android.os.ParcelFileDescriptor;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.MsgType;
import com.valdelix.baselibrary.connect.SocketConnection;
import com.valdelix.baselibrary.connect.manager.UsbDeviceManager;
import com.valdelix.baselibrary.listeners.OnHandleDataListener;
import com.valdelix.baselibrary.listeners.OnStreamReceiveListener;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * USB 通信通道
 */
public class MsgUsbConnection extends SocketConnection {

    private final Handler mNoticeHandler;
    private OnStreamReceiveListener onStreamReceiveListener;
    private volatile boolean isVideoStreamOpen = false;
    private ParcelFileDescriptor mFileDescriptor;
    private FileInputStream mInputStream;
    private FileOutputStream mOutputStream;

    public MsgUsbConnection(OnHandleDataListener listener, Handler noticeHandler) {
        this.onHandleDataListener = listener;
        this.mNoticeHandler = noticeHandler;
    }

    public void setOnStreamReceiveListener(OnStreamReceiveListener listener) {
        this.onStreamReceiveListener = listener;
    }

    /**
     * Asks the aircraft to start sending video frames (command 3, payload 1).
     */
    public void openVideoStream() {
        isVideoStreamOpen = true;
        sendMessageQueue(UsbWriteCommands.frame(UsbWriteCommands.CMD_VIDEO, new byte[]{1}));
    }

    /**
     * Asks the aircraft to stop the video (command 3, payload 0); frames still arriving are dropped.
     */
    public void closeVideoStream() {
        isVideoStreamOpen = false;
        sendMessageQueue(UsbWriteCommands.frame(UsbWriteCommands.CMD_VIDEO, new byte[]{0}));
    }

    @Override
    protected void onHandleData(int length, byte[] data) {
        if (length < 1) {
            return;
        }
        int command = data[0] & 0xFF;
        byte[] payload = Arrays.copyOfRange(data, 1, length);
        MsgType msgType = command == UsbWriteCommands.CMD_UDP ? MsgType.UDP
                : command == UsbWriteCommands.CMD_TCP ? MsgType.TCP : MsgType.NONE;
        if (onHandleDataListener != null) {
            onHandleDataListener.onHandleData(msgType, CommunicationChannel.USB, ExternalDevType.USB, payload);
        }
        if (command == UsbWriteCommands.CMD_VIDEO) {
            if (isVideoStreamOpen && onStreamReceiveListener != null) {
                onStreamReceiveListener.onReceive(payload, payload.length);
            }
        } else if (msgType == MsgType.NONE && mNoticeHandler != null) {
            mNoticeHandler.sendMessage(mNoticeHandler.obtainMessage(BaseApplication.RECEIVE_DATA_USB, command, 0, payload));
        }
    }

    @Override
    protected MsgType getMsgType() {
        return MsgType.NONE;
    }

    @Override
    protected CommunicationChannel getCommunicationChannel() {
        return CommunicationChannel.USB;
    }

    @Override
    protected ExternalDevType getExternalDevType() {
        return ExternalDevType.USB;
    }

    @Override
    protected boolean isSendTaskAllowed() {
        return true;
    }

    @Override
    protected void loadPreferences() {
        // Nothing to load: the accessory comes from UsbDeviceManager.
    }

    @Override
    protected void openConnection() throws Exception {
        ParcelFileDescriptor fileDescriptor = UsbDeviceManager.getInstance().getParcelFileDescriptor();
        if (fileDescriptor == null) {
            throw new IOException("USB accessory can not be opened");
        }
        mFileDescriptor = fileDescriptor;
        mInputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        mOutputStream = new FileOutputStream(fileDescriptor.getFileDescriptor());
        addDisplayLog("USB open");
        onConnectionOpened();
    }

    @Override
    protected void closeConnection() throws Exception {
        isVideoStreamOpen = false;
        if (mFileDescriptor != null) {
            mFileDescriptor.close();
            mFileDescriptor = null;
        }
    }

    @Override
    protected int readBuffer(byte[] buffer) throws Exception {
        int n = mInputStream.read(buffer);
        if (n < 0) {
            throw new EOFException("USB accessory closed");
        }
        return n;
    }

    @Override
    protected void sendBuffer(byte[] buffer) throws Exception {
        mOutputStream.write(buffer);
        mOutputStream.flush();
    }
}
