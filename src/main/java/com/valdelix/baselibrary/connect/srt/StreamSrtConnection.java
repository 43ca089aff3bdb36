/*
 * Wraps the native VNDK SRT calls: connect initializes the receiver with a data callback and then
 * starts it, and disconnect stops it and then releases it. Each incoming data array is passed on
 * to the registered OnStreamReceiveListener.
 */
package com.valdelix.baselibrary.connect.srt;

import com.valdelix.baselibrary.listeners.OnStreamReceiveListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.sdk.SrtStats;
import com.valdelix.sdk.VNDK;

/**
 * 数据流SRT
 */
public class StreamSrtConnection {

    private OnStreamReceiveListener onStreamReceiveListener;

    public boolean connect() {
        // connect returns false at the first failing step, so a failed init never reaches
        // srtStart.
        if (VNDK.srtInit(9000, mSrtDataCallback)) {
            LogManager.getInstance().addDisplayLog("SRT初始化成功");
        } else {
            LogManager.getInstance().addDisplayLog("SRT初始化失败");
            return false;
        }
        if (VNDK.srtStart()) {
            LogManager.getInstance().addDisplayLog("SRT连接成功");
        } else {
            LogManager.getInstance().addDisplayLog("SRT连接失败");
            VNDK.srtRelease();
            return false;
        }
        return true;
    }

    public void disconnect() {
        // Stop comes before release, the reverse of the init-then-start order.
        VNDK.srtStop();
        VNDK.srtRelease();
    }

    public SrtStats getSrtStats() {
        return VNDK.srtGetStats();
    }

    private final VNDK.SrtDataCallback mSrtDataCallback = new VNDK.SrtDataCallback() {
        @Override
        public void onDataReceived(byte[] data) {
            // 处理接收到的数据
            if (onStreamReceiveListener != null) {
                // The array's full length is passed as the size; data is dropped when no listener
                // is set.
                onStreamReceiveListener.onReceive(data, data.length);
            }
        }
    };

    public void setOnStreamReceiveListener(OnStreamReceiveListener listener) {
        this.onStreamReceiveListener = listener;
    }
}
