/*
 * Uploads the gimbal firmware (PTZFragment's upload button, DRONE_TYPE 9) over the gimbal command
 * channel, with one shared instance, the way HackFlyUpgradeUtils does it for the flight controller.
 * init reads the bundled firmware asset, splits it into 64-byte pages and asks the gimbal every
 * 200 ms to switch into upload mode: command 0x43 in the FF 53 54 form of the gimbal trims, with
 * the firmware size. AnalysisUtils hands over the gimbal's replies, whole frames with the command
 * at [3] and the values from [4]: 0x43 (changeUpload) answers the switch, [4] = 1 meaning accepted;
 * 0x44 (uploadState) either asks for a page ([4] = 1, page number at [5..8]), which is then sent
 * as command 0x44 with the page number, 64 data bytes and an XOR check, or ends the upload
 * ([4] = 0 done, anything else failed). Five seconds without a reply abort. Replies are handled on
 * the main thread, where the dialogs live.
 */
package com.sj.baselibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class PtzUpdateManager {
    /**
     * Gimbal firmware bundled in the assets.
     */
    private static final String FILE_NAME = "ptz_firmware.bin";
    private static final int PAGE_SIZE_MAX = 64;
    private static final int CMD_CHANGE_UPLOAD = 0x43;
    private static final int CMD_UPLOAD = 0x44;
    private static final int TIMEOUT = 5000;

    private static PtzUpdateManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ProgressDialog dialog;
    private byte[] firmware;
    private int pageSum;
    /**
     * True from init until the upload ends; replies outside that window are ignored.
     */
    private boolean uploading;

    /**
     * Repeats the switch request every 200 ms until the gimbal answers it.
     */
    private final Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            byte[] size = TransformationUtils.intToBytes(firmware.length);
            SJBaseApplication.getInstance().writeUDPCmd(new byte[]{(byte) 0xFF, (byte) 0x53, (byte) 0x54,
                    CMD_CHANGE_UPLOAD, size[0], size[1], size[2], size[3]});
            handler.postDelayed(this, 200);
        }
    };

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            finish(R.string.text_update_fail_timeout);
        }
    };

    private PtzUpdateManager() {
    }

    public static synchronized PtzUpdateManager getInstance() {
        if (instance == null) {
            instance = new PtzUpdateManager();
        }
        return instance;
    }

    /**
     * Starts an upload unless one is running. A missing or unreadable asset ends it at once with a
     * toast.
     */
    public void init(Context context) {
        if (uploading) {
            return;
        }
        this.context = context;
        try (InputStream is = context.getAssets().open(FILE_NAME)) {
            firmware = new byte[is.available()];
            int read = 0;
            while (read < firmware.length) {
                int n = is.read(firmware, read, firmware.length - read);
                if (n < 0) break;
                read += n;
            }
        } catch (IOException e) {
            LogUtils.e("云台固件读取失败", e.getMessage());
            Toast.makeText(context, R.string.text_update_fail_firmware_error, Toast.LENGTH_SHORT).show();
            return;
        }
        pageSum = (firmware.length + PAGE_SIZE_MAX - 1) / PAGE_SIZE_MAX;
        LogRecordUtils.addLog("云台升级,固件大小 = " + firmware.length);
        uploading = true;
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMax(pageSum);
        dialog.setMessage(context.getString(R.string.text_update_pre));
        dialog.show();
        handler.post(requestRunnable);
        handler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    /**
     * The gimbal's answer to the switch request.
     */
    public void changeUpload(byte[] data) {
        handler.post(() -> {
            if (!uploading) return;
            handler.removeCallbacks(requestRunnable);
            if (data[4] == 1) {
                dialog.setMessage(context.getString(R.string.text_update_loading));
                restartTimeout();
            } else {
                finish(R.string.text_fail_unknow_reason);
            }
        });
    }

    /**
     * A page request or the end of the upload.
     */
    public void uploadState(byte[] data) {
        handler.post(() -> {
            if (!uploading) return;
            if (data[4] == 1 && data.length >= 9) {
                int page = TransformationUtils.bytesToInt(new byte[]{data[5], data[6], data[7], data[8]});
                if (page >= 0 && page < pageSum) {
                    sendPage(page);
                    restartTimeout();
                }
            } else if (data[4] == 0) {
                finish(R.string.text_update_success);
            } else {
                finish(R.string.text_update_fail_firmware_error);
            }
        });
    }

    private void sendPage(int page) {
        byte[] frame = new byte[4 + 4 + PAGE_SIZE_MAX + 1];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0x53;
        frame[2] = (byte) 0x54;
        frame[3] = CMD_UPLOAD;
        System.arraycopy(TransformationUtils.intToBytes(page), 0, frame, 4, 4);
        int offset = page * PAGE_SIZE_MAX;
        System.arraycopy(firmware, offset, frame, 8, Math.min(PAGE_SIZE_MAX, firmware.length - offset));
        byte check = 0;
        for (int i = 3; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = check;
        SJBaseApplication.getInstance().writeUDPCmd(frame);
        dialog.setProgress(page + 1);
    }

    private void restartTimeout() {
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    private void finish(int messageRes) {
        uploading = false;
        handler.removeCallbacks(requestRunnable);
        handler.removeCallbacks(timeoutRunnable);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        LogRecordUtils.addLog("云台升级结束: " + context.getString(messageRes));
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
