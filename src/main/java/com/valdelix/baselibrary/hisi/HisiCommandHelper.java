/*
 * Builds the binary control packets for a device and sends them over UDP through
 * BaseApplication.writeUDPCmd. Every packet starts with the same four fixed bytes, has the command
 * byte at index 4 and then parameters whose width depends on the helper: one byte per plain int,
 * four big-endian bytes for offsets, counts, durations and values, raw file name bytes, or
 * little-endian time fields. The sendData overloads, sendDataModeTo4byte and sendRecordMode also
 * hand the packet to CommandSenderManager, which resends it under its command byte until a
 * response cancels it; the NoSender, file, time and 2-byte helpers write only once. The public
 * methods are thin wrappers that pick a command byte and a helper.
 */
package com.valdelix.baselibrary.hisi;

import android.text.TextUtils;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.Date;

public class HisiCommandHelper {

    //获取传感器数据
    public static void getSensor(){
        sendData(0x02);
    }

    /**
     * 获取拍照or录像文件数量
     * Modetype：拍照or录像 PHOTO (0)，RECORD：(1)
     */
    public static void getFileNumbers(int Modetype){
        // Modetype is cut to its low byte; the 6-byte packet goes to the resend manager.
        sendData(0x26,Modetype);
    }

    /**
     * 获取拍照or录像文件
     * Modetype：拍照or录像 PHOTO (0)，RECORD：(1)
     * Offset:文件索引偏移量
     * DataLen:文件数量
     */
    public static void getFileList(int Modetype,int Offset,int DataLen){
        // Offset and DataLen each go out as four big-endian bytes in a 14-byte packet that is
        // written once and never queued for resend.
        sendGetFileList(0x27,Modetype,Offset,DataLen);
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String filename){
        // Same file name layout as getFileInfo with command byte 0x29; nothing is sent for a null
        // or empty name.
        sendGetFileInfo(0x29,filename);
    }

    /**
     * 获取文件信息
     * filename:文件名
     */
    public static void getFileInfo(String filename){
        sendGetFileInfo(0x25,filename);
    }

    /**
     * 设置模式
     */
    public static void setWorkMode(int Mode){
        sendData(0x04,Mode);
    }

    /**
     * 获取模式
     */
    public static void getWorkMode(){
        sendData(0x05);
    }

    /**
     * 设置白平衡
     * Mode:模式
     * value:数值（4字节）
     */
    public static void setWb(int Mode, int value){
        // Mode takes one byte and value four big-endian bytes after it: value 0x01020304 goes out
        // as 01 02 03 04.
        sendDataModeTo4byte(0x07,Mode,value);
    }

    /**
     * 获取白平衡
     */
    public static void getWb(){
        sendData(0x08);
    }

    /**
     * 设置对比度
     */
    public static void setContrast(int value){
        sendData(0x09,value);
    }

    /**
     * 获取对比度
     */
    public static void getContrast(){
        sendData(0x0a);
    }

    /**
     * 设置饱和度
     */
    public static void setSaturation(int value){
        sendData(0x0b,value);
    }

    /**
     * 获取饱和度
     */
    public static void getSaturation(){
        sendData(0x0c);
    }

    /**
     * 设置锐度
     * Mode:模式
     * value:数值（4字节）
     */
    public static void setSharpen(int Mode, int value){
        // Same 10-byte layout as setWb; this packet is also tracked by the resend manager, under
        // 0x0d.
        sendDataModeTo4byte(0x0d,Mode,value);
    }

    /**
     * 获取锐度
     */
    public static void getSharpen(){
        sendData(0x0e);
    }

    /**
     * 设置亮度
     */
    public static void setLuma(int value){
        sendData(0x0f,value);
    }

    /**
     * 获取亮度
     */
    public static void getLuma(){
        sendData(0x10);
    }

    /**
     * 数码缩放
     */
    public static void setZoom(int Mode, int value){
    // Two one-byte parameters make a 7-byte packet; values above 255 keep only their low 8 bits.
    sendData(0x20,Mode,value);
}

    /**
     * 获取数码缩放
     */
    public static void getZoom(){
        sendData(0x21);
    }

    /**
     * 设置拍照模式
     */
    public static void setPhotoMode(int Mode, int TimeSet){
        sendData(0x17,Mode,TimeSet);
    }

    /**
     * 获取拍照模式
     */
    public static void getPhotoMode(){
        sendData(0x18);
    }

