/*
 * Fetches the thumbnails of a list of camera files one after another on its own thread. For each
 * name it sends HisiCommandHelper.getFileInfo(name) and gathers the camera's 0x25 answers, which
 * RemoteAlbumManager passes on:
 *   FF 35 19 0A 25 total (4 bytes, big-endian) offset (4 bytes, big-endian) data
 * until total bytes have come; FF 35 19 0A 25 FF alone means the camera has none for that name.
 * Each thumbnail goes to the listener with its name (onSuccess, on this thread); a refused or
 * stalled one (3 s without data) to onFail; onProgress gives the share of the names done, in
 * per cent. init adds names to those still waiting, start starts the thread if it is idle.
 */
package com.valdelix.baselibrary.connect.hisi;

import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.listeners.OnRemoteThmListener;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RemoteThmManager {

    private static final int HEADER_LENGTH = 13;
    private static final int REFUSED = 0xFF;
    private static final long TIMEOUT_MS = 3000;

    private static volatile RemoteThmManager mInstance;

    private final ArrayDeque<String> mPendingNames = new ArrayDeque<>();
    private final LinkedBlockingQueue<byte[]> mAnswers = new LinkedBlockingQueue<>();
    private volatile OnRemoteThmListener mListener;
    private boolean mRunning;
    private int mTotal;
    private int mDone;

    public static RemoteThmManager getInstance() {
        if (mInstance == null) {
            synchronized (RemoteThmManager.class) {
                if (mInstance == null) {
                    mInstance = new RemoteThmManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void init(List<String> names) {
        if (!mRunning && mPendingNames.isEmpty()) {
            mTotal = 0;
            mDone = 0;
        }
        for (String name : names) {
            if (!mPendingNames.contains(name)) {
                mPendingNames.add(name);
                mTotal++;
            }
        }
    }

    public synchronized void start() {
        if (mRunning || mPendingNames.isEmpty()) {
            return;
        }
        mRunning = true;
        Thread thread = new Thread(this::run, "remote-thm");
        thread.setDaemon(true);
        thread.start();
    }

    public void setOnRemotePicturesListener(OnRemoteThmListener listener) {
        mListener = listener;
    }

    void receiveData(byte[] data) {
        mAnswers.offer(data);
    }

    private void run() {
        while (true) {
            String name;
            synchronized (this) {
                name = mPendingNames.poll();
                if (name == null) {
                    mRunning = false;
                    return;
                }
            }
            mAnswers.clear();
            fetch(name);
            int progress;
            synchronized (this) {
                mDone++;
                progress = mTotal == 0 ? 100 : mDone * 100 / mTotal;
            }
            OnRemoteThmListener listener = mListener;
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }

    private void fetch(String name) {
        HisiCommandHelper.getFileInfo(name);
        ByteArrayOutputStream thumbnail = null;
        int total = 0;
        try {
            while (true) {
                byte[] data = mAnswers.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                if (data == null) {
                    fail(name + " 缩略图超时");
                    return;
                }
                if (data.length == 6 && ObjectUtils.toInt(data[5]) == REFUSED) {
                    fail(name + " 没有缩略图");
                    return;
                }
                if (data.length < HEADER_LENGTH) {
                    continue;
                }
                int length = ObjectUtils.bytesToInt2(Arrays.copyOfRange(data, 5, 9));
                int offset = ObjectUtils.bytesToInt2(Arrays.copyOfRange(data, 9, 13));
                if (thumbnail == null) {
                    if (offset != 0) {
                        continue;
                    }
                    total = length;
                    thumbnail = new ByteArrayOutputStream(Math.max(total, 0));
                }
                // A piece out of order is dropped; the rest then never completes and times out.
                if (length != total || offset != thumbnail.size()) {
                    continue;
                }
                thumbnail.write(data, HEADER_LENGTH, data.length - HEADER_LENGTH);
                if (thumbnail.size() >= total) {
                    OnRemoteThmListener listener = mListener;
                    if (listener != null) {
                        listener.onSuccess(name, thumbnail.toByteArray());
                    }
                    return;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            fail(name + " 中断");
        }
    }

    private void fail(String error) {
        LogUtils.e(error);
        OnRemoteThmListener listener = mListener;
        if (listener != null) {
            listener.onFail(error);
        }
    }
}
