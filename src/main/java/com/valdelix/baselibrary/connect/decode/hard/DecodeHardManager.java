/*
 * Hardware video decoding through MediaCodec in asynchronous mode. isSupportHardDecode picks the
 * H.264 or H.265 type from the stream type and records a matching decoder's info. initDecode needs
 * that info to choose an output color format, then creates, configures and starts the codec on its
 * own handler thread. Frames pushed with decodeFrame wait in an input queue that the input
 * callback drains; decoded frames are copied into pooled arrays, repacked from NV12 to I420 when
 * needed, and either handed to FrameCacheManager or sent straight to the listener. isStarted gates
 * both input and callbacks until release tears everything down.
 */
package com.valdelix.baselibrary.connect.decode.hard;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.decode.cache.FrameCacheManager;
import com.valdelix.baselibrary.connect.manager.StreamInfoManager;
import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.sdk.VNDK;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class DecodeHardManager {

    public static final String MIME_TYPE_H264 = "video/avc";    // H.264 Advanced Video Coding
    public static final String MIME_TYPE_H265 = "video/hevc";   // H.265 High Efficiency Video Coding
    /**
     * Set by isSupportHardDecode and again by initDecode; getColorFormat reads it.
     */
    private String mMimeType = MIME_TYPE_H264; // H.264 Advanced Video
    private static DecodeHardManager mInstance;


    private MediaCodec mCodec;
    private HandlerThread decodeHandlerThread;
    private Handler decodeHandler;
    private Thread mInputThread;
    /**
     * Base for presentation timestamps, taken when initDecode creates the codec.
     */
    private long startTime;
    private long lastTimeUS;
    /**
     * Recorded by isSupportHardDecode; getColorFormat dereferences it, so that check must run
     * before initDecode.
     */
    private MediaCodecInfo mCodecInfo;
    /**
     * Chosen by getColorFormat; semi-planar output is repacked to I420 in outputBuffer, and 0
     * means neither 4:2:0 layout was offered.
     */
    private int mColorFormat = 0;
    /**
     * Compressed frames waiting for an input buffer; filled by decodeFrame and drained one per
     * callback.
     */
    private final ConcurrentLinkedQueue<byte[]> inputFrameQueue = new ConcurrentLinkedQueue<>();
    /**
     * Pool of decoded-frame arrays, refilled by reset and rebuilt on each format change.
     */
    private final ConcurrentLinkedQueue<byte[]> outputFrameQueue = new ConcurrentLinkedQueue<>();
    private int frameWidth = 0;
    private int frameHeight = 0;

    /**
     * Set only after the codec starts and cleared first in release, so new input and late
     * callbacks are ignored.
     */
    private final AtomicBoolean isStarted = new AtomicBoolean(false);


    private DecodeHardManager() {
    }


    /**
     * Created once, lazily, under the class lock.
     */
    public static DecodeHardManager getInstance() {
        if (mInstance == null) {
            synchronized (DecodeHardManager.class) {
                if (mInstance == null) {
                    mInstance = new DecodeHardManager();
                }
            }
        }
        return mInstance;
    }


    public void initDecode(String mimeType) {
        mMimeType = mimeType;
        try {
            mColorFormat = getColorFormat();
            // 1280x720 only seeds configuration; the real size arrives later in
            // onOutputFormatChanged.
            MediaFormat format = MediaFormat.createVideoFormat(mMimeType, 1280, 720);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
            // The decoder is looked up again across all codecs for this full format, so it is
            // chosen independently of the one isSupportHardDecode recorded.
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            String name = mediaCodecList.findDecoderForFormat(format);
            if (name == null) {
                throw new IOException("no decoder for format " + format);
            }
            LogUtils.d("解码器", "当前使用的 name is " + name, mMimeType, mColorFormat);
            LogManager.getInstance().addDisplayLog("创建解码器 :" + name);
            mCodec = MediaCodec.createByCodecName(name);

            startTime = System.nanoTime();
            // Codec callbacks run on this dedicated looper thread rather than on the caller's
            // thread.
            decodeHandlerThread = new HandlerThread("DecodeHardManager");
            decodeHandlerThread.start();
            decodeHandler = new Handler(decodeHandlerThread.getLooper());

            // The callback is set before configure so the codec runs in asynchronous mode.
            mCodec.setCallback(mCallback, decodeHandler);
            mCodec.configure(format, null, null, 0);
            mCodec.start();
            isStarted.set(true);

        } catch (IOException e) {
            // Only IOException from codec creation is caught here, and isStarted is not set in
            // that case.
            LogManager.getInstance().addDisplayLog("硬解码创建失败 :" + e.getMessage());
            LogUtils.e("硬解码创建失败 MimeType:" + mMimeType + "ColorFormat :" + mColorFormat + " error:" + e.getMessage());
        }
    }

    MediaCodec.Callback mCallback = new MediaCodec.Callback() {

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {

            if (!isStarted.get()) {
                LogManager.getInstance().addDisplayLog("onInputBufferAvailable MediaCodec stop");
                return;
            }

            // One queued frame per available buffer. Example: 2.5 s after initDecode, the
            // timestamp is 2,500,000 µs.
            byte[] data = inputFrameQueue.poll();
            long presentationTimeUs = (System.nanoTime() - startTime) / 1000L;
            if (data != null) {
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                if (inputBuffer != null) {
                    inputBuffer.put(data, 0, data.length);
                    codec.queueInputBuffer(index, 0, data.length, presentationTimeUs, 0);
                } else {
                    LogUtils.e("inputBuffer is null");
                }
            } else {
                // With no input waiting, an empty buffer is queued so the index goes back to the
                // codec and further input callbacks keep arriving.
                codec.queueInputBuffer(index, 0, 0, presentationTimeUs, 0);
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {

            if (!isStarted.get()) {
                LogManager.getInstance().addDisplayLog("onOutputBufferAvailable MediaCodec stop");
                return;
            }
            try {
                ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                byte[] data;
                if (outputBuffer == null) {
                    LogManager.getInstance().addDisplayLog("outputBuffer is null");
                    codec.releaseOutputBuffer(index, false);
                    return;
                }
                // Reuse a pooled array when one is free, or else allocate one of the reported
                // size.
                data = outputFrameQueue.poll();
                if (data == null || data.length < info.size) {
                    data = new byte[info.size];
                }
                // Copies info.size bytes read from info.offset into the start of the array; a
                // pooled array holds width*height*3/2 bytes.
                outputBuffer.position(info.offset);
                outputBuffer.get(data, 0, info.size);

                boolean isRenderToSurface = false;
                // Nothing is rendered, since configure received no surface; the bytes travel
                // through the listener instead.
                codec.releaseOutputBuffer(index, isRenderToSurface);
                outputBuffer(data, isKeyFrame);
            } catch (Exception e) {
                LogManager.getInstance().addExceptionLog(e);
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            LogUtils.e(e.getMessage());
            LogManager.getInstance().addDisplayLog("异步解码错误 :" + e.getMessage());
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            frameWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            frameHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
            LogUtils.i("onOutputFormatChanged: ", frameWidth, frameHeight);
            // Arrays pooled for the old size no longer fit, so they are discarded before
            // refilling.
            outputFrameQueue.clear();
            // Example: 1280x720 gives 30 arrays of 1,382,400 bytes each, one 4:2:0 frame apiece.
            for (int i = 0; i < 30; i++) {
                byte[] data = new byte[frameWidth * frameHeight * 3 / 2];
                outputFrameQueue.add(data);
            }

            StreamInfoManager.getInstance().setFrameResolution(frameWidth, frameHeight);
            PlayInfo.setFrameResolution(frameWidth, frameHeight);
        }
    };


    /**
     * Counts the frame for decode fps, then routes it: NV12 output is repacked into a fresh I420
     * array, and other formats pass through unchanged. When caching is enabled, the frame goes to
     * FrameCacheManager, whose schedule only acts the first time; otherwise the listener gets it
     * directly on the handler thread.
     */
    private void outputBuffer(byte[] data, boolean isKeyFrame) {
        StreamInfoManager.getInstance().setDecodeFps();
        if (mColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            byte[] i420 = new byte[data.length];
            VNDK.convertNV12ToI420(data, i420, frameWidth, frameHeight);
            if (FrameCacheManager.getInstance().isCacheFrameEnable()) {
                FrameCacheManager.getInstance().schedule();
                FrameCacheManager.getInstance().setWidthAndHeight(frameWidth, frameHeight);
                FrameCacheManager.getInstance().offer(i420);
            } else {
                if (null != onUpdateFrameListener) {
                    onUpdateFrameListener.onUpdateFrame(frameWidth, frameHeight, i420);
                }
            }
        } else {
            if (FrameCacheManager.getInstance().isCacheFrameEnable()) {
                FrameCacheManager.getInstance().schedule();
                FrameCacheManager.getInstance().setWidthAndHeight(frameWidth, frameHeight);
                FrameCacheManager.getInstance().offer(data);
            } else {
                if (null != onUpdateFrameListener) {
                    onUpdateFrameListener.onUpdateFrame(frameWidth, frameHeight, data);
                }
            }
        }

    }


    public void release() {
        try {
            LogManager.getInstance().addDisplayLog("-DecodeHardManager release-");
            // Cleared first so callbacks still queued on the handler thread return early instead
            // of touching a stopping codec.
            isStarted.set(false);
            if (mCodec != null) {
                mCodec.setCallback(null);
            }
            if (mCodec != null) {
                // stop can throw IllegalStateException in an unexpected codec state; that is
                // logged and release still runs.
                try {
                    mCodec.stop();
                } catch (IllegalStateException e) {
                    LogManager.getInstance().addDisplayLog("MediaCodec stop失败（已停止或状态异常）" + e.getMessage());
                }
                mCodec.release();
                mCodec = null;
            }

            if (decodeHandlerThread != null && decodeHandlerThread.isAlive()) {
                // Lets pending messages finish, then waits up to 500 ms for the thread to end.
                decodeHandlerThread.quitSafely();
                decodeHandlerThread.join(500);
                decodeHandlerThread = null;
            }

            if (decodeHandler != null) {
                decodeHandler = null;
            }

            // Queued input and pooled arrays are dropped, so a later initDecode starts empty.
            inputFrameQueue.clear();
            outputFrameQueue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Input is ignored until initDecode has started the codec. Past 500 waiting frames, the whole
     * queue is cleared before this frame is added.
     */
    public void decodeFrame(byte[] frameByte) {
        if (!isStarted.get()) return;
        if (inputFrameQueue.size() > 500) {
            inputFrameQueue.clear();
        }
        inputFrameQueue.add(frameByte);
    }

    /**
     * Hands an array back to the output pool so onOutputBufferAvailable can fill it instead of
     * allocating.
     */
    public void reset(byte[] frameByte) {
        if (!isStarted.get()) return;
        outputFrameQueue.offer(frameByte);
    }

    private OnUpdateFrameListener onUpdateFrameListener;

    public void setOnUpdateFrameListener(OnUpdateFrameListener onUpdateFrameListener) {
        this.onUpdateFrameListener = onUpdateFrameListener;
    }

    /**
     * Uses the first non-encoder in REGULAR_CODECS that lists the mime type, records it for
     * getColorFormat and returns the device check on its name. Returns false when no decoder lists
     * the type.
     */
    public boolean isSupportHardDecode() {
        if (PlayInfo.streamType == PlayInfo.StreamType.H265) {
            mMimeType = MIME_TYPE_H265;
        } else {
            mMimeType = MIME_TYPE_H264;
        }
        boolean isHardDecode = false;
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
        for (MediaCodecInfo codecInfo : mediaCodecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mMimeType)) {
                    String name = codecInfo.getName();
                    mCodecInfo = codecInfo;
                    return isUnsupportedChip(name.toUpperCase());
                }
            }
        }
        return isHardDecode;
    }


    /**
     * True means hardware decoding is allowed. Several manufacturers are refused outright, except
     * one listed model; every other device defers to the result of BaseApplication.setDecodeType.
     * The codec name is only logged.
     */
    private boolean isUnsupportedChip(String codecName) {
        String manufacturer = android.os.Build.MANUFACTURER.toUpperCase();
        String model = android.os.Build.MODEL.toUpperCase();
        LogManager.getInstance().addDisplayLog("解码器：设备：" + manufacturer + " 型号：" + model + " 解码器：" + codecName);
        LogUtils.d(android.os.Build.DEVICE, android.os.Build.MODEL, android.os.Build.BOARD, android.os.Build.BRAND);

        if (manufacturer.contains("ONEPLUS")) {
            return false;
        } else if (manufacturer.contains("VIVO")) {
            return false;
        } else if (manufacturer.contains("OPPO")) { //OPPO的PGBM10支持硬解
            if (model.contains("PGBM10")) {
                return true;
            }
            return false;
        } else if (manufacturer.contains("XIAOMI")) {
            return false;
        }

        return BaseApplication.getInstance().setDecodeType();
    }


    /**
     * Logs decoders, then encoders; each group logs names with the tested prefix as software first
     * and the rest as hardware.
     */
    public void readList() {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
        LogUtils.e("解码器列表：");
        //先输出软解，再输出硬解
        for (MediaCodecInfo codecInfo : mediaCodecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            String name = codecInfo.getName();
            if (name.startsWith("OMX.google")) {
                LogUtils.e("软解->" + name);
            }
        }
        for (MediaCodecInfo codecInfo : mediaCodecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            String name = codecInfo.getName();
            if (!name.startsWith("OMX.google")) {
                LogUtils.e("硬解->" + name);
            }
        }

        LogUtils.e("编码器列表：");
        for (MediaCodecInfo codecInfo : mediaCodecInfos) {
            if (!codecInfo.isEncoder()) {
                continue;
            }
            String name = codecInfo.getName();
            if (name.startsWith("OMX.google")) {
                LogUtils.e("软编->" + name);
            }
        }
        for (MediaCodecInfo codecInfo : mediaCodecInfos) {
            if (!codecInfo.isEncoder()) {
                continue;
            }
            String name = codecInfo.getName();
            if (!name.startsWith("OMX.google")) {
                LogUtils.e("硬编->" + name);
            }
        }
    }

    /**
     * Keeps the first planar or semi-planar 4:2:0 entry in the codec's list, and the loop
     * condition stops once one is found. Example: an unsupported format, then semi-planar, then
     * planar yields semi-planar. Returns 0 when neither appears.
     */
    public int getColorFormat() {
        int colorFormat = 0;
        MediaCodecInfo.CodecCapabilities caps = mCodecInfo.getCapabilitiesForType(mMimeType);
        LogUtils.d("length-" + caps.colorFormats.length + "==" + Arrays.toString(caps.colorFormats));

        for (int i = 0; i < caps.colorFormats.length && colorFormat == 0; i++) {
            int format = caps.colorFormats[i];
            switch (format) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    colorFormat = format;
                    break;
                default:
                    LogUtils.d("Skipping unsupported color format " + format);
                    break;
            }
        }
        LogUtils.d("color format " + colorFormat);
        return colorFormat;
    }
}
