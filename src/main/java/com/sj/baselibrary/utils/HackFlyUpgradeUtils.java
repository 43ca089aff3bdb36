/*
 * Drives a firmware upgrade of the connected aircraft over the app's TCP command channel, using
 * one shared instance. updateFileName picks the bundled asset for SJBaseApplication.DRONE_TYPE and
 * cuts the name, version and check fields from it. init reads that asset into memory and splits it
 * into 64-byte pages. startRequest repeats a 34-byte upgrade request until onResult sees a status
 * frame; after status 1, each page request from the aircraft makes sendFirmware repeat that page
 * every 50 ms. One 5-second timeout on the handler aborts the flow if the aircraft goes silent,
 * and the calls must run in this order on a thread with a Looper.
 */
package com.sj.baselibrary.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class HackFlyUpgradeUtils {

    private static HackFlyUpgradeUtils instance;
    /**
     * Set only by updateFileName; the three FIRMWARE_* fields below are cut from fixed character
     * positions of it, so every file name must follow the same layout.
     */
    public static String FILE_NAME;

    public static String FIRMWARE_NAME;
    public static String FIRMWARE_VERSION;
    /**
     * Bytes parsed from the four hex characters after "0x" in the file name; startRequest reads
     * indices 0 and 1, so it must hold at least two.
     */
    public static byte[] FIRMWARE_CHECK;
    /**
     * Payload bytes per page; also fixes the page frame size in sendFirmware (7 header bytes + 64
     * data + 1 checksum = 72).
     */
    private static final int PAGE_SIZE_MAX = 64;

    private Context context;
    private Handler handler;
    private ProgressDialog readyLoadingDialog;
    private ProgressDialog sendDialog;
    private AlertDialog successDialog;

    private int firmwareSize;
    /**
     * Number of 64-byte pages, rounded up in init; also used as the progress bar's maximum and as
     * the upper bound for page requests.
     */
    private int pageSum;
    /**
     * Zero-based index of the page that sendFirmwareTimer is currently repeating.
     */
    private int nowPage;
    private byte[] FILE_STREAM_BYTES;


    public static final int CALLBACK_TIMEOUT = 1;

    /**
     * Repeats the upgrade request; cancelled on the first 0xFE status frame or on timeout.
     */
    private Timer requestTimer;
    /**
     * Repeats the current page frame; replaced on each new page request and cancelled on a final
     * status or timeout.
     */
    private Timer sendFirmwareTimer;

    /**
     * Posted with a 5-second delay by startRequest and again by every sendFirmware, so it only
     * fires if the aircraft stays silent that long. It stops both timers, closes both progress
     * dialogs and resets SJBaseApplication.showFirmwareVersion to 0, running on the thread whose
     * Looper init captured.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (readyLoadingDialog != null && readyLoadingDialog.isShowing()) {
                readyLoadingDialog.dismiss();
                readyLoadingDialog = null;
            }

            if (requestTimer != null){
                requestTimer.cancel();
                requestTimer = null;
            }

            if (sendFirmwareTimer != null){
                sendFirmwareTimer.cancel();
                sendFirmwareTimer = null;
            }
            showToast(context.getString(R.string.text_update_fail_timeout));
            SJBaseApplication.showFirmwareVersion = 0;
            if (sendDialog != null){
                sendDialog.dismiss();
                sendDialog = null;
            }


        }
    };

    private HackFlyUpgradeUtils() {
    }

    /**
     * Lazy creation without locking; all upgrade state lives on in this one instance between
     * upgrades.
     */
    public static HackFlyUpgradeUtils getInstance() {
        if (instance == null) {
            instance = new HackFlyUpgradeUtils();
        }
        return instance;
    }

    /**
     * Must run before init, which opens the asset named here. Types 6 and 9 choose between two
     * files by the model text in hyDroneInfo, and any unlisted type falls back to the F1102R file.
     */
    public void updateFileName(){
        if (SJBaseApplication.DRONE_TYPE == 3){
            FILE_NAME = "HF-SH-F7003R-215.022.1007-0x143A.app";
        }else if (SJBaseApplication.DRONE_TYPE == 5){
            FILE_NAME = "HF-SH-F7004R-215.022.1007-0xFA60.app";
        } else if (SJBaseApplication.DRONE_TYPE == 7){
            FILE_NAME = "HF-SH-F5002R-244.022.0610-0xFE8E.app";
        }else if(SJBaseApplication.DRONE_TYPE == 8){
            FILE_NAME = "HF-SH-F5003R-388.023.1202-0xC2E4.app";
        }else if(SJBaseApplication.DRONE_TYPE == 12){
            FILE_NAME = "HF-SH-F5009R-461.024.1224-0x935C.app";
        }else if(SJBaseApplication.DRONE_TYPE == 6){
            if (!TextUtils.isEmpty(SJBaseApplication.hyDroneInfo)
                    && SJBaseApplication.hyDroneInfo.contains("F1102R")){
                FILE_NAME = "HF-SH-F1102R-215.022.1007-0x2ED1.app";
            }else{
                FILE_NAME = "HF-SH-F11N3R-349.023.0208-0x0403.app";
            }
        }else if(SJBaseApplication.DRONE_TYPE == 9){
            if (!TextUtils.isEmpty(SJBaseApplication.hyDroneInfo)
                    && SJBaseApplication.hyDroneInfo.contains("F22N3R")){
                FILE_NAME = "HF-SH-F22N3R-358.023.0318-0xE81F.app";
            }else {
                FILE_NAME = "HF-SH-F2202R-199.022.0721-0x57D9.app";
            }
        }else if (SJBaseApplication.DRONE_TYPE == 10){
            FILE_NAME = "HF-SH-F22N4R-358.023.0318-0x4840.app";
        }else if (SJBaseApplication.DRONE_TYPE == 14){
            FILE_NAME = "HF-SH-F23A1R-437.T35.0428-0x80BE.app";
        }else {
            FILE_NAME = "HF-SH-F1102R-215.022.1007-0x2ED1.app";
        }
        
        LogUtils.d("升级固件",SJBaseApplication.hyDroneInfo,SJBaseApplication.DRONE_TYPE,FILE_NAME);
        // Example with "HF-SH-F7003R-215.022.1007-0x143A.app": indices 0–11 give "HF-SH-F7003R",
        // 13–24 give "215.022.1007", and 28–31 give "143A", skipping the dashes and the "0x".
        FIRMWARE_NAME = FILE_NAME.substring(0,12);
        FIRMWARE_VERSION = FILE_NAME.substring(13,25);
        FIRMWARE_CHECK = ObjectUtils.hexStringToByte(FILE_NAME.substring(28,32));

    }

    private boolean inited = false;

    /**
     * Keeps the context for dialogs and toasts and binds the handler to the calling thread's
     * Looper, so timeoutRunnable later runs there. If opening or reading the asset throws, inited
     * stays false and startRequest and onResult do nothing.
     */
    public void init(Context context){
        this.context = context;
        LogRecordUtils.addLog("升级固件,飞机类型 = "+SJBaseApplication.DRONE_TYPE);
        LogRecordUtils.addLog("升级固件,文件名称 = "+FILE_NAME);
        LogUtils.d("升级固件",SJBaseApplication.hyDroneInfo,SJBaseApplication.DRONE_TYPE,FILE_NAME);

        handler = new Handler(Looper.myLooper());
        //获取文件输入流
        try (InputStream is = SJBaseApplication.getInstance().getAssets().open(FILE_NAME)) {
            // available() is taken as the whole file size; a short read is only logged, so any
            // unread tail stays zero in the buffer.
            firmwareSize = is.available();
            FILE_STREAM_BYTES = new byte[firmwareSize];
            int readLength = is.read(FILE_STREAM_BYTES);
            if(readLength != firmwareSize){
                LogUtils.e("读取的文件长度不正确");
            }
            // Rounds up so a partial last page still counts, e.g. 1000 bytes gives 15 full pages
            // plus one of 40 bytes, so pageSum is 16.
            pageSum = firmwareSize / PAGE_SIZE_MAX;
            if (firmwareSize % PAGE_SIZE_MAX > 0){
                pageSum+=1;
            }
            inited = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startRequest(){
        if (!inited){
            return;
        }
        // Waiting dialog, closed by the first 0xFE frame or by the timeout.
        readyLoadingDialog = new ProgressDialog(context);
        readyLoadingDialog.setMessage(context.getString(R.string.text_update_pre));
        readyLoadingDialog.setCanceledOnTouchOutside(false);
        readyLoadingDialog.show();

        // 发送升级信息请求
        SJBaseApplication.fixedHackFly();
        // Request frame: bytes 0–2 fixed header, 3–14 the 12-character name, 15–26 the
        // 12-character version, 27–30 the size from TransformationUtils.intToBytes, 31–32 the
        // check bytes in swapped order, 33 the checksum.
        byte[] data = new byte[34];
        data[0] = 0x68;
        data[1] = 0x7E;
        data[2] = 0x1E;
        System.arraycopy(FIRMWARE_NAME.getBytes(),0,data,3,12);
        System.arraycopy(FIRMWARE_VERSION.getBytes(),0,data,15,12);
        System.arraycopy(TransformationUtils.intToBytes(firmwareSize),0,data,27,4);
        data[31] = FIRMWARE_CHECK[1];
        data[32] = FIRMWARE_CHECK[0];
        // 计算校验码，异或每一位
        byte sumCode = 0;
        // XOR of bytes 1 through 32; the first header byte is left out of the checksum.
        for (int i = 1;i<=32;i++){
            sumCode^=data[i];
        }
        data[33] = sumCode;

        if (requestTimer != null){
            requestTimer.cancel();
        }
        // First send after 200 ms, then every 100 ms on the Timer's own thread, until onResult or
        // timeoutRunnable cancels it.
        requestTimer = new Timer();
        requestTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SJBaseApplication.getInstance().writeTCPCmd(data);
            }
        },200,100);

        // Removing first keeps only one pending timeout, so repeated calls restart the 5-second
        // window instead of stacking.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable,5000);
    }


    /**
     * Handles frames from the aircraft; value[1] of -2 and -3 are 0xFE and 0xFD read as signed
     * Java bytes. Indices are read directly, so a status frame must hold at least 28 bytes and a
     * page request at least 7.
     */
    public void onResult(byte[] value){
        if (!inited){
            return;
        }

        if (value[1] == -2){
            byte updateStatus = value[27];
            LogUtils.i("updateStatus",updateStatus);
            if (requestTimer != null){
                requestTimer.cancel();
                requestTimer = null;
            }
            if (readyLoadingDialog != null && readyLoadingDialog.isShowing()) {
                readyLoadingDialog.dismiss();
                readyLoadingDialog = null;
            }
            handler.removeCallbacks(timeoutRunnable);
            if (updateStatus >= 0x02 && updateStatus <= 0x07){
                if (sendFirmwareTimer != null){
                    sendFirmwareTimer.cancel();
                    sendFirmwareTimer = null;
                }
                if (sendDialog != null){
                    sendDialog.dismiss();
                    sendDialog = null;
                }
            }
            // Status 0 means the upgrade finished: page resending stops, the progress dialog
            // closes and the interrupt flag is cleared.
            if (updateStatus == 0x00){
                //升级结果，0 升级成功，1 开始升级，2 错误
                SpManager.getInstance().setUpdateInterrupt(false);

                if (sendDialog != null && sendDialog.isShowing()){
                    sendDialog.dismiss();
                    sendDialog = null;
                }
                if (sendFirmwareTimer != null){
                    sendFirmwareTimer.cancel();
                    sendFirmwareTimer = null;
                }

                // successDialog is never set back to null, so only the first success in this
                // instance shows the dialog.
                if (successDialog == null){
                    LogRecordUtils.addLog("升级固件,升级成功");
                    successDialog = new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setMessage(R.string.text_update_success)
                            .setPositiveButton(R.string.text_I_know,null)
                            .show();
                }


            }else if(updateStatus == 0x01){
                LogRecordUtils.addLog("升级固件,升级请求已接收");
                // The interrupt flag stays true while pages are sent and is cleared by any final
                // status, so it remains set if the transfer stops midway.
                SpManager.getInstance().setUpdateInterrupt(true);
                // 开始升级
                nowPage = 0;
                sendFirmware();
            }else if(updateStatus == 0x02){
                LogRecordUtils.addLog("升级固件,未知原因");
                SpManager.getInstance().setUpdateInterrupt(false);
                showToast(context.getString(R.string.text_fail_unknow_reason));
            }else if(updateStatus == 0x03){
                LogRecordUtils.addLog("升级固件,当前版本一致");
                SpManager.getInstance().setUpdateInterrupt(false);
                showToast(context.getString(R.string.text_version_same));
            }else if(updateStatus == 0x04){
                LogRecordUtils.addLog("升级固件,机型不正确");
                SpManager.getInstance().setUpdateInterrupt(false);
                showToast(context.getString(R.string.text_device_difference));
            }else if (updateStatus == 0x06){
                LogRecordUtils.addLog("升级固件,固件校验错误");
                SpManager.getInstance().setUpdateInterrupt(false);
                showToast(context.getString(R.string.text_update_fail_firmware_error));
            }else if (updateStatus == 0x07){
                LogRecordUtils.addLog("升级固件,未收到升级请求，错误收到固件数据包，飞机升级过程可能重启");
                SpManager.getInstance().setUpdateInterrupt(false);
                showToast(context.getString(R.string.text_update_fail_step_error));
            }
        }else if (value[1] == -3){
            // 升级中
            byte[] pageData = new byte[]{value[3],value[4],value[5],value[6]};
            // Page number from bytes 3–6; an out-of-range request is dropped before it reaches the
            // array copy, and the current page keeps repeating.
            int requestPage = TransformationUtils.bytesToInt(pageData);
            if (requestPage < 0 || requestPage >= pageSum){
                LogUtils.e("请求的页码超出范围", requestPage, pageSum);
                return;
            }
            // The aircraft chooses the page, so a repeated earlier number resends that page rather
            // than advancing.
            nowPage = requestPage;
            sendFirmware();
        }
    }


    /**
     * Builds one frame for nowPage and repeats it every 50 ms, starting at once, until the next
     * page request, a final status or the timeout replaces or stops it; each call also restarts the
     * 5-second timeout. The progress dialog is created on first use with pageSum as its maximum.
     */
    private void sendFirmware(){
        if (sendDialog == null){
            sendDialog = new ProgressDialog(context);
            sendDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            sendDialog.setCanceledOnTouchOutside(false);
            sendDialog.setMax(pageSum);
            sendDialog.setMessage(context.getString(R.string.text_update_loading));
            sendDialog.show();
        }
        sendDialog.setProgress(nowPage);
        if (sendFirmwareTimer != null){
            sendFirmwareTimer.cancel();
        }
        // Frame layout: bytes 0–2 header, 3–6 page number, 7–70 page data, 71 XOR checksum of
        // bytes 1–70.
        int len = 71;
        final byte[] data = new byte[len+1];
        data[0] = 0x68;
        data[1] = 0x7D;
        data[2] = 0x44;
        byte[] nowPageData = TransformationUtils.intToBytes(nowPage);
        System.arraycopy(nowPageData,0,data,3,4);
        // 拷贝对应页的数据,一次最多传递64字节

        int temp = nowPage*PAGE_SIZE_MAX;
        // The last page may be short: with 1000 bytes, page 15 starts at 960 and copies 40 bytes,
        // leaving frame bytes 47–70 at zero.
        int needSendpageMaxSize = Math.min(firmwareSize-temp, PAGE_SIZE_MAX);
        System.arraycopy(FILE_STREAM_BYTES,nowPage*PAGE_SIZE_MAX,data,7,needSendpageMaxSize);

        // 计算校验码，异或每一位
        byte sumCode = 0;
        for (int i = 1;i<=len-1;i++){
            sumCode^=data[i];
        }
        data[len] = sumCode;
        // data is rebuilt on every call, so the task keeps sending this page's bytes even after
        // nowPage changes.
        sendFirmwareTimer = new Timer();
        sendFirmwareTimer.schedule(new TimerTask() {
        @Override
            public void run() {
                SJBaseApplication.getInstance().writeTCPCmd(data);
            }
        },0,50);

        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable,5000);
    }


    /**
     * Uses the context stored by init, so init must have run first.
     */
    private void showToast(String text){
        Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
    }



}
