/*
 * The GL side of a recording: an H.264 MediaCodec encoder whose input surface gets its own EGL
 * context sharing textures with the render thread's, so the texture the render thread just drew
 * is drawn again, with ParamsManager's record coordinates, into the encoder; a drain thread writes
 * the encoded frames into an MP4 through MediaMuxer. startRecording, drawFrame and stopRecording
 * run on the render thread; drawFrame puts the render thread's own surface back as current before
 * it returns. The encoder is set up at the first frame, when the size is known.
 */
package com.valdelix.baselibrary.egl.manager;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.valdelix.baselibrary.egl.filter.color.DisplayFilter;
import com.valdelix.baselibrary.egl.gles.EglCore;
import com.valdelix.baselibrary.egl.gles.WindowSurface;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import java.nio.ByteBuffer;

public class RecordManager {

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;

    private static volatile RecordManager mInstance;

    private EGLContext mSharedContext;
    private MediaCodec mEncoder;
    private MediaMuxer mMuxer;
    private EglCore mEglCore;
    private WindowSurface mInputSurface;
    private DisplayFilter mFilter;
    private Drain mDrain;
    private int mWidth;
    private int mHeight;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (mInstance == null) {
            synchronized (RecordManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Render thread: remembers the context to share; the encoder follows with the first frame.
     */
    public void startRecording(EGLContext sharedContext) {
        mSharedContext = sharedContext;
    }

    /**
     * Render thread, display context current.
     */
    void drawFrame(int textureId, int width, int height, long presentationTimeUs, String path, OnRecordListener listener) {
        if (mSharedContext == null) {
            return;
        }
        if (mEncoder == null && !prepare(width, height, path, listener)) {
            mSharedContext = null;
            return;
        }
        EglState saved = new EglState();
        mInputSurface.makeCurrent();
        GLES20.glViewport(0, 0, mWidth, mHeight);
        mFilter.setVertexArray(ParamsManager.getInstance().getVertexCoordRecord());
        mFilter.setTexCoordArray(ParamsManager.getInstance().getTextureCoordRecord());
        mFilter.drawFrame(textureId);
        mInputSurface.setPresentationTime(presentationTimeUs * 1000);
        mInputSurface.swapBuffers();
        saved.restore();
    }

    /**
     * Encoders want even sizes; the bit rate is about 4 bits per pixel per second.
     */
    private boolean prepare(int width, int height, String path, OnRecordListener listener) {
        mWidth = width & ~1;
        mHeight = height & ~1;
        if (mWidth <= 0 || mHeight <= 0) {
            return false;
        }
        EglState saved = new EglState();
        try {
            int frameRate = PlayInfo.frameRate > 0 ? PlayInfo.frameRate : 25;
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Surface surface = mEncoder.createInputSurface();
            mEncoder.start();
            mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            mEglCore = new EglCore(mSharedContext, EglCore.FLAG_RECORDABLE);
            mInputSurface = new WindowSurface(mEglCore, surface, true);
            mInputSurface.makeCurrent();
            mFilter = new DisplayFilter();
            mFilter.onDisplayChanged(mWidth, mHeight);

            mDrain = new Drain(mEncoder, mMuxer, path, listener);
            new Thread(mDrain, "RecordDrain").start();
            LogManager.getInstance().addLog("GL录像编码器 " + mWidth + "x" + mHeight + " " + frameRate + "fps");
            return true;
        } catch (Exception e) {
            LogUtils.e("RecordManager.prepare", e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
            releaseGl();
            if (mEncoder != null) {
                mEncoder.release();
                mEncoder = null;
            }
            if (mMuxer != null) {
                mMuxer.release();
                mMuxer = null;
            }
            return false;
        } finally {
            saved.restore();
        }
    }

    /**
     * Render thread: frees the GL side and lets the encoder finish; the drain thread closes the
     * file. Without an encoder (no frame came) the recording ends at once, empty.
     */
    public void stopRecording(String path, OnRecordListener listener) {
        mSharedContext = null;
        if (mEncoder == null) {
            VideoManager.getInstance().onRecordFinished(path, listener, false);
            return;
        }
        releaseGl();
        try {
            mEncoder.signalEndOfInputStream();
        } catch (RuntimeException e) {
            LogManager.getInstance().addExceptionLog(e);
        }
        mDrain.endRequestedAt = System.currentTimeMillis();
        mEncoder = null;
        mMuxer = null;
        mDrain = null;
    }

    private void releaseGl() {
        EglState saved = new EglState();
        if (mInputSurface != null) {
            mInputSurface.makeCurrent();
            if (mFilter != null) {
                mFilter.release();
            }
            mInputSurface.release();
        }
        if (mEglCore != null) {
            mEglCore.release();
        }
        mFilter = null;
        mInputSurface = null;
        mEglCore = null;
        saved.restore();
    }

    /**
     * Copies encoded frames into the muxer until end of stream, then closes both. Should the end
     * of stream not come within END_TIMEOUT_MS of the request, the file is closed with what it has.
     */
    private static class Drain implements Runnable {
        private static final long END_TIMEOUT_MS = 3000;
        private final MediaCodec encoder;
        private final MediaMuxer muxer;
        private final String path;
        private final OnRecordListener listener;
        volatile long endRequestedAt = 0;

        Drain(MediaCodec encoder, MediaMuxer muxer, String path, OnRecordListener listener) {
            this.encoder = encoder;
            this.muxer = muxer;
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int track = -1;
            boolean written = false;
            try {
                while (true) {
                    int index = encoder.dequeueOutputBuffer(info, 10_000);
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        track = muxer.addTrack(encoder.getOutputFormat());
                        muxer.start();
                        continue;
                    }
                    if (index < 0) {
                        if (endRequestedAt > 0 && System.currentTimeMillis() - endRequestedAt > END_TIMEOUT_MS) {
                            break;
                        }
                        continue;
                    }
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    // The configuration already went to the muxer with the output format.
                    boolean isConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (data != null && info.size > 0 && track >= 0 && !isConfig) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        muxer.writeSampleData(track, data, info);
                        written = true;
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                LogUtils.e("RecordManager.drain", e.getMessage());
                LogManager.getInstance().addExceptionLog(e);
            }
            try {
                encoder.stop();
            } catch (RuntimeException ignored) {
            }
            encoder.release();
            try {
                if (track >= 0) {
                    muxer.stop();
                }
            } catch (RuntimeException e) {
                written = false;
            }
            muxer.release();
            VideoManager.getInstance().onRecordFinished(path, listener, written);
        }
    }

    /**
     * The EGL binding current on this thread, put back by restore().
     */
    private static class EglState {
        private final EGLDisplay display = EGL14.eglGetCurrentDisplay();
        private final EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        private final EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        private final EGLContext context = EGL14.eglGetCurrentContext();

        void restore() {
            if (display != null && !display.equals(EGL14.EGL_NO_DISPLAY)) {
                EGL14.eglMakeCurrent(display, draw, read, context);
            }
        }
    }
}
