/*
 * Takes raw video packets into the native VNDK stream parser and runs one background thread that
 * pulls whole frames back out. That thread routes each frame to hardware or software decoding,
 * JPEG-to-I420 conversion or a YUV padding path. create() must run first: it sets initState,
 * creates the native stream, prepares the decoders and starts the fetch loop. addVideoStream()
 * feeds data only while initState is true, and release() clears it, which ends the loop and tears
 * everything down. Key-frame gating (isWaitIFrame, isRequestIFrame) drops frames until a key frame
 * or IDR arrives, and decoded pictures reach the listener given to the constructor.
 */
package com.valdelix.baselibrary.connect.stream;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.decode.cache.FrameCacheManager;
import com.valdelix.baselibrary.connect.decode.hard.DecodeHardManager;
import com.valdelix.baselibrary.connect.decode.soft.DecodeSoftManager;
import com.valdelix.baselibrary.connect.manager.StreamInfoManager;
import com.valdelix.baselibrary.connect.stream.parser.FrameType;
import com.valdelix.baselibrary.connect.stream.parser.H264HeaderParser;
import com.valdelix.baselibrary.connect.stream.parser.HevcHeaderParser;
import com.valdelix.baselibrary.connect.stream.parser.StreamTypeDetector;
import com.valdelix.baselibrary.egl.manager.VideoManager;
import com.valdelix.baselibrary.helper.WifiCommandHelper;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.model.NotifyEvent;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.FileStreamManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.sdk.VNDK;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class VideoStreamHandle {

    /**
     * Guards create and release through compareAndSet so each runs once per cycle, and is also the
     * fetch loop's run condition.
     */
    private final AtomicBoolean initState = new AtomicBoolean(false);
    private ScheduledExecutorService mExecutorService = null;
    /**
     * Set by setRequestIFrame and cleared only when an IDR is parsed in handleDecodingByFrameType;
     * while it is true, H.264/H.265 frames are dropped instead of decoded.
     */
    private final AtomicBoolean isRequestIFrame = new AtomicBoolean(false);
    /**
     * Set from outside and cleared when a frame with code 0xA1 arrives; while it is true,
     * processOneFrame drops every frame.
     */
    private final AtomicBoolean isWaitIFrame = new AtomicBoolean(false);
    /**
     * Passed to VNDK.getVideoOneFrameArray and then read as sequence number, frame length, frame
     * code, and four check bytes compared with the frame's last four bytes.
     */
    private final int[] header = new int[7];
    /**
     * Starts at -1 so the first JPEG always differs from the stored size and allocates jpegBytes.
     */
    private int jpegWidth = -1;
    private int jpegHeight = -1;
    /**
     * Filled by VNDK.getJPEGPixels as width then height.
     */
    private final int[] jpegSize = new int[2];
    /**
     * I420 output buffer that is reused across JPEG frames and reallocated only when the picture
     * size changes.
     */
    private byte[] jpegBytes = new byte[1];
    private final OnUpdateFrameListener onUpdateFrameListener;
    /**
     * Time of the previous logged frame; it starts at 0, so the first logged interval is the full
     * epoch time.
     */
    private long lastAddTimeMillis = 0;
    /**
     * Becomes true at the first key frame seen while FileStreamManager.isStart is set, and is
     * reset by release.
     */
    private boolean isStartRecord = false;

    /**
     * Time of the last key-frame request, used by the 500 ms resend check.
     */
    private long requestKeyFrameMills = 0;

    /**
     * -1 until a key frame is detected; 1 selects the H.265 parser, 0 the H.264 parser, and any
     * other value yields FrameType.UNKNOWN.
     */
    private int streamType = -1;

    private int lastOneFrameLen = 0;

    private int MAX_HEADER_NEED = 128;
    /**
     * Scratch copy of up to the first 128 bytes of a frame, handed to the stream detector and
     * header parsers.
     */
    private byte[] frameHeader = new byte[MAX_HEADER_NEED];

    /**
     * The listener is passed on by initDecode to the chosen decoder and the frame cache, and the
     * JPEG and YUV paths call it directly.
     */
    public VideoStreamHandle(OnUpdateFrameListener onUpdateFrameListener) {
        this.onUpdateFrameListener = onUpdateFrameListener;
    }

    public void create() {
        try {
            LogUtils.d("create", PlayInfo.streamType, initState.get());
            // Repeated create calls do nothing until release resets the flag.
            if (initState.compareAndSet(false, true)) {
                LogUtils.i("-------createVideoStream 初始化成功------");
                LogManager.getInstance().addLog("createVideoStream 初始化成功");
                //创建流解析
                VNDK.createVideoStream(PlayInfo.streamType.getType());
                initDecode();
                createExecutorService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addVideoStream(byte[] pData, int nLength) {
        try {
            // Packets that arrive before create or after release are logged and dropped.
            if (initState.get()) {
                if (PlayInfo.is872()) {
                    VNDK.add872Stream(pData, nLength);
                } else {
                    VNDK.addVideoStream(pData, nLength);
                }
                // Records each packet length for the stream statistics.
                StreamInfoManager.getInstance().setFrameSize(nLength);
            } else {
                LogUtils.e("请先初始化 addVideoStream");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            // Clearing the flag first ends the fetch loop at its next check; shutdown() does not
            // interrupt the running task.
            if (initState.compareAndSet(true, false)) {
                LogUtils.i("-------release------");
                LogManager.getInstance().addLog("Stream Video release");
                if (mExecutorService != null) {
                    mExecutorService.shutdown();
                    try {
                        // Waits for the fetch loop to leave before the native stream is freed.
                        mExecutorService.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    mExecutorService = null;
                }
                VNDK.releaseVideoStream();
                DecodeHardManager.getInstance().release();
                DecodeSoftManager.getInstance().release();
                FrameCacheManager.getInstance().release();

                // Recording restarts only at the next key frame after a new create.
                isStartRecord = false;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the key-frame request through both command helpers and stamps the time for the 500 ms
     * resend throttle in handleDecodingByFrameType.
     */
    public void setRequestIFrame() {
        isRequestIFrame.set(true);
        WifiCommandHelper.requestIFrame();
        HisiCommandHelper.requestIFame();

        requestKeyFrameMills = System.currentTimeMillis();
        LogUtils.i("发送请求IDR帧命令");
        LogManager.getInstance().addLog("发送请求IDR帧命令");
    }

    /**
     * 主动等待关键帧
     *
     * @param isWait isWait
     */
    public void setWaitIFrame(boolean isWait) {
        isWaitIFrame.set(isWait);
    }

    /**
     * 初始化解码
     */
    private void initDecode() {
        // Hardware decoding wins when supported. Otherwise JPEG and YUV switch to NO_DECODE, and
        // any other stream keeps its existing decodeType, so the soft decoder is set up only if
        // that value was already SOFT.
        boolean isSHD = DecodeHardManager.getInstance().isSupportHardDecode();

        LogUtils.d("是否支持硬解码", isSHD, PlayInfo.streamType);
        if (isSHD) {
            PlayInfo.decodeType = PlayInfo.DecodeType.HARD;
        } else {
            if (PlayInfo.streamType == PlayInfo.StreamType.JPEG
                    || PlayInfo.streamType == PlayInfo.StreamType.YUV) {
                PlayInfo.decodeType = PlayInfo.DecodeType.NO_DECODE;
            }
        }
        //优先硬解码
        if (PlayInfo.decodeType == PlayInfo.DecodeType.HARD) {
            initDecodeHard();
        } else if (PlayInfo.decodeType == PlayInfo.DecodeType.SOFT) {
            initDecodeSoft();
        }

        // Frame caching is configured after the decoders; when it is enabled, the cache also
        // receives the listener.
        BaseApplication.getInstance().setCacheFrameInfo();
        boolean isCacheFrame = FrameCacheManager.getInstance().isCacheFrameEnable();
        String logInfo = "缓存帧信息 ： isCacheFrame = "+isCacheFrame
                +" size = "+ FrameCacheManager.CACHE_FRAME_SIZE+" time = "+FrameCacheManager.FRAME_INTERVAL_TIME;
        LogManager.getInstance().addDisplayLog(logInfo);
        if (isCacheFrame) {
            FrameCacheManager.getInstance().setOnUpdateFrameListener(this.onUpdateFrameListener);
        }

    }

    /**
     * 初始化软解
     */
    private void initDecodeSoft() {
        LogUtils.d("初始化软解码");
        LogManager.getInstance().addLog("初始化软解码器");
        DecodeSoftManager.getInstance().initDecode();
        DecodeSoftManager.getInstance().setOnUpdateFrameListener(this.onUpdateFrameListener);
    }

    /**
     * 初始化硬解
     */
    private void initDecodeHard() {
        // Only H.265 maps to HEVC; every other stream type, H.264 included, gets the AVC MIME
        // type.
        String mime = PlayInfo.streamType == PlayInfo.StreamType.H265 ? "video/hevc" : "video/avc";
        LogUtils.d("初始化硬解码",mime);
        LogManager.getInstance().addLog("初始化硬解码器 "+"mime = "+mime);
        DecodeHardManager.getInstance().initDecode(mime);
        DecodeHardManager.getInstance().setOnUpdateFrameListener(this.onUpdateFrameListener);
    }

    /**
     * The hardware path always reports success because its call returns nothing here. Only a
     * soft-decode false makes decodeOneFrame request a new key frame.
     */
    private synchronized boolean decodeFrame(byte[] frameArray) {
        boolean isDecode;
        if (PlayInfo.decodeType == PlayInfo.DecodeType.HARD) {
            DecodeHardManager.getInstance().decodeFrame(frameArray);
            isDecode = true;
        } else {
            isDecode = DecodeSoftManager.getInstance().decodeFrameArray(frameArray);
        }
        return isDecode;
    }

    /**
     * JPEG解碼
     */
    private boolean decodeFrameJpeg(byte[] byteJpeg) {
        StreamInfoManager.getInstance().setDecodeFps();
        int ret;
        // A size-probe failure returns false, but a later conversion failure still returns true
        // and just skips the listener.
        ret = VNDK.getJPEGPixels(byteJpeg, byteJpeg.length, jpegSize);
        if (ret != 0) {
            LogUtils.e("VNDK.getJPEGPixels 失败");
            return false;
        }
        if (jpegWidth != jpegSize[0] || jpegHeight != jpegSize[1]) {
            jpegWidth = jpegSize[0];
            jpegHeight = jpegSize[1];
            // I420 needs 1.5 bytes per pixel, e.g. 640x480 gives 640*480*3/2 = 460800 bytes.
            int dateLen = jpegWidth * jpegHeight * 3 / 2;
            jpegBytes = new byte[dateLen];
            StreamInfoManager.getInstance().setFrameResolution(jpegWidth, jpegHeight);
            PlayInfo.setFrameResolution(jpegWidth, jpegHeight);
        }
        ret = VNDK.convertJPEGToI420(byteJpeg, byteJpeg.length, jpegBytes, jpegWidth, jpegHeight);
        if (ret == 0) {
            onUpdateFrameListener.onUpdateFrame(jpegWidth, jpegHeight, jpegBytes);
        }
        return true;
    }

    /**
     * YUV 解码
     */
    private boolean decodeFrameYUV(byte[] byteJpeg) {
        // Only exactly 14400-byte frames are accepted, i.e. the luma plane of a 120x120 picture.
        if (this.onUpdateFrameListener == null || byteJpeg.length != 14400) {
            return false;
        }
        // Builds I420 by appending two 3600-byte (60x60) chroma planes filled with 0x80, neutral
        // chroma, giving 14400 + 7200 = 21600 bytes.
        byte[] byteLeft = new byte[14400 + 3600 + 3600];
        byte[] uValues = new byte[3600];
        byte[] vValues = new byte[3600];
        Arrays.fill(uValues, (byte) 0x80);
        Arrays.fill(vValues, (byte) 0x80);
        System.arraycopy(byteJpeg, 0, byteLeft, 0, byteJpeg.length);
        System.arraycopy(uValues, 0, byteLeft, byteJpeg.length, uValues.length);
        System.arraycopy(vValues, 0, byteLeft, byteJpeg.length + uValues.length, vValues.length);
        PlayInfo.setFrameResolution(120, 120);
        StreamInfoManager.getInstance().setFrameResolution(120, 120);
        StreamInfoManager.getInstance().setDecodeFps();
        onUpdateFrameListener.onUpdateFrame(120, 120, byteLeft);
        return true;
    }

    private void createExecutorService() {
        // Keeps a single fetch thread and recreates it only after release has shut the previous
        // one down.
        if (mExecutorService == null || mExecutorService.isShutdown()) {
            mExecutorService = Executors.newScheduledThreadPool(1);
            mExecutorService.submit(fetchFrameTask);
        }
    }

    /**
     * Requests a key frame before fetching so decoding starts clean. An exception ends the loop
     * for good until release and create are called again.
     */
    private final Runnable fetchFrameTask = () -> {
        Thread.currentThread().setName("fetchFrameTask");
        try {
            setRequestIFrame();
            onFetchFrame();
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().addExceptionLog(e);
        }
    };


    public void onFetchFrame() throws InterruptedException {
        // JPEG and YUV pass false as the first argument while H.265 and H.264 pass true. A null
        // result or one under 5 bytes means nothing is ready, so the loop polls again after 10 ms.
        while (initState.get()) {

            byte[] outBuff;
            if (PlayInfo.streamType == PlayInfo.StreamType.JPEG) {
                outBuff = VNDK.getVideoOneFrameArray(false, header, 0);
            } else if (PlayInfo.streamType == PlayInfo.StreamType.YUV) {
                outBuff = VNDK.getVideoOneFrameArray(false, header, 0);
            } else if (PlayInfo.streamType == PlayInfo.StreamType.H265) {
                outBuff = VNDK.getVideoOneFrameArray(true, header, 0);
            } else {
                outBuff = VNDK.getVideoOneFrameArray(true, header, 0);
            }

            // A result of exactly 5 bytes passes through and is handled as a discontinuity marker
            // in processOneFrame.
            if (outBuff == null || outBuff.length < 5) {
                TimeUnit.MILLISECONDS.sleep(10);
                continue;
            }
            processOneFrame(outBuff, header);
        }
    }

    /**
     * Steps run in a fixed order: optional logging, key-frame bookkeeping, wait gate,
     * discontinuity check, GK check, then decoding, so each gate can drop the frame before it
     * reaches a decoder.
     */
    private void processOneFrame(byte[] outBuff, int[] header) {
        int seqNo = header[0];
        int OneFrameLen = header[1];
        int frameCode = header[2];
        //打印帧信息

        if (ConfigureInfo.IS_FAME_LOG) {
            // With frame logging on, it logs code, interval in ms, size in KB and sequence number;
            // key-frame intervals are also reported to StreamInfoManager.
            double frameLen = OneFrameLen / 1024d;
            long currTime = System.currentTimeMillis();
            int overTime = (int) (currTime - lastAddTimeMillis);
            if (frameCode == 0xA1) {
                StreamInfoManager.getInstance().setIFrameInterval(overTime);
            }
            String logInfo = String.format(Locale.US, "帧间隔: %s , %s , %.2f , %d", frameCode, overTime, frameLen, seqNo);
            LogUtils.print(logInfo);
            LogManager.getInstance().addLog(logInfo);

            lastAddTimeMillis = currTime;
        }

        // A 0xA1 key frame ends the wait state before the wait check below, so the key frame
        // itself goes on to decode. Only these key frames are written to the record file here.
        if (frameCode == 0xA1) {
            isWaitIFrame.set(false);
            if (FileStreamManager.isStart) {
                isStartRecord = true;
            }
            if (isStartRecord && FileStreamManager.isStart) {
                FileStreamManager.getInstance().writeFile(outBuff, outBuff.length);
            }
        }

        //等待I帧
        if (isWaitIFrame.get()) {
            LogUtils.i("主动等待I帧");
            LogManager.getInstance().addLog("主动等待I帧");
            return;
        }

        // Posts the discontinuity event and asks for a key frame, then drops the marker.
        if (outBuff.length == 5) {
            EventBus.getDefault().post(NotifyEvent.NOTIFY_VIDEO_FRAME_DISCONTINUOUS);
            setRequestIFrame();
            LogUtils.e("检查I帧");
            LogManager.getInstance().addLog("帧不连续 帧序号= " + seqNo + "_____" + frameCode);
            return;
        }
        //国科校验数据
        if ((outBuff[OneFrameLen - 4] != (byte) header[3]
                || outBuff[OneFrameLen - 3] != (byte) header[4]
                || outBuff[OneFrameLen - 2] != (byte) header[5]
                || outBuff[OneFrameLen - 1] != (byte) header[6])
                && PlayInfo.isGK()) {

            LogUtils.i("国科校验数据，错误");
            LogManager.getInstance().addLog("校验数据错误,主动等待I帧");
            return;
        }

        // A decoding exception is logged and the loop goes on with the next frame.
        try {
            if (PlayInfo.streamType == PlayInfo.StreamType.YUV) {
                decodeFrameYUV(outBuff);
            } else if (PlayInfo.streamType == PlayInfo.StreamType.JPEG) {
                decodeFrameJpeg(outBuff);
            } else {
                FrameType frameType = detectCodecType(outBuff, frameCode);

                handleDecodingByFrameType(outBuff, frameType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().addExceptionLog(e);
        }

    }


    /**
     * Detection runs only on key frames, so the detected type carries over to the frames that
     * follow. Every frame is committed to VideoManager with its key-frame flag before parsing,
     * including frames later dropped by the request gate.
     */
    private FrameType detectCodecType(byte[] pBuff, int frameCode) {

        int headerLen = MAX_HEADER_NEED;
        if (pBuff.length < headerLen) {
            headerLen = pBuff.length;
        }
        System.arraycopy(pBuff, 0, frameHeader, 0, headerLen);

        // 支持识别流的类型,我们在确保是关键帧的时候识别
        if (frameCode == 0xA1) {
            streamType = StreamTypeDetector.getInstance().detectStreamType(frameHeader, headerLen);
        }

        VideoManager.getInstance().commitVideoStream(pBuff, pBuff.length, frameCode == 0xA1);


        FrameType frameType = FrameType.UNKNOWN;

        if (streamType == 1){
            frameType = parserOneFrameH265(frameHeader, headerLen);
        } else if (streamType == 0) {
            frameType = parserOneFrameH264(frameHeader, headerLen);
        }

        return frameType;
    }

    /**
     * Builds a new parser for each frame; the PPS result is fetched and not used.
     */
    private FrameType parserOneFrameH264(byte[] h264Stream, int length) {

        H264HeaderParser parser = new H264HeaderParser(h264Stream, length);
        parser.parse();

        H264HeaderParser.SPS sps = parser.getSps();
        parser.getPps();

        FrameType frameType = parser.getFrameType();
        if (ConfigureInfo.IS_FAME_LOG) {
            if (sps != null) {
                System.out.println("找到SPS，ID: " + sps.profileIdc);
                System.out.println("level: " + sps.levelIdc);
                System.out.println("视频宽度: " + sps.width + " 像素");
                System.out.println("视频高度: " + sps.height + " 像素");
                System.out.println( sps.toString());
                if (sps.vuiParameters != null) {
                    System.out.println( sps.vuiParameters.toString());
                }
            }

            System.out.println("H264帧类型: " + frameType);
        }

        return frameType;
    }

    private FrameType parserOneFrameH265(byte[] h265Stream, int length) {

        HevcHeaderParser parser = new HevcHeaderParser(h265Stream, length);
        parser.parse();

        HevcHeaderParser.VPS vps = parser.getVps();
        HevcHeaderParser.SPS sps = parser.getSps();
        parser.getPps();

        FrameType frameType = parser.getFrameType();

        if (ConfigureInfo.IS_FAME_LOG) {
            if (vps != null) {
                System.out.println("找到VPS，ID: " + vps.vps_video_parameter_set_id);
            }

            if (sps != null) {
                System.out.println("找到SPS，ID: " + sps.sps_seq_parameter_set_id);
                System.out.println("视频宽度: " + sps.pic_width_in_luma_samples + " 像素");
                System.out.println("视频高度: " + sps.pic_height_in_luma_samples + " 像素");
            }


            System.out.println("H265帧类型: " + frameType);
        }

        return frameType;
    }

    // 根据帧类型进行解码
    private void handleDecodingByFrameType(byte[] frameData, FrameType frameType) {
        // Frames are dropped as UNKNOWN until a key frame has set streamType to 0 or 1.
        if (frameType == FrameType.UNKNOWN) {
            System.out.println("帧类型: 未知" + frameType);
            return;
        }

        // 收到IDR帧，结束请求I帧状态
        if (frameType == FrameType.IDR) {
            isRequestIFrame.set(false);
        }

        // While a request is pending, frames are dropped and the request is resent at most every
        // 500 ms. For example, with a request at t=1000, a frame at 1400 is only dropped, while
        // one at 1600 resends and moves the stamp to 1600.
        if (isRequestIFrame.get()) {
            long currentTime = System.currentTimeMillis();
            long delta = currentTime - requestKeyFrameMills;
            if (delta > 500) {
                setRequestIFrame();
            }

            LogUtils.d("发送请求I帧,等待IDR帧");
            LogManager.getInstance().addLog("发送请求I帧,等待IDR帧");
            return;
        }

        if (frameType == FrameType.IDR) {
            decodeOneFrame(frameData, frameType);
        } else {
            decodeOneFrame(frameData, frameType);
        }
    }


    public synchronized void decodeOneFrame(byte[] outBuff, FrameType frameType) {

        if (frameType == FrameType.I_FRAME || frameType == FrameType.IDR) {
            StreamInfoManager.getInstance().setIFrameSize(outBuff.length);
        }
        StreamInfoManager.getInstance().setFHFps();

        boolean isDecode = decodeFrame(outBuff);

        if (!isDecode) {
            LogUtils.e("解码失败,发送请求I帧");
            LogManager.getInstance().addLog("解码失败,发送请求I帧");
            setRequestIFrame();
        }

    }
}
