/*
 * Uploads a waypoint list over TCP, one point per 200 ms tick, and resends the current point until
 * setSendSuccess acknowledges it and advances step. start resets the state and arms a Handler
 * callback that reposts itself. Each tick builds a 16-byte frame for mLngLats[step]. Once step
 * reaches the list size, the callback stops and onComplete fires. The singleton's Handler binds to
 * the Looper of the thread that first calls getInstance, so ticks and callbacks run on that
 * thread.
 */
package com.sj.baselibrary.thread;

import android.os.Handler;

import com.sj.baselibrary.model.LngLat;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.macrochip.mode.LGFlyLineBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

import java.util.List;

/**
 * 描述：航点任务
 **/
public class WaypointManager {

    private List<LngLat> mLngLats;
    private int step = 0;
    private static WaypointManager mInstance;
    private OnWaypointCallBack callBack;

    private WaypointManager() {
    }

    public static WaypointManager getInstance() {
        if (mInstance == null) {
            mInstance = new WaypointManager();
        }
        return mInstance;
    }


    private static final long TIMEOUT = 200; // 200 ms

    private final Handler watchdogHandler = new Handler();
    private final Runnable watchdogCallback = new Runnable() {
        @Override
        public void run() {
            // Reposts only while processTimeOut returns true, so a null or empty list, or
            // completion, ends the cycle.
            boolean continuePosting = processTimeOut();
            if (continuePosting) {
                watchdogHandler.postDelayed(this, TIMEOUT);
            }
        }
    };

    private float verticalDistance;

    private boolean processTimeOut() {
        // A null or empty list stops without calling onComplete.
        if (mLngLats == null || mLngLats.isEmpty()) {
            return false;
        }
        if (step >= mLngLats.size()) {
            stopWatchdog();
            if (callBack != null) {
                callBack.onComplete();
            }
            return false;
        }
        if (callBack != null) {
            callBack.onSending(mLngLats.size(), step);
        }
        LngLat lngLat = mLngLats.get(step);
        byte[] cmd = new byte[16];
        cmd[0] = (byte) 0x68;
        cmd[1] = (byte) 0x04;
        cmd[2] = (byte) 12;


        // Coordinates become float degrees times 10^7, and a float keeps 24 mantissa bits, so near
        // 113.9 degrees the stored value moves in steps of 128 (about 1.3e-5 degrees). Altitude is
        // in tenths, so a verticalDistance of 30.5 gives 305.
        LGFlyLineBean flyLineBean = new LGFlyLineBean();
        // 经度
        flyLineBean.PointGpsLon = (float) (lngLat.getLongitude() * (float) (10000000));
        // 纬度
        flyLineBean.PointGpsLat = (float) (lngLat.getLatitude() * (float) (10000000));
        // 序号
        flyLineBean.PointNum = step;
        // 高度
        flyLineBean.PointAltitude = (int) (verticalDistance * 10);
        // 速度
        flyLineBean.PointSpeed = 4;
        flyLineBean.PointTime = 2;

        byte[] data = LGDataUtils.convertFlyLine(flyLineBean);
        System.arraycopy(data, 0, cmd, 3, data.length);

        // XORs bytes 1 through 14 into the final byte and leaves out the 0x68 lead byte.
        cmd[15] = (byte) (cmd[1] ^ cmd[2] ^ cmd[3] ^ cmd[4] ^ cmd[5] ^ cmd[6] ^ cmd[7] ^ cmd[8] ^ cmd[9] ^ cmd[10] ^ cmd[11] ^ cmd[12] ^ cmd[13] ^ cmd[14]);

        BaseApplication.getInstance().writeTCPCmd(cmd);
        String info = mLngLats.get(step).toString() + "[" + mLngLats.get(step).isSendSuccess() + "][" + step + "]";
        LogManager.getInstance().addDisplayLog("发送航点 " + info);
        LogManager.getInstance().addDisplayLog("发送航点bean " + flyLineBean);
        return true;
    }

    private void startWatchdog() {
        stopWatchdog();
        watchdogHandler.postDelayed(watchdogCallback, TIMEOUT);
    }

    private void stopWatchdog() {
        watchdogHandler.removeCallbacks(watchdogCallback);
    }

    /**
     * 开始任务
     */
    public void start(List<LngLat> lngLatList, float verticalDistance, OnWaypointCallBack callBack) {
        // The first frame goes out one TIMEOUT after start, not immediately, and calling start
        // again restarts from step 0.
        step = 0;
        this.mLngLats = lngLatList;
        this.verticalDistance = verticalDistance;
        this.callBack = callBack;
        startWatchdog();
    }

    /**
     * 设置发送成功
     *
     * @param position 序号
     */
    public void setSendSuccess(int position) {
        if (mLngLats != null && mLngLats.size() > 0) {
            // Sets step from the acknowledged index instead of incrementing it, so a repeated ack
            // does no harm. For example, ack 2 makes step 3, and the next tick sends index 3. A
            // position outside the list throws from get.
            step = position + 1;
            mLngLats.get(position).setSendSuccess(true);
            LogManager.getInstance().addDisplayLog("接收返回，航点序号 = " + position + " step = " + step);
        }
    }

    public interface OnWaypointCallBack {
        void onSending(int total, int step);

        void onComplete();
    }

}
