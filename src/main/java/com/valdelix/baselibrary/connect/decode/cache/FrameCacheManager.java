/*
 * Smooths delivery of decoded frames. Producers push frame arrays into a shared lock-free queue
 * through offer; once schedule has run, one scheduled thread polls that queue at a fixed rate and
 * hands frames, with the last stored width and height, to the registered listener.
 * CACHE_FRAME_SIZE and FRAME_INTERVAL_TIME must both be non-zero before schedule, because they fix
 * the start delay, the period and how many frames stay buffered. release stops the thread and
 * zeroes both, so caching stays off until they are set again.
 */
package com.valdelix.baselibrary.connect.decode.cache;

import com.valdelix.baselibrary.listeners.OnUpdateFrameListener;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @Description : 帧数据的缓存管理 用于解决解码出来的帧数据不平滑问题
 */
public class FrameCacheManager {

    /**
     * Frames held back before delivery; multiplied by the interval it also gives the start delay,
     * and zero turns caching off.
     */
    public static int CACHE_FRAME_SIZE = 0;// 缓存帧数
    /**
     * Tick period in microseconds, the unit used in schedule; zero turns caching off.
     */
    public static long FRAME_INTERVAL_TIME = 0;// 帧间隔时间

    private volatile static FrameCacheManager mInstance;

    private int frameWidth;
    private int frameHeight;

    private final ConcurrentLinkedQueue<byte[]> mCacheQueue = new ConcurrentLinkedQueue<>();
    //是否缓存调度已启动
    private boolean mCacheSESStart = false;
    //等待渲染
    private boolean waitDisplay = false;

    private ScheduledExecutorService mExecutorService;

    private FrameCacheManager() {
    }

    public static FrameCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (FrameCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new FrameCacheManager();
                }
            }
        }
        return mInstance;
    }

    public void schedule() {
        // Only the first call after construction or release creates an executor; the decode path
        // calls this for every frame.
        if (!mCacheSESStart) {
            mCacheSESStart = true;
            LogUtils.d("启动缓存定时线程", CACHE_FRAME_SIZE, FRAME_INTERVAL_TIME);
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            // Example: a cache of 3 at 33333 µs starts the first poll after 99999 µs, then polls
            // every 33333 µs.
            mExecutorService.scheduleAtFixedRate(mPollFrameTask, CACHE_FRAME_SIZE * FRAME_INTERVAL_TIME, FRAME_INTERVAL_TIME, TimeUnit.MICROSECONDS);
        }
    }

    public void setWidthAndHeight(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public void offer(byte[] byteBufferArray) {
        // While waitDisplay is set, incoming frames are dropped instead of queued.
        if (waitDisplay) return;
        // Once more than 200 frames wait, the whole backlog is discarded, so the next frame starts
        // a fresh queue.
        if (mCacheQueue.size() > 200) {
            mCacheQueue.clear();
        }

        mCacheQueue.offer(byteBufferArray);
    }

    public void clear() {
        if (!mCacheQueue.isEmpty()) {
            mCacheQueue.clear();
        }
    }

    public void setWaitDisplay(boolean waitDisplay) {
        this.waitDisplay = waitDisplay;
    }

    public boolean isCacheFrameEnable() {
        return CACHE_FRAME_SIZE != 0 && FRAME_INTERVAL_TIME != 0;
    }

    /**
     * Runs on the executor thread, so the listener is called from that thread.
     */
    private final Runnable mPollFrameTask = new Runnable() {
        @Override
        public void run() {
            Thread.currentThread().setName("mPollFrameTask");
            int queueSize = mCacheQueue.size();
            if (queueSize == 0) return;

            try {
                byte[] byteBufferArray;
                // Frames above the cache size are flushed in one tick, and one more is delivered
                // below. Example: 5 queued with a cache of 3 gives needPoll 2, so 3 frames go out and
                // 2 remain; with 3 or fewer queued, needPoll is zero or less and one frame goes out.
                int needPoll = queueSize - CACHE_FRAME_SIZE;
                for (int i = 0; i < needPoll; i++) {
                    byteBufferArray = mCacheQueue.poll();
                    if (onUpdateFrameListener != null && byteBufferArray != null) {
                        onUpdateFrameListener.onUpdateFrame(frameWidth, frameHeight, byteBufferArray);
                    }
                }

                byteBufferArray = mCacheQueue.poll();
                if (onUpdateFrameListener != null && byteBufferArray != null) {
                    onUpdateFrameListener.onUpdateFrame(frameWidth, frameHeight, byteBufferArray);
                }
            } catch (RuntimeException e) {
                LogUtils.d("帧回调异常", e.getMessage());
            }
        }
    };

    private OnUpdateFrameListener onUpdateFrameListener;

    public void setOnUpdateFrameListener(OnUpdateFrameListener onUpdateFrameListener) {
        this.onUpdateFrameListener = onUpdateFrameListener;
    }

    /**
     * Waits up to 200 ms for a running tick before forcing shutdown. The finally block always
     * empties the queue and resets the statics and the start flag, so a later schedule builds a
     * new executor.
     */
    public void release() {
        try {
            if (mExecutorService != null) {
                mExecutorService.shutdown(); // 发送取消信号，拒绝新任务
                // 等待现有任务完成，最多等待指定超时时间
                if (!mExecutorService.awaitTermination(200, TimeUnit.MILLISECONDS)) {
                    mExecutorService.shutdownNow(); // 强制终止未完成的任务
                }
            }
        } catch (InterruptedException e) {
            mExecutorService.shutdownNow(); // 强制终止
            // 重新中断当前线程
            Thread.currentThread().interrupt();
        } finally {
            //最终清理资源
            mCacheQueue.clear();
            CACHE_FRAME_SIZE = 0;
            FRAME_INTERVAL_TIME = 0;
            mCacheSESStart = false;
        }
    }

}
