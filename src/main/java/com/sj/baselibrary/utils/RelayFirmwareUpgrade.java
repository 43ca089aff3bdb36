/*
 * Sends a firmware image from the app assets to a relay over USB in numbered pages and shows
 * progress in a dialog. init must run first: it loads the whole asset into a ByteBuffer and sets
 * isReady. startUpdate resets the position, shows the dialog and calls sendFirmwareData, which
 * posts a progress update, an immediate send and a 15 s timeout to mHandler. receive takes the
 * page number the relay reports and starts the next send when it matches the last page sent. Once
 * transfer progress reaches 100 %, the handler waits for SJBaseApplication.relayVersion to be
 * filled before it reports success.
 */
package com.sj.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.view.UpgradeDialog;
import com.valdelix.baselibrary.connect.usb.UsbWriteCommands;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RelayFirmwareUpgrade {
    private static String FILE_NAME;
    private static RelayFirmwareUpgrade mInstance;
    /**
     * Largest number of firmware bytes in one packet; with the 6-byte header, a packet is at most
     * 1028 bytes.
     */
    private static final int PAGE_SIZE_MAX = 1022;
    private float mUpgradeProgress;
    private final int MSG_PROGRESS = 1;
    private final int MSG_PROGRESS_RELAY_VER = 2;
    private final int MSG_TIMEOUT = 3;
    private final int MSG_SEND_FIRMWARE_DATA = 4;
    private Context mContext;
    private ByteBuffer buffer;
    private int fileSize;
    private boolean isReady = false;


    private int mPageNow;
    private int mPositionNow;
    private UpgradeDialog mUpgradeDialog;

    public static RelayFirmwareUpgrade getInstance() {
        if (mInstance == null) {
            mInstance = new RelayFirmwareUpgrade();
        }
        return mInstance;
    }

    private void onUpgradeSuccess() {
        if (mUpgradeDialog != null) {
            mUpgradeDialog.dismiss();
            mUpgradeDialog = null;
        }
        Toast.makeText(mContext, "升级成功", Toast.LENGTH_SHORT).show();
    }

    public void init(Context context) {
        mContext = context;
        FILE_NAME = "gk7201_1105_rep_update_38400.zip";
        try (InputStream is = SJBaseApplication.getInstance().getAssets().open(FILE_NAME)) {
            // available() is taken as the full asset length; a shorter read is only logged, and
            // the unread tail of data stays zero.
            fileSize = is.available();
            byte[] data = new byte[fileSize];
            int length = is.read(data);
            if (length != fileSize) LogUtils.e("读取的文件长度不正确");
            buffer = ByteBuffer.allocate(fileSize);
            ((Buffer) buffer).position(0);
            // After put, flip sets the limit to the written length and the position back to 0, so
            // generateFirmwareData can read by absolute position.
            buffer.put(data);
            LogUtils.d(buffer.position());
            ((Buffer) buffer).flip();
            LogUtils.d(buffer.position());
            isReady = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.d(fileSize, isReady);
    }

    public void startUpdate() {
        if (!isReady) return;
        // Clearing relayVersion makes the final stage wait for a newly reported version.
        SJBaseApplication.relayVersion = "";
        mPageNow = 0;
        mPositionNow = 0;
        mUpgradeDialog = new UpgradeDialog(mContext);
        mUpgradeDialog.show();
        sendFirmwareData();
    }

    public void sendFirmwareData() {
        // e.g. 2044 of 2500 bytes sent gives 81.76, and the dialog shows half of that, 40.88.
        float progress = 100.0f * (float) mPositionNow / (float) fileSize;

        mHandler.removeMessages(MSG_PROGRESS);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_PROGRESS, progress));

        mHandler.removeMessages(MSG_SEND_FIRMWARE_DATA);
        mHandler.sendEmptyMessage(MSG_SEND_FIRMWARE_DATA);

        mHandler.removeMessages(MSG_TIMEOUT);
        // Every send restarts the 15 s timeout, so it fires only after 15 s with no send and no
        // version tick.
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 15 * 1000);
    }
    // 生成下一包固件数据，遇到 0x27 0x05 0x19 0x56 序列时在其之前截断
    private byte[] generateFirmwareData() {
        // e.g. a 2500-byte file at position 2044 gives min(456, 1022), a final page of 456 bytes.
        int pageSize = Math.min(fileSize - mPositionNow, PAGE_SIZE_MAX);
        byte[] content = new byte[pageSize];

        ((Buffer) buffer).position(mPositionNow);
        buffer.get(content, 0, pageSize);

        int index = findSequence(content, pageSize);
        // A match at index 0 leaves the full page, so a page never shrinks to zero bytes while
        // data remains.
        if (index != -1 && index != 0) {
            pageSize = index;
        }
        mPositionNow += pageSize;
        mPageNow += 1;
        // The header is big-endian: a file size of 70000 (0x00011170) becomes 00 01 11 70 and page
        // 3 becomes 00 03; only the low 16 bits of the page number are sent.
        byte[] data = new byte[2 + 4 + pageSize];
        //4 byte 整个文件的大小   2 byte 第几包
        data[0] = (byte) ((fileSize & 0xFF000000) >> 24);
        data[1] = (byte) ((fileSize & 0x00FF0000) >> 16);
        data[2] = (byte) ((fileSize & 0x0000FF00) >> 8);
        data[3] = (byte) ((fileSize & 0x000000FF));

        data[4] = (byte) ((mPageNow & 0x0000FF00) >> 8);
        data[5] = (byte) ((mPageNow & 0x000000FF));

        System.arraycopy(content, 0, data, 6, pageSize);

        return data;
    }

    public void receive(int page) {
        LogUtils.d("page", page, mPageNow);
        // Reports for any other page are ignored, and this also drops repeated reports.
        if (mPageNow != page) {
            return;
        }

        if (isUpgradeComplete()) {
            // The report of the last page brings the transfer to 100 %, which starts the version wait.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_PROGRESS, 100f));
            return;
        }

        sendFirmwareData();
    }

    public boolean isUpgradeComplete() {
        return mPositionNow == fileSize;
    }

    /**
     * Handler(Callback) binds to the looper of the thread that first calls getInstance, so that
     * thread must have a looper; all state changes below run on it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    float progress = (float) msg.obj;
                    if (mUpgradeDialog != null) {
                        // The transfer fills the first half of the dialog bar, and the version
                        // wait fills the rest.
                        mUpgradeProgress = progress / 2;
                        LogUtils.d("progress", mUpgradeProgress);
                        mUpgradeDialog.setProgress(mUpgradeProgress);
                    }
                    if (progress >= 100) {
                        mHandler.removeMessages(MSG_SEND_FIRMWARE_DATA);
                        mHandler.removeMessages(MSG_PROGRESS_RELAY_VER);
                        mHandler.sendEmptyMessage(MSG_PROGRESS_RELAY_VER);
                    }
                    break;
                case MSG_SEND_FIRMWARE_DATA:
                    byte[] data = generateFirmwareData();
                    UsbWriteCommands.relayUpgrade(data);
                    mHandler.removeMessages(MSG_SEND_FIRMWARE_DATA);
                    // Each run reads and sends one new page; the next page goes out only when
                    // receive gets the report for this one.
                    break;
                case MSG_PROGRESS_RELAY_VER: {
                    //等待版本号更新
                    mUpgradeProgress++;
                    LogUtils.d("mUpgradeProgress", mUpgradeProgress);
                    // Each tick adds one point. While no version is known, it ticks every second,
                    // is held at 99 and asks for the version again; once a version arrives, it
                    // ticks every 100 ms, e.g. from 99 it reaches 100 on the next tick.
                    if (!TextUtils.isEmpty(SJBaseApplication.relayVersion)) {
                        mHandler.removeMessages(MSG_PROGRESS_RELAY_VER);
                        mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_RELAY_VER, 100L);
                    } else {
                        mHandler.removeMessages(MSG_PROGRESS_RELAY_VER);
                        mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_RELAY_VER, 1000L);
                        if (mUpgradeProgress >= 99) {
                            mUpgradeProgress = 99;
                        }
                        SJBaseApplication.getRelayVersion();
                    }
                    if (mUpgradeProgress > 100) mUpgradeProgress = 100;
                    if (mUpgradeDialog != null) {
                        mUpgradeDialog.setProgress(mUpgradeProgress);
                    }
                    // The exact comparison works because any value above 100 was clamped to 100
                    // just before.
                    if (mUpgradeProgress == 100) {
                        mHandler.removeMessages(MSG_PROGRESS_RELAY_VER);
                        mHandler.removeMessages(MSG_TIMEOUT);
                        onUpgradeSuccess();
                    } else {
                        mHandler.removeMessages(MSG_TIMEOUT);
                        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 15 * 1000);
                    }
                    break;
                }
                case MSG_TIMEOUT:
                    // Clearing isReady blocks startUpdate until init loads the asset again.
                    isReady = false;
                    mPageNow = 0;
                    mPositionNow = 0;
                    if (mUpgradeDialog != null) {
                        mUpgradeDialog.dismiss();
                        mUpgradeDialog = null;
                    }
                    mHandler.removeMessages(MSG_SEND_FIRMWARE_DATA);
                    mHandler.removeMessages(MSG_PROGRESS_RELAY_VER);
                    Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });


    // 查找 0x27 0x05 0x19 0x56 序列在包中的位置，未找到返回 -1
    private int findSequence(byte[] packet, int size) {
        int position = -1;
        if (packet.length <= 0) {
            return position;
        }
        // Scans only the first size bytes and stops at the first match; with fewer than four bytes
        // the loop does not run.
        for (int i = 0; i <= size - 4; i++) {
            if (packet[i] == 0x27 && packet[i + 1] == 0x05 && packet[i + 2] == 0x19 && packet[i + 3] == 0x56) {
                position = i;
                break;
            }
        }
        return position;
    }
}
