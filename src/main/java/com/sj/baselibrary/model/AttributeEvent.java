/*
 * Declares the kinds of app-wide attribute events, covering drone status, signal, gimbal,
 * versions, account, Wi-Fi, FTP, location, no-fly zones and settings. It holds constants only and
 * no behaviour. Code that branches on it must match constants by name. Inserting a value in the
 * middle shifts ordinal() for every later constant, so add new kinds at the end.
 */
package com.sj.baselibrary.model;

public enum AttributeEvent {

    ATTRIBUTE_DETECT_DRONE_TYPE,//探测无人机类型

    ATTRIBUTE_UPDATE_DATA_TO_PREVIEW,//更新状态给预览界面

    //状态翻译使用
    ATTRIBUTE_UPDATE_ATTITUDE,
    /**
     * The names of these status-update constants end in suffixes that are used exactly as written;
     * nothing here links them to packet contents.
     */
    ATTRIBUTE_UPDATE_DATA_9E,
    ATTRIBUTE_UPDATE_DATA_C0,
    ATTRIBUTE_UPDATE_DATA_C1,
    ATTRIBUTE_UPDATE_DATA_C2,
    ATTRIBUTE_UPDATE_DATA_D0,
    ATTRIBUTE_UPDATE_DATA_D1,
    ATTRIBUTE_UPDATE_DATA_C4,

    ATTRIBUTE_SET_WIFI_PASSWORD_SUCCESS,

    /**
     * Signal-strength updates come in two kinds, one for the remote controller link and one for
     * Wi-Fi.
     */
    ATTRIBUTE_SIGNAL_RC,
    ATTRIBUTE_SIGNAL_WIFI,

    ATTRIBUTE_PTZ_ANGLE,
    ATTRIBUTE_PTZ_RESET_SUCCESS,
    ATTRIBUTE_PTZ_DIS_CALIBRATION_RESULT,

    ATTRIBUTE_RC_INFO_SUCCESS,
    ATTRIBUTE_RELAY_VERSION_SUCCESS,
    ATTRIBUTE_DRONE_RC_VERSION_SUCCESS,
    ATTRIBUTE_DRONE_VERSION_SUCCESS,
    ATTRIBUTE_SN_INFO_SUCCESS,
    ATTRIBUTE_BLE_VERSION_SUCCESS,

    ATTRIBUTE_PLAYER_CLICK,

    ATTRIBUTE_FIX_HACK_SUCCESS,

    ATTRIBUTE_DRONE_TYPE_RESULT,

    //邮箱验证码处理到密码结果
    ATTRIBUTE_ACCOUNT_SECURITY_CODE_TO_PASSWORD,

    //邮箱或手机注册、登录成功
    ATTRIBUTE_ACCOUNT_REGISTER_LOGIN_SUCCESS,

    //账号方式-忘记密码-收到验证码
    ATTRIBUTE_ACCOUNT_FORGOT_PASSWORD_TO_ACCOUNT,

    //账号方式-忘记密码-验证成功，重新设置密码
    ATTRIBUTE_ACCOUNT_FORGOT_PASSWORD_TO_PASSWORD,

    //账号方式-忘记密码-修改成功
    ATTRIBUTE_ACCOUNT_FORGOT_PASSWORD_TO_UP,

    //SD卡到车就绪状态改变
    ATTRIBUTE_SD_CARD_STATE_CHANGE,

    //Wifi连接成功
    ATTRIBUTE_WIFI_CONNECTION_SUCCESS,
    //Wifi连接失败、断开连接
    ATTRIBUTE_WIFI_CONNECTION_FAIL,

    //Ftp连接成功
    ATTRIBUTE_FTP_LOGIN_SUCCESS,
    //Ftp连接失败、断开连接
    ATTRIBUTE_FTP_LOGIN_FAIL,

    //获取照片缩略图成功
    ATTRIBUTE_FTP_PHOTO_THM_LIST,
    //获取视频缩略图成功
    ATTRIBUTE_FTP_VIDEO_THM_LIST,

    //打开设置对话框
    ATTRIBUTE_SETTING_OPEN_DIALOG,

    //位置发生变化
    ATTRIBUTE_IPAD_LOCATION_CHANGE,
    /**
     * Companion location events cover satellite status and any location provider being turned off
     * or on.
     */
    ATTRIBUTE_IPAD_LOCATION_SATELLITE,
    ATTRIBUTE_IPAD_LOCATION_PROVIDER_DISABLED,//某个定位管理器被禁用
    ATTRIBUTE_IPAD_LOCATION_PROVIDER_ENABLED,//某个定位管理器被打开

    //下载电子围栏数据完成
    ATTRIBUTE_DOWNLOAD_NO_FLY_ZONE_DATA_COMPLETE,

    //APP获取到了实时定位信息
    ATTRIBUTE_NFZ_MY_LOCATION_NOT,

    //电子围栏检测结果
    ATTRIBUTE_NFZ_MONITOR_RESULT,

    ATTRIBUTE_PARAM_SUCCESS,

    ATTRIBUTE_UNIT_CHANGE,

    ATTRIBUTE_SWITCH_TF_RESOLUTION_CHANGE,


}
