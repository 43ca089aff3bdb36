/*
 * Runs frame-by-frame software decoding through the native VNDK library as a single shared
 * instance. initDecode picks the native decoder from the global PlayInfo.streamType, so it must
 * run before any frame is decoded. decodeFrameArray then hands each encoded frame to VNDK and
 * reads width, height and output length back through a reused int array. It sends the decoded
 * frame either into the FrameCacheManager queue or straight to the registered listener. release
 * frees the native decoder and drops the shared instance.
 */
package com.valdelix.baselibrary.connect.decode.soft;

import com.valdelix.baselibrary.connect.decode.cache.FrameCacheManager;
import com.valdelix.baselibrary.connect.manager.StreamInfoManager;
import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.sdk.VNDK;

/**
 * 软解管理器
 */


public class DecodeSoftManager {

    /**
     * Out-parameter filled by VNDK.decodeFrameArray: index 0 is read as width, 1 as height, 2 as
     * output length. One array is reused for every call.
     */
    private final int[] decodeOutInfo = new int[3];
    /**
     * Output length of the last decoded frame. It starts at 0 and release resets it, so the first
     * successful frame always republishes the resolution.
     */
    private int decodeOutLen = 0;
    private DecodeFramePool decodeFramePool;

    private OnUpdateFrameListener onUpdateFrameListener;

    private DecodeSoftManager() {
    }

    private static volatile DecodeSoftManager mInstance;

    /**
     * Double-checked locking on the volatile field. Because release sets mInstance to null, the
     * next call builds a fresh instance with no listener and no frame pool.
     */
    public static DecodeSoftManager getInstance() {
        if (mInstance == null) {
            synchronized (DecodeSoftManager.class) {
                if (mInstance == null) {
                    mInstance = new DecodeSoftManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 按码流类型初始化相关Decode
     */
    public void initDecode() {
        // H264, H264_VGA and YUV all use the FF_H264 decoder, and H265 uses HISI_H265. Any other
        // stream type creates no native decoder, but the frame pool is still allocated.
        if (PlayInfo.streamType == PlayInfo.StreamType.H264 || PlayInfo.streamType == PlayInfo.StreamType.H264_VGA || PlayInfo.streamType == PlayInfo.StreamType.YUV) {
            createDecoder(PlayInfo.Decoder.FF_H264);
        } else if (PlayInfo.streamType == PlayInfo.StreamType.H265) {
            createDecoder(PlayInfo.Decoder.HISI_H265);
        }
        decodeFramePool = new DecodeFramePool();
    }

    private void createDecoder(PlayInfo.Decoder type) {
        // A failed native init is raised as an unchecked RuntimeException to the caller of
        // initDecode.
        if (!VNDK.initDecode(type.getId())) {
            throw new RuntimeException("初始化软解码器失败");
        }
    }

    /**
     * 进行软解码
     */
    public boolean decodeFrameArray(byte[] frameArray) {
        // The whole input array length is passed as the encoded length, so the caller must pass an
        // array holding exactly one frame.
        int outLength = frameArray.length;
        byte[] outFrame = VNDK.decodeFrameArray(frameArray, outLength, decodeOutInfo);
        // A null result means the native decode failed. The frame is dropped, logged in both logs,
        // and false is returned without touching resolution or FPS state.
        if (outFrame == null) {
            LogUtils.e("解码失败");
            LogManager.getInstance().addLog("解码失败");
            return false;
        }
        StreamInfoManager.getInstance().setDecodeFps();
        int width = decodeOutInfo[0];
        int height = decodeOutInfo[1];
        int outLen = decodeOutInfo[2];

        // A resolution change is detected only by a change in output length, so a new width and
        // height that give the same length are not republished.
        if (decodeOutLen != outLen) {
            StreamInfoManager.getInstance().setFrameResolution(width, height);
            PlayInfo.setFrameResolution(width, height);
        }

        decodeOutLen = outLen;

        // When caching is on, the frame only goes into the cache and the listener is not called.
        // Otherwise the listener runs on the decoding thread.
        if (FrameCacheManager.getInstance().isCacheFrameEnable()) {
            FrameCacheManager.getInstance().schedule();
            FrameCacheManager.getInstance().setWidthAndHeight(width, height);
            FrameCacheManager.getInstance().offer(outFrame);
        } else {
            if (onUpdateFrameListener != null) {
                onUpdateFrameListener.onUpdateFrame(width, height, outFrame);
            }
        }
        return true;
    }

    /**
     * 释放软件解码器
     */
    public void release() {
        // The singleton is cleared first, and any exception from clearing the pool or the native
        // release is only printed.
        try {
            mInstance = null;
            decodeOutLen = 0;
            if (decodeFramePool != null) {
                decodeFramePool.clear();
            }
            VNDK.releaseDecode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnUpdateFrameListener(OnUpdateFrameListener listener) {
        this.onUpdateFrameListener = listener;
    }

}
