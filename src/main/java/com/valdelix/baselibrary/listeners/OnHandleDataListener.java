/*
 * Callback for parsed incoming data. The arguments arrive in this order: message type,
 * communication channel, external device type, then the raw byte buffer.
 */
package com.valdelix.baselibrary.listeners;

import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.MsgType;

public interface OnHandleDataListener {
    /***
     * 数据解析回调接口
     * @param msgType - 消息类型
     * @param deviceType - 设备类型
     * @param channelType - 通道类型
     * @param buffer - 数据缓存块
     */
    void onHandleData(MsgType msgType, CommunicationChannel channelType, ExternalDevType deviceType, byte[] buffer);
}