    /**
     * 设置录像模式
     * Setsec:录像时长（4字节）
     */
    public static void setRecordMode(int Mode, int Resolution, int Setsec){
        // Mode and Resolution take one byte each and Setsec four big-endian bytes, 11 bytes in
        // total.
        sendRecordMode(0x1c,Mode,Resolution,Setsec);
    }

    /**
     * 获取录像模式
     */
    public static void getRecordMode(){
        sendData(0x1d);
    }

    /**
     * 单张拍照
     */
    public static void photoSingle(int Setsec){
        // Here Setsec is cut to a single byte, unlike setRecordMode where the duration takes four.
        sendData(0x3d,Setsec);
    }

    /**
     * 连续拍照
     */
    public static void photoMulti(int Number){
        sendData(0x3e,Number);
    }

    /**
     * 快速录像拍照
     */
    public static void recordPhoto(int Resolution){
        sendData(0x24,Resolution);
    }

    /**
     * 录像
     * true:开始录像
     * false:结束录像
     */
    public static void record(boolean Enable){
        // Start and stop use separate command bytes, so each has its own resend slot and sending
        // stop does not cancel a pending resend of start.
        if(Enable){
            sendData(0x22);
        }else{
            sendData(0x23);
        }
    }

    /**
     * 设置录像分辨率
     */
    public static void recordResolution(int Resolution){
        sendData(0x1e,Resolution);
    }

    /**
     * 获取录像分辨率
     */
    public static void getRecordResolution(){
        sendData(0x1f);
    }


    /**
     * 设置osd
     */
    public static void setOsd(int Type){
        sendData(0x2a,Type);
    }

    /**
     * 获取osd 状态
     */
    public static void getOsd(int Type){
        sendData(0x2b,Type);
    }

    /**
     * 防抖
     */
    public static void setAntiShake(int Type){
        sendData(0x2c,Type);
    }

    /**
     * 获取防抖
     */
    public static void getAntiShake(){
        sendData(0x2d);
    }

    /**
     * 格式化sd卡
     */
    public static void formatSDCard(){
        sendData(0x11);
    }

    /**
     * 获取sd卡容量
     */
    public static void getSDCardInfo(){
        // Sent once without resend tracking, so a lost request is not repeated.
        sendDataNoSender(0x2e);
    }

    /**
     * 功能测试指令
     */
    public static void testPhoto(int Type){
        sendData(0xf0,Type);
    }

    /**
     * 获取模组摄像头温度
     */
    public static void getTemperature() {
        // Always carries a zero parameter byte and is not tracked for resend.
        sendDataNoSender(0x36,0x00);
    }

    /**
     * 切换模式
     */
    public static void setSwitchMode(int Channel){
        sendData(0x4c,Channel);
    }

    /**
     * 设置延时（2字节）
     */
    public static void setTimeLag(int Setsec){
        // Only the low 16 bits of Setsec are sent, high byte first: 0x0102 becomes 01 02, and
        // 0x10102 also becomes 01 02; not tracked for resend.
        sendDataTo2byte(0x3a,Setsec);
    }
    /**
     * 设置三维距离信息
     */
    public static void setCaptureDisData(){
        sendData(0x4d);
    }
    /**
     * 功率设置
     */
    public static void setPower(int Mode){
        sendData(0x4e,Mode);
    }

    /**
     * 设置wifi信道
     */
    public static void setWifiChannel(int channel){
        sendData(0x4b,channel);
    }

    /**
     * 获取wifi信道
     */
    public static void getWifiChannel(){
        sendData(0x4a);
    }

    /**
     * 设置I帧等级
     */
    public static void setIFameLevel(int level){
        sendData(0x47,level);
    }

    public static void getRctChannel(){
        // Fire-and-forget 5-byte packet that bypasses the resend manager.
        sendDataNoSender(0x66);
    }


    public static void requestIFame(){
        sendDataNoSender(0x16);
    }

    public static void setWeightless(int level1,int level2){
        sendData(0x65,level1,level2);
    }

