/*
 * Builds target-tracking command packets and sends them through BaseApplication's UDP writer.
 * Every packet starts with the same four header bytes and a message ID byte. The 29-byte track
 * packets place TargetTrackHandle.convertSendTrackData output at offset 5, so that output must fit
 * in 24 bytes or arraycopy throws. The senders differ only in which TrackResult fields they fill,
 * mostly just state, and in how they log. A low-pass filter and a TrackResult-to-DetectionResult
 * copy sit alongside.
 */
package com.sj.baselibrary.track;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.usb.UsbWriteCommands;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

public class TargetTrackComm {

    /**
     * Weight of the newest sample: new 100 over old 0 gives 30, then 51, and repeated 100s
     * approach 100 geometrically.
     */
    private static final float ALPHA = 0.3f; // 滤波系数，值越小平滑效果越强

    /**
     * 低通滤波
     * @param newValue 新值
     * @param oldValue 旧值
     * @return 滤波后值
     */
    public static float lowPassFilter(float newValue, float oldValue) {
        return ALPHA * newValue + (1 - ALPHA) * oldValue;
    }

    /**
     * 启动/停止目标跟踪
     */
    public static void startTargetTrack(boolean start){
        // Six-byte packet: header, ID 96, then 1 to start or 0 to stop.
        byte[] bytes = new byte[]{
                (byte) 0xff, 0x35, 0x19, 0x0a,   //消息头
                96, (byte) (start?0x01:0x00), // 消息id
        };
        LogUtils.d("目标跟踪：发送启动",
                ObjectUtils.bytesToHexString(bytes), start);

        // Only on start, a two-byte 0xff 0xff packet goes out first, over USB when a USB device is
        // attached, otherwise over UDP to port 8085.
        if (start) {
            // 连接激活
            if(BaseApplication.getInstance().hasUsbDevice()){
                byte[] btConDev = new byte[]{(byte) 0xff,(byte) 0xff};
                UsbWriteCommands.writeUDPCmd(btConDev);
            }else{
                byte[] btConDev = new byte[]{(byte) 0xff,(byte) 0xff};
                BaseApplication.getInstance().writeUDPCmd(8085,btConDev);
            }
        }

        // The 100 ms sleep blocks the caller and spaces the activation packet from the command; an
        // interrupt during it skips sending the command.
        try {
            Thread.sleep(100);
            BaseApplication.getInstance().writeUDPCmd(bytes);
            LogManager.getInstance().addDisplayLog("目标跟踪：请求目标数据 "+BaseApplication.getInstance().hasUsbDevice());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送检测结果到无人机，触发目标跟踪
     */
    public static void sendDetectionResult(TargetTrackModel.DetectionResult detection, int state) {
        // Fixed 29-byte frame: 5 bytes of header and ID, then the converted track data, with zeros
        // past its end.
        byte[] bytes = new byte[29];
        // 消息头
        bytes[0] = (byte) 0xff;
        bytes[1] = 0x35;
        bytes[2] = 0x19;
        bytes[3] = 0x0a;
        // 消息 ID
        bytes[4] = 0x48;

        // A fresh TrackResult takes the detection's fields plus the given state.
        TargetTrackModel.TrackResult trackResult = new TargetTrackModel.TrackResult();
        trackResult.conf = detection.conf;
        trackResult.objectId = detection.objectId;
        trackResult.x = detection.x;
        trackResult.y = detection.y;
        trackResult.width = detection.width;
        trackResult.height = detection.height;
        trackResult.state = state;

        byte[] content = TargetTrackHandle.convertSendTrackData(trackResult);
        // 消息内容
        System.arraycopy(content, 0, bytes, 5, content.length);

        String msg = "目标跟踪：发送跟踪数据 : trackResult = "+trackResult
                +", bytes = "+ObjectUtils.bytesToHexString(bytes);
        LogManager.getInstance().addDisplayLog(msg);
        BaseApplication.getInstance().writeUDPCmd(bytes);
    }

    /**
     * 发送设置跟踪数据到无人机
     */
    public static void sendTrackResult(TargetTrackModel.TrackResult r, int state) {
        // Same frame as sendDetectionResult but built from a TrackResult; copying into a new
        // object leaves r unchanged by the state override. This one logs through LogUtils only.
        byte[] bytes = new byte[29];
        // 消息头
        bytes[0] = (byte) 0xff;
        bytes[1] = 0x35;
        bytes[2] = 0x19;
        bytes[3] = 0x0a;
        // 消息 ID
        bytes[4] = 0x48;

        TargetTrackModel.TrackResult trackResult = new TargetTrackModel.TrackResult();
        trackResult.conf = r.conf;
        trackResult.objectId = r.objectId;
        trackResult.x = r.x;
        trackResult.y = r.y;
        trackResult.width = r.width;
        trackResult.height = r.height;
        trackResult.state = state;

        byte[] content = TargetTrackHandle.convertSendTrackData(trackResult);
        // 消息内容
        System.arraycopy(content, 0, bytes, 5, content.length);

        String msg = "目标跟踪：发送设置跟踪";
        LogUtils.d(msg, ObjectUtils.bytesToHexString(bytes));
        BaseApplication.getInstance().writeUDPCmd(bytes);
    }

    /**
     * 反推TrackResult -> DetectionResult
     */
    public static TargetTrackModel.DetectionResult convertTrackToDetectionResult(TargetTrackModel.TrackResult trackResult) {
        // Only conf, objectId and the box fields are copied; other TrackResult fields such as
        // state are dropped.
        TargetTrackModel.DetectionResult result = new TargetTrackModel.DetectionResult();

        // 1. 直接赋值相同字段
        result.conf = trackResult.conf;
        result.objectId = trackResult.objectId;

        // 2. x/y 直接使用 trackResult 的原始值
        result.x = trackResult.x;
        result.y = trackResult.y;

        // 3. width/height 直接使用 trackResult 的原始值
        result.width = trackResult.width;
        result.height = trackResult.height;

        return result;
    }

    public static void sendTrackStop(){
        // Only state is set, to 0x5; other fields keep whatever TrackResult's constructor gives
        // them.
        byte[] bytes = new byte[29];
        // 消息头
        bytes[0] = (byte) 0xff;
        bytes[1] = 0x35;
        bytes[2] = 0x19;
        bytes[3] = 0x0a;
        // 消息 ID
        bytes[4] = 0x48;

        TargetTrackModel.TrackResult trackResult = new TargetTrackModel.TrackResult();
        trackResult.state = 0x5;

        byte[] content = TargetTrackHandle.convertSendTrackData(trackResult);
        // 消息内容
        System.arraycopy(content, 0, bytes, 5, content.length);

        String msg = "目标跟踪：发送停止跟踪 : state = "+trackResult.state
                +", bytes = "+ObjectUtils.bytesToHexString(bytes);
        LogManager.getInstance().addDisplayLog(msg);
        BaseApplication.getInstance().writeUDPCmd(bytes);
    }

    public static void sendHitchcockStop(){
        // Same frame as sendTrackStop with state 0xd1 instead.
        byte[] bytes = new byte[29];
        // 消息头
        bytes[0] = (byte) 0xff;
        bytes[1] = 0x35;
        bytes[2] = 0x19;
        bytes[3] = 0x0a;
        // 消息 ID
        bytes[4] = 0x48;

        TargetTrackModel.TrackResult trackResult = new TargetTrackModel.TrackResult();
        trackResult.state = 0xd1;

        byte[] content = TargetTrackHandle.convertSendTrackData(trackResult);
        // 消息内容
        System.arraycopy(content, 0, bytes, 5, content.length);

        String msg = "发送停止希区柯克数据 : state = "+trackResult.state
                +", bytes = "+ObjectUtils.bytesToHexString(bytes);
        LogManager.getInstance().addDisplayLog(msg);
        BaseApplication.getInstance().writeUDPCmd(bytes);
    }

    public static void sendTest(byte state){
        // The byte widens to int, so a value like (byte) 0xd1 becomes state -47.
        byte[] bytes = new byte[29];
        // 消息头
        bytes[0] = (byte) 0xff;
        bytes[1] = 0x35;
        bytes[2] = 0x19;
        bytes[3] = 0x0a;
        // 消息 ID
        bytes[4] = 0x48;

        TargetTrackModel.TrackResult trackResult = new TargetTrackModel.TrackResult();
        trackResult.state = state;

        byte[] content = TargetTrackHandle.convertSendTrackData(trackResult);
        // 消息内容
        System.arraycopy(content, 0, bytes, 5, content.length);

        LogUtils.d("发送测试板", ObjectUtils.bytesToHexString(bytes));
        BaseApplication.getInstance().writeUDPCmd(bytes);
    }

    public static void setTrackType(int type){
        // Along with the given type as state, trackId is set to 0x5FFF and conf to 0x99.
        byte[] bytes = new byte[29];
        // 消息头
        bytes[0] = (byte) 0xff;
        bytes[1] = 0x35;
        bytes[2] = 0x19;
        bytes[3] = 0x0a;
        // 消息 ID
        bytes[4] = 0x48;

        TargetTrackModel.TrackResult trackResult = new TargetTrackModel.TrackResult();
        trackResult.trackId = 0x5FFF;
        trackResult.conf = 0x99;
        trackResult.state = type;

        byte[] content = TargetTrackHandle.convertSendTrackData(trackResult);
        // 消息内容
        System.arraycopy(content, 0, bytes, 5, content.length);

        String msg = "发送设置跟踪数据 : state = "+type
                +", bytes = "+ObjectUtils.bytesToHexString(bytes);
        LogManager.getInstance().addDisplayLog(msg);
        BaseApplication.getInstance().writeUDPCmd(bytes);
    }



}
