/*
 * Holds app-wide build, logging and feature-switch settings as public static, non-final fields, so
 * any code can change them at runtime and every later reader sees the change. There are no
 * methods, only default values. Within these files only PlayInfo.canUseRTC reads one of them:
 * isEnableRTC, which decides RTC use once the network check passes.
 */
package com.valdelix.baselibrary.model;

import com.valdelix.baselibrary.connect.image.RemoteImageHelper;
import com.valdelix.baselibrary.log.LogSaveType;

/**
 * 配置参数
 */
public class ConfigureInfo {

    public static String VERSION_NAME = "1.9.8.4";
    public static long BUILD_DATE = 2512161628L;//编译时间


    //默认整机静默/锁定被杀进程时间
    public static int exitAppDelayed = 30 * 1000;

    /*************************************** log ****************************************/
    //日志保存设置
    public static LogSaveType LOG_SAVE_TYPE = LogSaveType.DAY;//保存频率
    //是否显示删除按钮
    public static boolean LOG_SHOW_DELETE_ALL = true;//是否显示删除按钮
    public static boolean LOG_SHOW_PASSWORD = false;//显示输入密码
    //setting log size 默认420kb 大小
    public static int LOG_SIZE = 420 * 1024;
    /*************************************** log ****************************************/


    /*************************************** 功能开关 ****************************************/
    public static boolean CAUGHT_EXCEPTION = true;//全局捕捉错误
    public static boolean ORIGINAL_FILTER = true;//阴阳滤镜
    //show or hidden from camera cut (倒影/小相机)
    public static boolean SUB_CAMERA_SCALE = true;//小相机缩放
    public static boolean NETWORK_TRANSPORT_CONTROL = true;//是否使用网络传输控制命令
    /**
     * Off by default. Nothing in this class loads these values from anywhere, so USB transport
     * stays disabled until some code assigns true.
     */
    public static boolean USB_TRANSPORT = false;//是否可以使用usb连接平台 默认不使用
    public static boolean WIFI_SCAN = false;//是否进行wifi连接-扫描设备方案  默认不使用
    //单独操控命令开关标识-用于debug调试控制指令是否执行 默认开启,
    public static boolean RECORD_CMD_START = true; //是否开始录制
    /**
     * Checked separately from RECORD_CMD_START, so start and stop commands can each be switched
     * off on their own.
     */
    public static boolean RECORD_CMD_STOP = true;//  是否停止录制
    //所有相关SD卡相机存储 -拍照问题
    public static RemoteImageHelper.SaveType IMAGE_SAVE_TYPE = RemoteImageHelper.SaveType.LOCAL_REMOTE_ORIGINAL;
    //是否开始获取视频流 默认开始
    public static boolean GET_VIDEO_STREAM = true;
    //是否自动通过序号命名视频
    public static boolean IS_ORDER_NAME = false;
    /*************************************** 功能开关 ****************************************/


    // 是否使用USB延迟叠加控制, 默认不使用
    public static boolean useUsbDelayAccumulation = false;
    public static int MAX_FIND_USB_COUNT = 20;

    //SD卡日志开关
    public static boolean IS_FAME_LOG = false;

    //设备数据中转线程开关
    public static boolean isDeviceStatsThread = true;

    //自动切换录像标识
    public static boolean AutoSwitchMode = false;

    //是否启用RTC 标识
    public static boolean isEnableRTC = false;

    //Exif Make
    public static String EXIF_MAKE;
    //Exif Model
    public static String EXIF_MODEL;


}
