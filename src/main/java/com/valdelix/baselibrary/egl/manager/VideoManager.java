/*
 * Records the live video into an MP4 file, one recording at a time, in one of two ways.
 * Through GL (while a GL surface is drawn on): the render thread hands each drawn frame's texture
 * to drawRecordTextureId, and RecordManager draws it with the record coordinates into an H.264
 * encoder. From the stream (no GL surface, or the caller asks for the camera's own stream): the
 * compressed H.264/H.265 frames VideoStreamHandle commits are written as they are through
 * MediaMuxer, from the first key frame on, with the codec configuration taken from that key
 * frame's parameter sets. Frame times follow the mode set at start: real time, a fixed frame
 * duration (a fixed rate, or slow motion when it is longer than the stream's), and for time-lapse
 * every n-th frame kept (through GL) or all frames sped up n times (stream). The listener hears
 * onStart at once and onStop when the file is closed, both on the main thread.
 */
package com.valdelix.baselibrary.egl.manager;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.valdelix.baselibrary.connect.stream.parser.H264HeaderParser;
import com.valdelix.baselibrary.connect.stream.parser.HevcHeaderParser;
import com.valdelix.baselibrary.connect.stream.parser.StreamTypeDetector;
import com.valdelix.baselibrary.egl.drawer.DrawerManager;
import com.valdelix.baselibrary.helper.VideoPixelHelper;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;

public class VideoManager {

    private static final byte[] START_CODE = {0x00, 0x00, 0x00, 0x01};

    private static volatile VideoManager mInstance;

    private final Object lock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean isRecording = false;
    private boolean isStreamMode;
    private String mPath;
    private OnRecordListener mListener;
    /**
     * 1, or the time-lapse speed.
     */
    private int mKeepEvery = 1;
    /**
     * Duration of each written frame in microseconds; 0 stamps frames with the real time.
     */
    private long mFrameDurationUs = 0;
    private long mStartNanos;
    private long mOfferedFrames;
    private long mWrittenFrames;

    private int mRecordWidth;
    private int mRecordHeight;

    private MediaMuxer mStreamMuxer;
    private int mStreamTrack = -1;

    private VideoManager() {
    }

    public static VideoManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param streamMode      write the compressed stream instead of drawing through GL
     * @param keepEvery       1, or the time-lapse speed
     * @param frameDurationUs duration of each written frame, or 0 for real time
     */
    public void startRecord(String path, boolean streamMode, int keepEvery, long frameDurationUs, OnRecordListener listener) {
        synchronized (lock) {
            if (isRecording) {
                return;
            }
            mPath = path;
            mListener = listener;
            isStreamMode = streamMode;
            mKeepEvery = Math.max(1, keepEvery);
            mFrameDurationUs = frameDurationUs;
            mOfferedFrames = 0;
            mWrittenFrames = 0;
            mStreamTrack = -1;
            isRecording = true;
        }
        LogManager.getInstance().addLog("开始录像 " + (streamMode ? "(码流) " : "(GL) ") + path);
        if (!streamMode) {
            DrawerManager.getInstance().startRecording();
        }
        runOnMain(() -> {
            if (listener != null) listener.onStart();
        });
    }

    /**
     * Stream recordings are closed here; GL recordings when the encoder has drained.
     */
    public void stopRecord() {
        boolean streamMode;
        String path;
        OnRecordListener listener;
        synchronized (lock) {
            if (!isRecording) {
                return;
            }
            isRecording = false;
            streamMode = isStreamMode;
            path = mPath;
            listener = mListener;
            mListener = null;
        }
        if (!streamMode) {
            DrawerManager.getInstance().stopRecording(path, listener);
            return;
        }
        boolean hasFrames = false;
        synchronized (lock) {
            if (mStreamMuxer != null) {
                try {
                    mStreamMuxer.stop();
                    hasFrames = mWrittenFrames > 0;
                } catch (RuntimeException e) {
                    LogManager.getInstance().addExceptionLog(e);
                }
                mStreamMuxer.release();
                mStreamMuxer = null;
            }
        }
        onRecordFinished(path, listener, hasFrames);
    }

    public boolean isVideoRecoding() {
        return isRecording;
    }

    /**
     * Size of the frames the render thread draws; the GL recording uses it when no
     * VideoPixelHelper size was set.
     */
    public void setRecordSize(int width, int height) {
        mRecordWidth = width;
        mRecordHeight = height;
    }

    /**
     * GL thread, once per drawn frame while recording.
     */
    public void drawRecordTextureId(int textureId) {
        long presentationTimeUs;
        String path;
        OnRecordListener listener;
        synchronized (lock) {
            if (!isRecording || isStreamMode) {
                return;
            }
            if (mOfferedFrames++ % mKeepEvery != 0) {
                return;
            }
            presentationTimeUs = nextPresentationTimeUs(1);
            mWrittenFrames++;
            path = mPath;
            listener = mListener;
        }
        int width = VideoPixelHelper.PIXEL_WIDTH > 0 ? VideoPixelHelper.PIXEL_WIDTH : mRecordWidth;
        int height = VideoPixelHelper.PIXEL_HEIGHT > 0 ? VideoPixelHelper.PIXEL_HEIGHT : mRecordHeight;
        RecordManager.getInstance().drawFrame(textureId, width, height, presentationTimeUs, path, listener);
    }