    /**
     * 发送自定义命令
     * cmd : 命令字
     * data : 附加数据
     * isManager : 是否加入重发管理
     */
    public static void sendCustomCommand(int cmd ,byte[] data, boolean isManager){
        // A null data array counts as zero length, which gives a bare 5-byte packet.
        int length = 0;
        if(data != null){
            length = data.length;
        }
        byte[] command = new byte[5 + length];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        if(data != null && length > 0){
            // The payload starts right after the command byte, at index 5.
            System.arraycopy(data, 0, command, 5, length);
        }
        // Written here whether or not isManager is set; when it is, the manager keys the resend on
        // the low byte of cmd.
        BaseApplication.getInstance().writeUDPCmd(command);
        if(isManager)CommandSenderManager.getInstance().sendCommand(command, command[4]);
    }

    /**
     * Public 5-byte variant that writes once and skips CommandSenderManager.
     */
    public static void sendDataNoSender(int cmd){
        byte[] command = new byte[5];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        BaseApplication.getInstance().writeUDPCmd(command);
    }


    /**
     * 发送命令 无参数
     */
    private static void sendData(int cmd) {
        // Layout shared by every helper below: four fixed bytes at indices 0 to 3, the command at
        // 4, parameters from 5 on.
        byte[] command = new byte[5];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        BaseApplication.getInstance().writeUDPCmd(command);

        // Keying on command[4] means a later command with the same byte replaces this one's
        // pending resend.
        CommandSenderManager.getInstance().sendCommand(command, command[4]);
    }

    /**
     * 发送命令 param 1 byte
     */
    private static void sendData(int cmd, int param) {
        byte[] command = new byte[6];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        // The byte cast keeps the low 8 bits, so 300 (0x12C) is sent as 0x2C.
        command[5] = (byte) param;
        BaseApplication.getInstance().writeUDPCmd(command);
        CommandSenderManager.getInstance().sendCommand(command, command[4]);
    }

    /**
     * Private counterpart used by getTemperature; one write, no resend.
     */
    private static void sendDataNoSender(int cmd,int param){
        byte[] command = new byte[6];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        command[5] = (byte) param;
        BaseApplication.getInstance().writeUDPCmd(command);

    }

    /**
     * 发送命令 2 byte
     */
    private static void sendData(int cmd, int param1, int param2) {
        byte[] command = new byte[7];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        command[5] = (byte) param1;
        command[6] = (byte) param2;
        BaseApplication.getInstance().writeUDPCmd(command);
        CommandSenderManager.getInstance().sendCommand(command, command[4]);
    }


    /**
     * 发送命令 2 byte
     */
    private static void sendDataTo2byte(int cmd, int value) {
        byte[] command = new byte[7];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        command[5] = (byte) ((value & 0xFF00) >> 8);
        command[6] = (byte) ((value & 0xFF) >> 0);
        BaseApplication.getInstance().writeUDPCmd(command);
    }

    private static void sendDataTo4byte(int cmd, int value){
        byte[] command = new byte[9];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        command[5] = (byte) ((value & 0xFF000000) >> 24);
        command[6] = (byte) ((value & 0xFF0000) >> 16);
        command[7] = (byte) ((value & 0xFF00) >> 8);
        command[8] = (byte) (value & 0xFF);
        BaseApplication.getInstance().writeUDPCmd(command);
    }

    private static void sendDataModeTo4byte(int cmd, int mode, int value){
        byte[] command = new byte[10];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        command[5] = (byte) mode;
        // The shift sign-fills for negative values, but the byte cast keeps only the low 8 bits,
        // so the top byte still comes out right: 0xFF000000 gives 0xFF.
        command[6] = (byte) ((value & 0xFF000000) >> 24);
        command[7] = (byte) ((value & 0xFF0000) >> 16);
        command[8] = (byte) ((value & 0xFF00) >> 8);
        command[9] = (byte) (value & 0xFF);
        BaseApplication.getInstance().writeUDPCmd(command);
        CommandSenderManager.getInstance().sendCommand(command, command[4]);
    }

    /**
     * 发送录像模式命令 mode、param 各1 byte，value 4 byte
     */
    private static void sendRecordMode(int cmd, int mode, int param, int value) {
        byte[] command = new byte[11];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        command[5] = (byte) mode;
        command[6] = (byte) param;
        command[7] = (byte) ((value & 0xFF000000) >> 24);
        command[8] = (byte) ((value & 0xFF0000) >> 16);
        command[9] = (byte) ((value & 0xFF00) >> 8);
        command[10] = (byte) (value & 0xFF);
        BaseApplication.getInstance().writeUDPCmd(command);
        CommandSenderManager.getInstance().sendCommand(command, command[4]);
    }

