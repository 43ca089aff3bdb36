/*
 * Synchronous-mode H.264 decoding driven by its own worker thread. The singleton's constructor
 * starts that thread at once; it sleeps on mSync until frameAvailableSoon records a drain request,
 * then takes one frame queued by decodeFrame and runs it through the codec with blocking dequeue
 * calls. While initCodec has created no codec, decode drops the frame.
 */
package com.valdelix.baselibrary.connect.decode.hard;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;
import com.valdelix.baselibrary.utils.LogUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public class DecodeHardSyncManager implements Runnable {
    private static DecodeHardSyncManager mInstance;
    private static final String MIME_TYPE = "video/avc";
    private static final long DEFAULT_TIMEOUT_US = 30000;
    /**
     * Capacity of both bounded queues.
     */
    private static final int MAX_QUEUE_SIZE = 50;

    private MediaCodec mCodec;

    private MediaCodec.BufferInfo mBufferInfo;

    private final Object mSync = new Object();
    /**
     * Pending drain requests, guarded by mSync; each one lets the worker decode at most one frame.
     */
    private int mRequestDrain;

    private final ArrayBlockingQueue<byte[]> inputQueue = new ArrayBlockingQueue<>(MAX_QUEUE_SIZE);
    private final ArrayBlockingQueue<byte[]> outputQueue = new ArrayBlockingQueue<>(MAX_QUEUE_SIZE);

    /**
     * Created lazily without locking; constructing it also starts the worker thread.
     */
    public static DecodeHardSyncManager getInstance() {
        if (mInstance == null)
            mInstance = new DecodeHardSyncManager();
        return mInstance;
    }

    private DecodeHardSyncManager() {
        new Thread(this, getClass().getSimpleName()).start();
    }

    public void initCodec() {
        try {
            mBufferInfo = new MediaCodec.BufferInfo();
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, 1280, 720);
            // The color format is fixed to planar 4:2:0 and no callback is set, so buffers are
            // dequeued by hand in decode.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            String name = mediaCodecList.findDecoderForFormat(format);
            Log.d("解码器", "name is " + name);
            mCodec = MediaCodec.createByCodecName(name);
            LogUtils.d("mCodec", mCodec.getName());

            mCodec.configure(format, null, null, 0);
            mCodec.start();
            LogUtils.d("DecodeHardManager 硬解码创建成功 ");
        } catch (Throwable e) {
            LogUtils.e("DecodeHardManager 硬解码创建失败 :" + e.getCause());
            e.printStackTrace();
            if (mCodec != null) {
                mCodec.release();
                mCodec = null;
            }
        }
    }

    public synchronized void release() {
        if (mCodec != null) {
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }
    }

    /**
     * Adds one request and wakes the worker; requests accumulate, so three calls allow three
     * decodes.
     */
    public boolean frameAvailableSoon() {
        synchronized (mSync) {
            mRequestDrain++;
            LogUtils.d("帧可用", mRequestDrain);
            mSync.notifyAll();
        }
        return true;
    }

    public void decodeFrame(byte[] buffer) {
        // Does not block: once 50 frames wait, offer returns false and the frame is dropped. No
        // wake-up is sent here, so the worker only looks again after frameAvailableSoon.
        inputQueue.offer(buffer);
        LogUtils.d("线程循环 输入h264", inputQueue.size(), mRequestDrain);
    }

    @Override
    public void run() {

        while (true) {
            boolean localRequestDrain = false;
            synchronized (mSync) {
                // A request is consumed even when no frame is queued. Example: one request with an
                // empty queue drops the count to 0 and the worker waits, so a frame added later
                // sits until the next frameAvailableSoon.
                localRequestDrain = (mRequestDrain > 0);
                if (localRequestDrain)
                    mRequestDrain--;
            }
            LogUtils.d("localRequestDrain = " + localRequestDrain);
            if (localRequestDrain && inputQueue.size() > 0) {
                byte[] buffer = inputQueue.poll();
                decode(buffer);
            } else {
                synchronized (mSync) {
                    try {
                        // Returns on any notifyAll; an interrupt ends the loop and the thread.
                        if (mRequestDrain == 0)
                            mSync.wait();
                    } catch (final InterruptedException e) {
                        break;
                    }
                }
            }
        }
    }

    public synchronized void decode(byte[] buffer) {
        int TIMEOUT_USEC = 30000;       // 30[msec]
        if (mCodec == null) {
            return;
        }

        // Waits up to 30 ms for an input buffer; if none frees up, this frame is never queued.
        int inputBufIndex = mCodec.dequeueInputBuffer(TIMEOUT_USEC);
        if (inputBufIndex >= 0) {
            ByteBuffer inputBuf = mCodec.getInputBuffer(inputBufIndex);
            if (inputBuf != null) {
                inputBuf.clear();
                inputBuf.put(buffer, 0, buffer.length);
                inputBuf.limit(buffer.length);
                mCodec.queueInputBuffer(inputBufIndex, 0, buffer.length, System.nanoTime(), 0);
            }
        }

        // One output dequeue per input, also up to 30 ms; other negative results, such as a
        // timeout, are ignored, so output can trail input.
        int outputBufferIndex = mCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
                /*
                 * MediaCodec.INFO_OUTPUT_FORMAT_CHANGED 正常情况下， 初始化接收第一帧图像会进入
                 * */
        if (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = mCodec.getOutputBuffer(outputBufferIndex);
            if (outputBuffer == null) {
                return;
            }
            // Position and limit frame the valid region, so remaining equals mBufferInfo.size.
            outputBuffer.position(mBufferInfo.offset);
            outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
            int outSize = outputBuffer.remaining();
            byte[] yuvData = new byte[outSize];
            outputBuffer.get(yuvData, 0, mBufferInfo.size);
            // Once 50 frames wait unread, offer returns false and the frame is not queued.
            outputQueue.offer(yuvData);
            if (onUpdateFrameListener != null) {
                onUpdateFrameListener.onUpdateFrame(formatWidth, formatHeight, yuvData);
            }

            mCodec.releaseOutputBuffer(outputBufferIndex, false);
            outputBuffer.clear();
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            /*
             * 一般出现在视频刚开始解码时
             * */
            MediaFormat format = mCodec.getOutputFormat();
            if (format == null) {
                return;
            }
            // Records the decoded size reported once decoding begins.
            formatWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            formatHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }

    }

    private int formatWidth = 0;
    private int formatHeight = 0;

    public byte[] getHardFrame() {
        // Returns null when nothing is queued.
        return outputQueue.poll();
    }

    private OnUpdateFrameListener onUpdateFrameListener;

    public void setOnUpdateFrameListener(OnUpdateFrameListener onUpdateFrameListener) {
        this.onUpdateFrameListener = onUpdateFrameListener;
    }

}
