/*
 * Builds the Wi-Fi camera's (non-Hisi) queries and sends them through BaseApplication.writeUDPCmd,
 * and recognises the three frame families the parsers switch on. Every query is an FF 53 54 frame
 * (the family of setPanTiltAngle and setPTZTrim) with its code at index 3: where the reply is an
 * FF 53 54 frame, the query uses the reply's code (0x76 status, '3' 0x16 camera, 0x57 Wi-Fi,
 * 0x78 4G flag, 0x79 IMEI, 0x80 licence); where the reply is text or the type header, the code is
 * the reply's first byte ('V' version, 'c' country, 'm' mirror, 't' time, 0xAA type), and 'I'
 * asks for a key frame. FF 53 54 frames fail checkFF3519, so writeUDPCmd sends them to port 8080.
 */
package com.valdelix.baselibrary.helper;

import com.valdelix.baselibrary.base.BaseApplication;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

public class WifiCommandHelper {

    //获取设备类型（版型探测），回复 0xAA 0xFF 头或型号字符串
    public static void getDevType() {
        send(0xAA);
    }

    //获取固件版本，回复 "V?.?.?"
    public static void getVersion() {
        send('V');
    }

    //获取WiFi信息，回复 WiFi名称（FF 53 54 57）与跟随码 "dro..."
    public static void getWifiCode() {
        send(0x57);
    }

    //获取国家码，回复 "cur dist_code=XX"
    public static void getCountryCode() {
        send('c');
    }

    //获取画面翻转，回复 "mir..." 或 "ok"
    public static void getVideoOrientation() {
        send('m');
    }

    //获取当前镜头，回复 FF 53 54 '3' 0x16 index
    public static void getCameraIndex() {
        send('3', 0x16);
    }

    //获取4G IMEI
    public static void get4gImei() {
        send(0x79);
    }

    //获取4G证书
    public static void get4gLicence() {
        send(0x80);
    }

    /**
     * 写入4G证书：the layout of the licence reply, status 2 followed by the licence bytes.
     */
    public static void set4gLicence(byte[] licence) {
        byte[] command = new byte[5 + licence.length];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x53;
        command[2] = (byte) 0x54;
        command[3] = (byte) 0x80;
        command[4] = 0x02;
        System.arraycopy(licence, 0, command, 5, licence.length);
        BaseApplication.getInstance().writeUDPCmd(command);
    }

    //获取设备状态，回复 FF 53 54 76 + 状态结构
    public static void getStatsInfo() {
        send(0x76);
    }

    //下发是否使用4G：1 是，0 否
    public static void set4g(int is4g) {
        send(0x78, is4g);
    }

    //请求I帧
    public static void requestIFrame() {
        send('I');
    }

    /**
     * 同步系统时间，回复以 "tim" 开头。The fields follow HisiCommandHelper.sendSystemTime: year, month,
     * day of month, day of week (0 = Sunday), hour, minute and second, four little-endian bytes each.
     */
    public static void udpSendTime() {
        Calendar c = Calendar.getInstance();
        ByteBuffer buffer = ByteBuffer.allocate(4 + 7 * 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0xFF).put((byte) 0x53).put((byte) 0x54).put((byte) 't');
        buffer.putInt(c.get(Calendar.YEAR)).putInt(c.get(Calendar.MONTH) + 1).putInt(c.get(Calendar.DAY_OF_MONTH))
                .putInt(c.get(Calendar.DAY_OF_WEEK) - 1).putInt(c.get(Calendar.HOUR_OF_DAY))
                .putInt(c.get(Calendar.MINUTE)).putInt(c.get(Calendar.SECOND));
        BaseApplication.getInstance().writeUDPCmd(buffer.array());
    }

    /**
     * FF 35 19 frames: the Hisi commands and their replies (command byte at index 4).
     */
    public static boolean checkFF3519(byte[] data) {
        return data != null && data.length >= 5
                && data[0] == (byte) 0xFF && data[1] == (byte) 0x35 && data[2] == (byte) 0x19;
    }

    /**
     * FF 53 54 frames: notifications and replies with their code at index 3.
     */
    public static boolean checkFF5354(byte[] data) {
        return data != null && data.length >= 4
                && data[0] == (byte) 0xFF && data[1] == (byte) 0x53 && data[2] == (byte) 0x54;
    }

    /**
     * Raw target detection/tracking data: an FF 35 19 frame whose byte 4 is 0xA0, 0xA1 or 0xA2
     * (DataNoticeManager tests this before the other FF 35 19 codes).
     */
    public static boolean isTargetData(byte[] data) {
        return checkFF3519(data)
                && (data[4] == (byte) 0xA0 || data[4] == (byte) 0xA1 || data[4] == (byte) 0xA2);
    }

    private static void send(int... codes) {
        byte[] command = new byte[3 + codes.length];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x53;
        command[2] = (byte) 0x54;
        for (int i = 0; i < codes.length; i++) {
            command[3 + i] = (byte) codes[i];
        }
        BaseApplication.getInstance().writeUDPCmd(command);
    }
}