    public static void sendSystemTime() {
        // 5 header bytes plus 7 fields of 4 bytes each gives 33.
        byte[] command = new byte[33];
        Date date = new Date();

        // Date's getters return years since 1900 and 0-based months, hence the offsets; getDay
        // gives 0 for Sunday up to 6 for Saturday.
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int dayOfMonth = date.getDate();
        int dayOfWeek = date.getDay();

        int Hour = date.getHours();
        int Minute = date.getMinutes();
        int Second = date.getSeconds();

        LogUtils.i("设置系统时间 : ", year, month, dayOfMonth, dayOfWeek, Hour, Minute, Second);

        // 每个字段按4字节小端序排列
        byte[] param = new byte[]{
                (byte) (year & 0xFF), (byte) ((year & 0xFF00) >> 8), (byte) ((year & 0xFF0000) >> 16), (byte) ((year & 0xFF000000) >> 24),
                (byte) (month & 0xFF), (byte) ((month & 0xFF00) >> 8), (byte) ((month & 0xFF0000) >> 16), (byte) ((month & 0xFF000000) >> 24),
                (byte) (dayOfMonth & 0xFF), (byte) ((dayOfMonth & 0xFF00) >> 8), (byte) ((dayOfMonth & 0xFF0000) >> 16), (byte) ((dayOfMonth & 0xFF000000) >> 24),
                (byte) (dayOfWeek & 0xFF), (byte) ((dayOfWeek & 0xFF00) >> 8), (byte) ((dayOfWeek & 0xFF0000) >> 16), (byte) ((dayOfWeek & 0xFF000000) >> 24),
                (byte) (Hour & 0xFF), (byte) ((Hour & 0xFF00) >> 8), (byte) ((Hour & 0xFF0000) >> 16), (byte) ((Hour & 0xFF000000) >> 24),
                (byte) (Minute & 0xFF), (byte) ((Minute & 0xFF00) >> 8), (byte) ((Minute & 0xFF0000) >> 16), (byte) ((Minute & 0xFF000000) >> 24),
                (byte) (Second & 0xFF), (byte) ((Second & 0xFF00) >> 8), (byte) ((Second & 0xFF0000) >> 16), (byte) ((Second & 0xFF000000) >> 24),
        };

        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) 0x03;

        // Copies the 28 little-endian field bytes (low byte first, month 12 as 0C 00 00 00) into
        // indices 5 to 32 in the order year, month, day, weekday, hour, minute, second.
        for (int i = 0; i < 28; i++) {
            command[5 + i] = param[i];
        }
        // Written once; the time packet is not tracked for resend.
        BaseApplication.getInstance().writeUDPCmd(command);

    }

    /**
     * begin and end are the offset and count passed by getFileList, big-endian in bytes 6 to 9 and
     * 10 to 13.
     */
    private static void sendGetFileList(int cmd, int param, int begin,int end){
        byte[] command = new byte[14];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        command[5] = (byte) param;
        command[6] = (byte) ((begin & 0xFF000000) >> 24);
        command[7] = (byte) ((begin & 0xFF0000) >> 16);
        command[8] = (byte) ((begin & 0xFF00) >> 8);
        command[9] = (byte) (begin & 0xFF);
        command[10] = (byte) ((end & 0xFF000000) >> 24);
        command[11] = (byte) ((end & 0xFF0000) >> 16);
        command[12] = (byte) ((end & 0xFF00) >> 8);
        command[13] = (byte) (end & 0xFF);
        BaseApplication.getInstance().writeUDPCmd(command);
    }


    private static void sendGetFileInfo(int cmd, String filename){
        // TextUtils.isEmpty covers both null and an empty string, so no packet is sent for either.
        if(TextUtils.isEmpty(filename)) return;
        // Uses the platform default charset, UTF-8 on Android, with no terminator or length byte;
        // only the packet length marks where the name ends.
        byte[] fdata = filename.getBytes();
        byte[] command = new byte[fdata.length+5];
        command[0] = (byte) 0xFF;
        command[1] = (byte) 0x35;
        command[2] = (byte) 0x19;
        command[3] = (byte) 0x0A;
        command[4] = (byte) cmd;
        System.arraycopy(fdata, 0, command, 5, fdata.length);
        BaseApplication.getInstance().writeUDPCmd(command);
    }
}
