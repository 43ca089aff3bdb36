/*
 * Uploads the gimbal firmware (asset ptz_firmware.bin) over the gimbal's FF 53 54 frames. init
 * loads the asset, shows the upgrade dialog and asks the gimbal to enter upload mode: command
 * 0x43 with the file size (4 bytes, big-endian). The gimbal's 0x43 answer (changeUpload, byte 4:
 * 1 ready) starts the pages; each page is command 0x44 with the page number (2 bytes, from 1),
 * the length (2 bytes) and up to 1024 firmware bytes. The gimbal's 0x44 answer (uploadState)
 * carries a state in byte 4 and the page number in bytes 5-6: 0 page taken (the next one goes
 * out), 1 send that page again, 2 firmware written, 3 firmware refused. 15 s without an answer
 * ends the upload. Answers arrive on the receiving thread and are handled on the main thread.
 */
package com.sj.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.view.UpgradeDialog;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PtzUpdateManager {

    private static final String FILE_NAME = "ptz_firmware.bin";
    private static final byte CMD_UPLOAD_MODE = 0x43;
    private static final byte CMD_UPLOAD_PAGE = 0x44;
    private static final int PAGE_SIZE = 1024;
    private static final long TIMEOUT = 15 * 1000;

    private static final int STATE_PAGE_OK = 0;
    private static final int STATE_PAGE_AGAIN = 1;
    private static final int STATE_WRITTEN = 2;
    private static final int STATE_REFUSED = 3;

    private static PtzUpdateManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private UpgradeDialog dialog;
    private byte[] firmware;
    /**
     * Number of the page last sent, 0 before the first; -1 while no upload runs.
     */
    private int page = -1;

    private final Runnable timeoutRunnable = () -> finish(R.string.text_update_fail_timeout);

    public static synchronized PtzUpdateManager getInstance() {
        if (instance == null) {
            instance = new PtzUpdateManager();
        }
        return instance;
    }

    /**
     * Starts an upload; ignored while one runs.
     */
    public void init(Context context) {
        if (page >= 0) {
            return;
        }
        this.context = context;
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            firmware = out.toByteArray();
        } catch (IOException e) {
            LogManager.getInstance().addExceptionLog(e);
            Toast.makeText(context, R.string.text_update_fail_firmware_error, Toast.LENGTH_SHORT).show();
            return;
        }
        page = 0;
        dialog = new UpgradeDialog(context);
        dialog.show();
        int size = firmware.length;
        send(new byte[]{(byte) 0xFF, 0x53, 0x54, CMD_UPLOAD_MODE,
                (byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
        LogManager.getInstance().addLog("云台升级：请求升级模式 " + size);
    }

    /**
     * The gimbal's answer to the upload-mode request (whole frame, command byte 0x43).
     */
    public void changeUpload(byte[] data) {
        handler.post(() -> {
            if (page != 0) {
                return;
            }
            if (data[4] == 1) {
                sendPage(1);
            } else {
                finish(R.string.text_update_fail_step_error);
            }
        });
    }

    /**
     * The gimbal's answer to a page (whole frame, command byte 0x44).
     */
    public void uploadState(byte[] data) {
        handler.post(() -> {
            if (page <= 0 || data.length < 5) {
                return;
            }
            int state = data[4];
            int reported = data.length >= 7 ? ObjectUtils.toInt(data[5]) << 8 | ObjectUtils.toInt(data[6]) : page;
            LogUtils.d("云台升级", state, reported, page);
            switch (state) {
                case STATE_PAGE_OK:
                    if (reported == page && page < pageCount()) {
                        sendPage(page + 1);
                    } else if (reported == page) {
                        // Every page is taken: the gimbal now writes the firmware and answers 2 or 3.
                        armTimeout();
                    }
                    break;
                case STATE_PAGE_AGAIN:
                    sendPage(reported);
                    break;
                case STATE_WRITTEN:
                    finish(R.string.text_update_success);
                    break;
                case STATE_REFUSED:
                    finish(R.string.text_update_fail_firmware_error);
                    break;
                default:
                    break;
            }
        });
    }

    private int pageCount() {
        return (firmware.length + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private void sendPage(int number) {
        if (number < 1 || number > pageCount()) {
            return;
        }
        page = number;
        int offset = (number - 1) * PAGE_SIZE;
        int length = Math.min(PAGE_SIZE, firmware.length - offset);
        byte[] frame = new byte[8 + length];
        frame[0] = (byte) 0xFF;
        frame[1] = 0x53;
        frame[2] = 0x54;
        frame[3] = CMD_UPLOAD_PAGE;
        frame[4] = (byte) (number >> 8);
        frame[5] = (byte) number;
        frame[6] = (byte) (length >> 8);
        frame[7] = (byte) length;
        System.arraycopy(firmware, offset, frame, 8, length);
        send(frame);
        if (dialog != null) {
            dialog.setProgress(100f * (offset + length) / firmware.length);
        }
    }

    private void send(byte[] frame) {
        SJBaseApplication.getInstance().writeUDPCmd(frame);
        armTimeout();
    }

    private void armTimeout() {
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    private void finish(int messageRes) {
        handler.removeCallbacks(timeoutRunnable);
        page = -1;
        firmware = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        LogManager.getInstance().addLog("云台升级：" + context.getString(messageRes));
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
