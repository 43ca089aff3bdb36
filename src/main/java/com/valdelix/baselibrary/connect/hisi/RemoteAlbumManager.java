/*
 * The camera's (Hisi) video album over the camera command link: asks how many videos the SD card
 * holds and for one page of their names with HisiCommandHelper's file commands, and reads the
 * answers DataNoticeManager hands over (every FF 35 19 frame, with its command byte as code):
 *   0x26 count: FF 35 19 0A 26 mode count (4 bytes, big-endian)
 *   0x27 names: FF 35 19 0A 27 mode names (text, each name ends with 0D 0A)
 *   0x25 file info: a thumbnail piece, passed on to RemoteThmManager.
 * mode is 1 for recordings; a 0xFF in its place is the camera's refusal. Listeners are called on
 * the main thread; a request not answered within 5 s fails.
 */
package com.valdelix.baselibrary.connect.hisi;

import android.os.Handler;
import android.os.Looper;

import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoteAlbumManager {

    static final int CMD_FILE_INFO = 0x25;
    static final int CMD_FILE_NUMBERS = 0x26;
    static final int CMD_FILE_LIST = 0x27;
    //录像文件
    private static final int MODE_RECORD = 1;
    private static final int REFUSED = 0xFF;
    private static final long TIMEOUT_MS = 5000;
    private static final String NAME_SEPARATOR = "\r\n";

    private static volatile RemoteAlbumManager mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnQuantityListener mQuantityListener;
    private OnFileNameListListener mFileNameListListener;

    private final Runnable quantityTimeout = () -> {
        OnQuantityListener listener = takeQuantityListener();
        if (listener != null) {
            LogUtils.e("获取视频数量超时");
            listener.onFail();
        }
    };

    private final Runnable fileListTimeout = () -> {
        OnFileNameListListener listener = takeFileNameListListener();
        if (listener != null) {
            LogUtils.e("获取视频列表超时");
            listener.onFail();
        }
    };

    public static RemoteAlbumManager getInstance() {
        if (mInstance == null) {
            synchronized (RemoteAlbumManager.class) {
                if (mInstance == null) {
                    mInstance = new RemoteAlbumManager();
                }
            }
        }
        return mInstance;
    }

    //获取视频总数
    public void getVideoNumber(OnQuantityListener listener) {
        synchronized (this) {
            mQuantityListener = listener;
        }
        mHandler.removeCallbacks(quantityTimeout);
        mHandler.postDelayed(quantityTimeout, TIMEOUT_MS);
        HisiCommandHelper.getFileNumbers(MODE_RECORD);
    }

    /**
     * page is 1-based: page 2 of size 24 asks for the files from offset 24, 24 of them.
     */
    public void getVideoFileList(int page, int size, OnFileNameListListener listener) {
        synchronized (this) {
            mFileNameListListener = listener;
        }
        mHandler.removeCallbacks(fileListTimeout);
        mHandler.postDelayed(fileListTimeout, TIMEOUT_MS);
        HisiCommandHelper.getFileList(MODE_RECORD, (page - 1) * size, size);
    }

    public void receiveData(int code, byte[] data) {
        switch (code) {
            case CMD_FILE_NUMBERS:
                onFileNumbers(data);
                break;
            case CMD_FILE_LIST:
                onFileList(data);
                break;
            case CMD_FILE_INFO:
                RemoteThmManager.getInstance().receiveData(data);
                break;
            default:
                break;
        }
    }

    private void onFileNumbers(byte[] data) {
        if (data.length < 6 || !isForRecordings(data[5])) {
            return;
        }
        OnQuantityListener listener = takeQuantityListener();
        if (listener == null) {
            return;
        }
        mHandler.removeCallbacks(quantityTimeout);
        if (data.length < 10) {
            LogUtils.e("获取视频数量失败", ObjectUtils.bytesToHexString(data));
            mHandler.post(listener::onFail);
            return;
        }
        int number = ObjectUtils.bytesToInt2(Arrays.copyOfRange(data, 6, 10));
        mHandler.post(() -> listener.onSuccess(number));
    }

    private void onFileList(byte[] data) {
        if (data.length < 6 || !isForRecordings(data[5])) {
            return;
        }
        OnFileNameListListener listener = takeFileNameListListener();
        if (listener == null) {
            return;
        }
        mHandler.removeCallbacks(fileListTimeout);
        if (ObjectUtils.toInt(data[5]) == REFUSED) {
            LogUtils.e("获取视频列表失败", ObjectUtils.bytesToHexString(data));
            mHandler.post(listener::onFail);
            return;
        }
        List<String> names = new ArrayList<>();
        String text = new String(data, 6, data.length - 6, StandardCharsets.UTF_8);
        for (String name : text.split(NAME_SEPARATOR)) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        mHandler.post(() -> listener.onSuccess(names));
    }

    /**
     * The mode byte of an answer: the recordings' mode, or the camera's refusal.
     */
    private static boolean isForRecordings(byte mode) {
        int value = ObjectUtils.toInt(mode);
        return value == MODE_RECORD || value == REFUSED;
    }

    private synchronized OnQuantityListener takeQuantityListener() {
        OnQuantityListener listener = mQuantityListener;
        mQuantityListener = null;
        return listener;
    }

    private synchronized OnFileNameListListener takeFileNameListListener() {
        OnFileNameListListener listener = mFileNameListListener;
        mFileNameListListener = null;
        return listener;
    }

    public interface OnQuantityListener {
        void onSuccess(int number);

        void onFail();
    }

    public interface OnFileNameListListener {
        void onSuccess(List<String> list);

        void onFail();
    }
}
