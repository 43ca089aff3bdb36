/*
 * Carries an event between components as an int type code and an untyped payload. HisiDataObserver
 * reuses one instance, setting TYPE_HISI_RECEIVE_DATA and the raw packet bytes before each post.
 * Receivers must check the type before casting getData(). The codes are plain ints, not in numeric
 * order.
 */
package com.sj.baselibrary.model;

public class EventMessage {

    /*
     * 磁力计模式子菜单事件
     * */
    public static final int TYPE_CHANGE_SHOOT_MODE_RECORD = 800;//录像快速切拍摄
    public static final int TYPE_CHANGE_SHOOT_MODE_PHOTO = 801;//拍照快速切拍摄

    /**
     * 霍尔感应相关事件
     */
    public static final int TYPE_SETTING_STATE_TABLE = 105;//请求云台状态表

    /**
     * 回传辅助线事件
     */
    public static final int TYPE_AUXILIARY_CROSS = 600;//辅助线显示十字
    public static final int TYPE_AUXILIARY_WELL = 601;//辅助线显示井字
    public static final int TYPE_AUXILIARY_PLUS_SIGN = 602;//辅助线显示足球场线

    /**
     * 录像设置事件
     */
    public static final int TYPE_SETTING_TF_RESOLUTION = 104;//设置录像分辨率

    /**
     * 设置参数成功
     */
    public static final int TYPE_SETTING_PARAMS_SUCCESS = 103;


    /*
     * 单位切换事件
     * */
    public static final int TYPE_SETTING_UNIT_CHANGE = 112;//单位切换事件

    /**
     * 系统事件
     */
    public static final int TYPE_PTZ_STATUS = 102;//云台状态
    public static final int TYPE_PTZ_ON_OFF = 100;//云台开关机
    public static final int TYPE_PTZ_LEVEL_CALIBRATION = 106;//云台水平校准结果回传
    public static final int TYPE_PTZ_ACC_CALIBRATION = 101;//云台ACC校准结果回传
    public static final int TYPE_DRONE_TEMPERATURE = 107;//无人机温度
    public static final int TYPE_RC_TEMPERATURE = 108;//遥控器温度
    public static final int TYPE_UPDATE_RELAY_FIRMWARE_VERSION = 109;//重连管理器固件版本
    public static final int TYPE_PTZ_SPEED_MAX = 110;//云台速度APP那边传感器发现不正常，禁用
    /**
     * This int is independent of the AttributeEvent enum constant with the same name; the two
     * cannot be compared with each other.
     */
    public static final int ATTRIBUTE_BLE_VERSION_SUCCESS = 111;//Ble连接成功，气压信息OK,其他版本信息OK
    public static final int ATTRIBUTE_UHP = 123;//气压值

    public static final int TYPE_NEED_UPDATE_NO_FLY_ZONE_DATA = 500;//需要同步电子围栏数据库
    public static final int TYPE_IN_NO_FLY_ZONE_WARNING = 501;//无人机进入电子围栏警报
    public static final int TYPE_NO_FLY_ZONE_DOWNLOAD_SUCCESS = 502;//电子围栏数据下载完成
    public static final int TYPE_SET_WIFI_PASSWORD_SUCCESS = 503;//设置Wifi密码成功

    public static final int TYPE_FEEDBACK_CANCEL = 700;//取消提交反馈信息

    /**
     * The payload for this type is the complete received packet as a byte array, failure replies
     * excepted.
     */
    public static final int TYPE_HISI_RECEIVE_DATA = 124;

    public int type;
    /**
     * Declared as Object, so any payload can be stored, and the byte-array constructor is only a
     * convenience.
     */
    public Object data;

    public EventMessage() {
    }

    public EventMessage(int type) {
        this.type = type;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show through
     * getData().
     */
    public EventMessage(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A byte-array payload prints as its array identity rather than its contents, because
        // String concatenation calls the array's toString.
        return "EventMessage{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }

}
