/*
 * Callbacks for when heartbeating should start, when a new external device is detected, and when
 * an RTC channel id is received.
 */
package com.valdelix.baselibrary.listeners;

import com.valdelix.baselibrary.connect.ExternalDevType;

public interface OnNewDeviceListener {
    void onStartHeartbeat();

    /***
     * 检查到新设备
     */
    void onNewDevice(ExternalDevType type);
    /***
     * 接收到 RTC 数据
     */
    void onReceiveRtcChannel(String channelId);
}
