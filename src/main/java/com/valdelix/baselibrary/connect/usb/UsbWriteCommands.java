/*
 * Commands to the aircraft over the USB accessory link. Every USB frame is one command id byte
 * followed by its payload, in both directions, and a request uses the id its answer comes back
 * with (DataNoticeManager.processUsbNotification and SJBaseApplication.onUsbReceiveData read
 * it): 11 photo names / 12 photo file, 14 video names / 15 video file, 17 remote controller
 * status, 20 relay firmware page. 1 and 2 carry what Wi-Fi sends over UDP and TCP, 3 the video
 * stream (MsgUsbConnection), 13 deletes a file and 16 stops a download. The frames are queued on
 * BaseApplication's USB link, so nothing is sent while no USB link is connected.
 */
package com.valdelix.baselibrary.connect.usb;

import com.valdelix.baselibrary.base.BaseApplication;

public class UsbWriteCommands {

    static final int CMD_UDP = 1;
    static final int CMD_TCP = 2;
    static final int CMD_VIDEO = 3;
    private static final int CMD_PICTURE_NAMES = 11;
    private static final int CMD_PICTURE_FILE = 12;
    private static final int CMD_DELETE_MEDIA = 13;
    private static final int CMD_VIDEO_NAMES = 14;
    private static final int CMD_VIDEO_FILE = 15;
    private static final int CMD_INTERRUPT_DOWNLOAD = 16;
    private static final int CMD_REMOTE_CONTROL_STATUS = 17;
    private static final int CMD_RELAY_UPGRADE = 20;

    public static void writeUDPCmd(byte[] bytes) {
        write(CMD_UDP, bytes);
    }

    public static void writeTCPCmd(byte[] bytes) {
        write(CMD_TCP, bytes);
    }

    //读取遥控器状态，回复 17：4 个状态字节
    public static void readRemoteControlStatus() {
        write(CMD_REMOTE_CONTROL_STATUS, null);
    }

    //读取相册图片名称，回复 11：以 0d0a 分隔的文件名
    public static void readRemotePictures() {
        write(CMD_PICTURE_NAMES, null);
    }

    //读取相册视频名称，回复 14
    public static void readRemoteVideo() {
        write(CMD_VIDEO_NAMES, null);
    }

    //下载图片，回复 12：文件数据
    public static void downloadRemotePictures(byte[] filename) {
        write(CMD_PICTURE_FILE, filename);
    }

    //下载视频，回复 15：文件数据
    public static void downloadRemoteVideo(byte[] filename) {
        write(CMD_VIDEO_FILE, filename);
    }

    //删除文件
    public static void deleteRemoteMedia(byte[] filename) {
        write(CMD_DELETE_MEDIA, filename);
    }

    //中断下载
    public static void interruptDownload() {
        write(CMD_INTERRUPT_DOWNLOAD, null);
    }

    //中继固件升级：一包固件数据，回复 20
    public static void relayUpgrade(byte[] data) {
        write(CMD_RELAY_UPGRADE, data);
    }

    static byte[] frame(int command, byte[] payload) {
        int length = payload == null ? 0 : payload.length;
        byte[] frame = new byte[1 + length];
        frame[0] = (byte) command;
        if (length > 0) {
            System.arraycopy(payload, 0, frame, 1, length);
        }
        return frame;
    }

    private static void write(int command, byte[] payload) {
        BaseApplication.getInstance().sendUsbMessage(frame(command, payload));
    }
}
