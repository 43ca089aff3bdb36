/*
 * Static entry point to the native vison_main library. It covers device status parsing, video,
 * USB, looped USB and audio streams, frame decoding and pixel conversion, recording, and an SRT
 * receiver. Each stream type has its own create, add, get and release calls. Decoding comes in two
 * forms: one returns a new array, the other writes into a caller buffer and returns an int.
 */
package com.valdelix.sdk;

public class VNDK {
    static {
        // Runs once when the class is first used; if the library cannot be loaded, class
        // initialization fails and no method here is usable.
        System.loadLibrary("vison_main");
    }

    public static native String getVersion();
    //设置日志输出
    public static native void setShowLog(boolean enable);
    //解析设备状态信息
    public static native DeviceStatus DeviceStatusParser(byte[] frame, int length);

    public static native void createVideoStream(int mode);

    public static native void addVideoStream(byte[] data, int size);

    public static native void add872Stream(byte[] data, int size);

    public static native void releaseVideoStream();

    //解码帧并返回数组
    public static native byte[] decodeFrameArray(byte[] frame, int length, int[] param);

    //解码帧并写入缓冲区
    public static native int decodeFrameBuffer(byte[] frame, int length, byte[] buffer, int[] param);

    //获取解码帧
    public static native byte[] getVideoOneFrameArray(boolean hasFilter, int[] params, int timeoutMs);

    //获取解码帧并写入缓冲区
    public static native int getVideoOneFrameBuffer(boolean hasFilter, byte[] buffer, int[] params);


    public static native boolean initDecode(int params);

    public static native void releaseDecode();

    public static native void createUsbStream();

    public static native void addUsbStream(byte[] data, int size);

    public static native void releaseUsbStream();

    public static native byte[] getUsbOneFrame(int[] params);

    //USB流环路
    public static native void createLoopUsbStream();
    //USB流环路
    public static native void addLoopUsbStream(byte[] data, int size);
    //USB流环路
    public static native void releaseLoopUsbStream();

    public static native void addAudioStream(byte[] data, int size);

    public static native void createAudioStream();

    public static native void releaseAudioStream();

    public static native byte[] getAudioOneFrame();

    //NV12转I420
    public static native void convertNV12ToI420(byte[] input, byte[] output, int width, int height);

    //USB流环路
    public static native int getLoopUsbOneFrame(byte[] jpegFrame, int[] params);

    public static native int convertJPEGToI420(byte[] jpegFrame, int frameSize, byte[] i420Buf, int width, int height);
    
    /**
     * 判断是否为jpeg帧并返回该帧的像素尺寸
     *
     * @param jpegFrame JPEG 帧数据
     * @param jpegSize JPEG 帧大小（字节）
     * @param dimensions    输出参数，用于存储图像尺寸
     */
    public static native int getJPEGPixels(byte[] jpegFrame, int jpegSize, int[] dimensions);

    public static native int startRecordVideo(boolean bRend, int mode, String savePath, int videoType, int audioType);

    public static native int stopRecordVideo();

    /**
     * Takes the port and the callback that will receive incoming data; srtStart, srtStop and
     * srtRelease follow, and srtGetStats reads the counters.
     */
    public static native boolean srtInit(int port,  VNDK.SrtDataCallback callback);

    public static native boolean srtStart();

    public static native void srtStop();

    public static native void srtRelease();

    public static native SrtStats srtGetStats();

    // 数据回调接口：
    public interface SrtDataCallback {
        /**
         * Each call hands over one chunk of received bytes as a byte array.
         */
        void onDataReceived(byte[] data);
    }

    public static native int testData(String inputData, String outPath1, String outPath2);

}