    /**
     * Fetch thread, for every H.264/H.265 frame; ignored unless a stream recording runs.
     */
    public void commitVideoStream(byte[] data, int length, boolean isKeyFrame) {
        if (!isRecording || !isStreamMode) {
            return;
        }
        synchronized (lock) {
            if (!isRecording || !isStreamMode) {
                return;
            }
            try {
                if (mStreamMuxer == null) {
                    // A file starts at a key frame, which carries the parameter sets.
                    if (!isKeyFrame || !openStreamMuxer(data, length)) {
                        return;
                    }
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                info.set(0, length, nextPresentationTimeUs(mKeepEvery), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                mStreamMuxer.writeSampleData(mStreamTrack, ByteBuffer.wrap(data, 0, length), info);
                mWrittenFrames++;
            } catch (Exception e) {
                LogUtils.e("commitVideoStream", e.getMessage());
                LogManager.getInstance().addExceptionLog(e);
            }
        }
    }

    /**
     * Time of the next written frame from 0; with a fixed duration each frame lasts
     * duration / speedUp.
     */
    private long nextPresentationTimeUs(int speedUp) {
        long n = mWrittenFrames;
        if (mFrameDurationUs > 0) {
            return n * mFrameDurationUs / speedUp;
        }
        if (n == 0) {
            mStartNanos = System.nanoTime();
        }
        return (System.nanoTime() - mStartNanos) / 1000;
    }

    private boolean openStreamMuxer(byte[] data, int length) throws Exception {
        int type = StreamTypeDetector.getInstance().detectStreamType(data, length);
        String mime;
        MediaFormat format;
        if (type == StreamTypeDetector.STREAM_H264) {
            H264HeaderParser parser = new H264HeaderParser(data, length);
            parser.parse();
            byte[] sps = null;
            byte[] pps = null;
            for (byte[] nal : parser.getNalUnits()) {
                int nalType = nal.length > 0 ? nal[0] & 0x1F : -1;
                if (nalType == H264HeaderParser.NAL_UNIT_SPS && sps == null) sps = nal;
                if (nalType == H264HeaderParser.NAL_UNIT_PPS && pps == null) pps = nal;
            }
            if (sps == null || pps == null) {
                return false;
            }
            H264HeaderParser.SPS info = parser.getSps();
            mime = MediaFormat.MIMETYPE_VIDEO_AVC;
            format = MediaFormat.createVideoFormat(mime,
                    PlayInfo.frameWidth > 0 ? PlayInfo.frameWidth : info != null ? info.width : 0,
                    PlayInfo.frameHeight > 0 ? PlayInfo.frameHeight : info != null ? info.height : 0);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(withStartCode(sps)));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(withStartCode(pps)));
        } else if (type == StreamTypeDetector.STREAM_H265) {
            HevcHeaderParser parser = new HevcHeaderParser(data, length);
            parser.parse();
            ByteArrayOutputStream csd = new ByteArrayOutputStream();
            int sets = 0;
            for (byte[] nal : parser.getNalUnits()) {
                int nalType = nal.length > 1 ? (nal[0] >> 1) & 0x3F : -1;
                if (nalType == HevcHeaderParser.NAL_UNIT_VPS || nalType == HevcHeaderParser.NAL_UNIT_SPS
                        || nalType == HevcHeaderParser.NAL_UNIT_PPS) {
                    csd.write(withStartCode(nal));
                    sets++;
                }
            }
            if (sets < 3) {
                return false;
            }
            HevcHeaderParser.SPS info = parser.getSps();
            mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
            format = MediaFormat.createVideoFormat(mime,
                    PlayInfo.frameWidth > 0 ? PlayInfo.frameWidth : info != null ? info.width : 0,
                    PlayInfo.frameHeight > 0 ? PlayInfo.frameHeight : info != null ? info.height : 0);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(csd.toByteArray()));
        } else {
            return false;
        }
        mStreamMuxer = new MediaMuxer(mPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mStreamTrack = mStreamMuxer.addTrack(format);
        mStreamMuxer.start();
        LogManager.getInstance().addLog("录像码流格式 " + mime + " " + format);
        return true;
    }

    private static byte[] withStartCode(byte[] nal) {
        byte[] out = new byte[START_CODE.length + nal.length];
        System.arraycopy(START_CODE, 0, out, 0, START_CODE.length);
        System.arraycopy(nal, 0, out, START_CODE.length, nal.length);
        return out;
    }

    /**
     * The recording's file is closed: a file without frames is deleted, a good one is announced to
     * the media store; then the recording's listener hears onStop. A GL recording may finish after
     * the next one has started, so each passes its own path and listener.
     */
    void onRecordFinished(String path, OnRecordListener listener, boolean hasFrames) {
        if (path != null) {
            if (hasFrames) {
                FileUtils.refreshDatabase(path);
            } else {
                new File(path).delete();
            }
        }
        LogManager.getInstance().addLog("录像结束 " + path + (hasFrames ? "" : " (无视频帧)"));
        runOnMain(() -> {
            if (listener != null) listener.onStop();
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
