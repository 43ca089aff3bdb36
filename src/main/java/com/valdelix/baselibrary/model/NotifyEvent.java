/*
 * Lists the event kinds raised for device connection, new link type, communication state, SD card
 * state and device or video notices. The constants carry no data.
 */
package com.valdelix.baselibrary.model;

//通知事件
public enum NotifyEvent {
    DEVICE_DISCONNECTED,
    DEVICE_CONNECTED,

    NEW_DEVICE_TYPE_WIFI,
    NEW_DEVICE_TYPE_USB,
    NEW_DEVICE_TYPE_RTC,

    COMMUNICATION_SUCCESS,
    COMMUNICATION_LOST,
    COMMUNICATION_RESTORE,

    HAS_NEW_DEVICE_CONNECT,
    SD_HAS_CARD_INFO,
    SD_NO_CARD,
    SD_FORMAT_BEGIN,
    SD_FORMAT_SUCCESS,
    SD_FORMAT_ING,
    SD_FORMAT_FAIL,
    SD_NEED_PLUG,//需要插入SD卡
    SD_NEED_FORMAT,//需要格式化SD卡


    //NOTIFICATION
    NOTIFY_DEVICE_STATUS_INFO,//飞机状态信息
    NOTIFY_USB_AND_4G_CHANGE,//usb与4G切换标识
    //视频NOTIFICATION
    NOTIFY_VIDEO_FRAME_DISCONTINUOUS//视频帧不连续

}
