/*
 * Requests the drone and remote-controller serial numbers over UDP and waits for the 0xAE reply,
 * resending the request on a timer until it arrives or the retry budget runs out. reqDroneAndRcSN
 * moves the state to REQ_AE and arms a watchdog on a Handler. Each 500 ms tick bumps requestCount
 * and, while under RETRY_LIMIT, resends the packet through reqSnInfo. processPacket is fed
 * incoming packets and ignores them while IDLE. On 0xAE it stores droneSN and rcSN in
 * SJBaseApplication, posts ATTRIBUTE_SN_INFO_SUCCESS, returns to IDLE and stops the watchdog.
 */
package com.sj.baselibrary.utils;

import android.os.Handler;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.AttributeEvent;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.macrochip.mode.HyAEBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 飞机与遥控器序列号请求状态机
 */
public class DroneSNManager {

    private static final long TIMEOUT = 500;

    /**
     * Overwritten with 10 by reqDroneAndRcSN, which is the only path that starts the watchdog and
     * so the only path that reaches a timeout check.
     */
    private static int RETRY_LIMIT = 8;

    private int requestCount = 0;

    private DroneSNManager() {
    }

    private static final class MInstanceHolder {
        static final DroneSNManager mInstance = new DroneSNManager();
    }

    public static DroneSNManager getInstance() {
        return MInstanceHolder.mInstance;
    }

    private State state = State.IDLE;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, and
     * every watchdog tick runs on that thread.
     */
    private final Handler watchdogHandler = new Handler();
    private final Runnable watchdogCallback = new Runnable() {
        @Override
        public void run() {
            // The pre-increment makes the first tick count 1, and the callback reposts itself only
            // while processTimeOut returns true.
            if (processTimeOut(++requestCount)) {
                watchdogHandler.postDelayed(this, TIMEOUT);
            }
        }
    };

    private void startWatchdog() {
        // Clearing first also resets requestCount to 0, so a repeated request starts a fresh retry
        // budget instead of stacking a second timer.
        stopWatchdog();
        watchdogHandler.postDelayed(watchdogCallback, TIMEOUT);
    }

    private void stopWatchdog() {
        requestCount = 0;
        watchdogHandler.removeCallbacks(watchdogCallback);
    }

    public void reqDroneAndRcSN() {
        RETRY_LIMIT = 10;
        startWatchdog();
        state = State.REQ_AE;
    }

    public void processPacket(byte[] data, byte cmd) {
        // Packets that arrive while no request is pending are dropped, so a stray 0xAE does not
        // overwrite the stored serials or post a second event.
        if (state == State.IDLE) {
            return;
        }

        switch (cmd) {
            case (byte) 0xAE:
                HyAEBean data1 = LGDataUtils.convertHyAEBean(data);
                LogManager.getInstance().addDisplayLog(data1.toString());
                SJBaseApplication.droneSN = data1.getUasid();
                SJBaseApplication.rcSN = data1.getOprid();
                LogManager.getInstance().addDisplayLog("droneSN = " + SJBaseApplication.droneSN);
                LogManager.getInstance().addDisplayLog("rcSN = " + SJBaseApplication.rcSN);
                EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_SN_INFO_SUCCESS);
                state = State.IDLE;
                // Cancelling the pending tick here stops any further resend once the reply has
                // been handled.
                stopWatchdog();
                break;
            default:
                break;
        }
    }

    /**
     * Copies len bytes starting at start and decodes them with the platform default charset; a
     * range past the array end throws from arraycopy.
     */
    private String getBytesToString(byte[] bytes, int start, int len) {
        byte[] b1 = new byte[len];
        System.arraycopy(bytes, start, b1, 0, len);
        return new String(b1);
    }

    /**
     * 超时处理
     *
     * @return 继续尝试
     */
    private boolean processTimeOut(int count) {
        // With RETRY_LIMIT 10, the ticks for counts 1 to 9 each send a request, and count 10
        // returns the state to IDLE and stops. That gives nine requests, the first about 500 ms
        // after reqDroneAndRcSN.
        if (count >= RETRY_LIMIT) {
            state = State.IDLE;
            stopWatchdog();
            return false;
        }
        switch (state) {
            case REQ_AE:
                reqSnInfo();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * states.
     */
    public enum State {
        IDLE,
        REQ_AE,
    }


    /**
     * Builds a 12-byte packet where only bytes 0 to 2 are set, bytes 3 to 10 stay zero, and byte
     * 11 holds the checksum.
     */
    private void reqSnInfo() {
        byte[] cmd_fly; // 请求数据包.
        cmd_fly = new byte[12];
        cmd_fly[0] = 104;
        cmd_fly[1] = 30;
        cmd_fly[2] = 8;

        // 校验位: 第1到第10字节异或
        int resultLen = 0;
        // Byte 0 is left out of the XOR. With the values set above, the checksum is 30 ^ 8 = 22.
        for (int i = 1; i < 11; i++) {
            resultLen ^= cmd_fly[i];
        }

        cmd_fly[11] = (byte) resultLen;

        LogManager.getInstance().addDisplayLog("发送RCID请求: " + ObjectUtils.bytesToHexString(cmd_fly));

        SJBaseApplication.getInstance().writeUDPCmd(cmd_fly);
    }
}
