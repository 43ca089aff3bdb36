/*
 * Keeps the current device and playback state as public static fields shared by the whole app,
 * with no locking in this class. initConfigure resets the identity fields, setPlayInfo fills chip,
 * band, stream and frame-rate values from a status packet, and setFrameResolution stores the frame
 * size. The is872, isMr100, is5G, isSubYuv, isHisi, isGK and isNewMr100 checks classify the device
 * from deviceType, deviceId, chipMaker, chipType or wifiRate, so they only answer usefully once
 * those fields are set. setFirmwareVer needs firVersion and deviceId or deviceType set first.
 */
package com.valdelix.baselibrary.model;

import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.InternetStatus;
import com.valdelix.baselibrary.connect.NetworkType;
import com.valdelix.baselibrary.connect.SwitchConnectionMark;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.sdk.DeviceStatus;

import java.util.Locale;

//记录播放状态的参数
public class PlayInfo {
    //传输模式 (api内部使用)
    public static TransportMode transportMode = TransportMode.TCP;
    //流类型
    public static StreamType streamType = StreamType.H264;
    //设备类型 (api内部使用)
    public static DeviceType deviceType = DeviceType.NONE;
    //deviceId
    public static int deviceId = 0;
    //类型id号,有些固件会使用这个id号
    //VGA 有10、11； 另外VGA2设备，还区分了是872ET_0X01 还是872AT_0X02

    public static int resolutionId = 0;

    /**
     * Starts at -1 and initConfigure restores -1, while resolutionId starts and resets at 0.
     * string() logs both.
     */
    public static int hisiResolutionId = -1;

    //当前频点的BandId
    public static int bandId = 0;
    //帧率
    public static int frameRate = 25;
    //解码方式: 软 硬
    public static DecodeType decodeType = DecodeType.SOFT;
    //副相机的连接状态 默认关闭
    public static SubCameraType subCameraType = SubCameraType.NO;
    //画面镜像
    public static boolean mirror;
    //显示的相机1/0
    public static int cameraIndex;
    //显示的流
    public static int showStream;
    //屏幕缩放类型,默认全屏
    public static ScreenScaleType screenScaleType = ScreenScaleType.FULL;
    //屏幕方向
    public static ScreenOrientation screenOrientation = ScreenOrientation.LANDSCAPE;

    //设备内部wifi  ap Name
    public static String wifiName = "";
    //wifi信号强度
    public static int wifiStrength = 0;
    //遥控器信号强度
    public static int rcStrength = 0;

    //基于wifi的配置项,协议00-06 wifi 数据-专有的结构体
    public static int wifiRate;
    /**
     * Built by setFirmwareVer from firVersion plus a device suffix. initConfigure sets it to null.
     */
    public static String firmwareVer;
    /**
     * Raw version text that setFirmwareVer appends to. initConfigure resets it to an empty string,
     * not to null.
     */
    public static String firVersion;

    //天空端飞机型号
    public static DroneEnum droneEnum = DroneEnum.no_drone;
    //天空端飞机型号字符串
    public static String droneEnumStr = "";
    //下视 1有； 0无
    public static String Sensor = "";
    //rtc播放频道 用于display 展示
    public static String liveRtcChannel = "";
    //国家代码
    public static String countryCode;
    //是否为4G设备 标识
    public static boolean is4GMark = false;
    //4G模块的IMEI
    public static String live4GImei = "";
    //4G Serial 需要通过api请求获取
    public static String live4GLicense = "";
    //判断当前硬件是否有wifi串码
    public static boolean isHasWifiLicense = false;
    //切换 4g ; wifi ; 5g 标识位置
    public static SwitchConnectionMark switchConnectionMark = SwitchConnectionMark.USB;
    //通信Channel
    public static CommunicationChannel communicationChannel = CommunicationChannel.UNKNOWN;
    //网络
    public static InternetStatus internetStatus = InternetStatus.UNKNOWN;
    /**
     * Read together with internetStatus by canUseRTC. Only CELLULAR or WIFI combined with
     * AVAILABLE status counts as having internet.
     */
    public static NetworkType networkType = NetworkType.UNKNOWN;

    //飞机状态信息
    public static DeviceStatus deviceStatusInfo = null;

    //帧宽
    public static int frameWidth;
    //帧高
    public static int frameHeight;

    //存储卡总容量（单位：MB）
    public static double sdTotalSpace;
    //存储卡剩余容量 （单位：MB）
    public static double sdRemainSpace;

    //芯片制造厂商
    public static int chipMaker;
    //芯片类型
    public static int chipType;


    /**
     * Each stream kind carries a fixed integer code read through getType; for example, H265 gives
     * 4.
     */
    public enum StreamType {

        H264_VGA(1),
        H264(2),
        JPEG(3),
        H265(4),
        YUV(5);

        private final int type;

        StreamType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Resets the device identity fields to their start values: type, id, both resolution ids,
     * camera and sub-camera choice, and the version strings. It leaves chipMaker, chipType,
     * wifiRate, frameRate, bandId and frame size untouched. Checks such as is872 or isMr100
     * therefore still answer from the previous chip values until setPlayInfo runs again.
     */
    public static void initConfigure() {
        deviceType = DeviceType.NONE;
        deviceId = 0;
        resolutionId = 0;
        hisiResolutionId = -1;
        // Differs from the field's false default, so mirroring is on after every reset.
        mirror = true;
        cameraIndex = 0;
        subCameraType = SubCameraType.NO;
        firmwareVer = null;
        firVersion = "";
        live4GImei = "";
        LogManager.getInstance().addDisplayLog("初始化配置信息");
    }

    //判断是否可以使用RTC
    public static boolean canUseRTC() {
        // Any networkType other than CELLULAR or WIFI, including UNKNOWN, gives false even when
        // internetStatus is AVAILABLE.
        boolean hasInternet = ((networkType == NetworkType.CELLULAR || networkType == NetworkType.WIFI) && internetStatus == InternetStatus.AVAILABLE);
        LogUtils.d("canUseRTC", hasInternet, internetStatus, networkType);
        if (!hasInternet) {
            return false;
        }
        // With internet present, the result is just ConfigureInfo.isEnableRTC. RTC therefore stays
        // off under that flag's false default until something sets it.
        if (ConfigureInfo.isEnableRTC) {
            return true;
        } else {
            return false;
        }
    }


    public enum TransportMode {
        UDP,
        TCP,
        RTSP,
        SRT
    }


    /**
     * Device model keys. setFirmwareVer maps most of them to a version suffix, and is872, isMr100
     * and is5G each test membership in a fixed subset.
     */
    public enum DeviceType {
        NONE,
        YUV,
        MJ_VGA,
        VS_VGA,
        VGA,
        VGA2,
        VGA2_872ET_320_320,
        VGA2_872AT_640_640,
        YU_YAN_720,
        UDP_720,
        HZ_5G_720_1,
        HZ_5G_720_2,
        UDP_1080,
        HZ_5G_1080_1,
        HZ_5G_1080_2,
        UDP_2K,
        UDP_4K,

        //sophond
        RTSP_720, //720P 设备,有可能是5G,也有可能是Rtsp (30/60帧) ; 有可能不支持本机屏显
        _720P, //720P 普通  本机屏显
        RTSP_1080,
        I_1080, //定制设备
        UDP_2K_30,
        UDP_2_7K,
        HI2K, //hisi-2k
        HI25K, //hisi-2k-定制
        HI4K,

        //8626
        FH8626_ssv6x5x_24g_1920_1280,
        /**
         * Unlike its 2.4G sibling above, this constant is counted by is5G.
         */
        FH8626_ssv6x5x_5g_1920_1280,
        //8856
        FH8856_8812cu_4000_1280,

        //mr100
        Mr100_ssv6x5x_2048_2048,
        Mr100_ssv6x5x_1920_1920,
        Mr100_ssv6x5x_1920_1280,
        Mr100_ssv6x5x_4000_2048,
        Mr100_ssv6x5x_4000_1920,
        Mr100_ssv6x5x_4000_1280,

        Mr100_8801_2048_2048,
        Mr100_8801_1920_1920,
        Mr100_8801_1920_1280,
        Mr100_8801_4000_2048,
        Mr100_8801_4000_1920,
        Mr100_8801_4000_1280,
    }

    //设备具体id号
    public enum DeviceId {
        /**
         * is872 compares deviceId against the first two codes here, 1 and 2. Other checks compare
         * deviceId against literal numbers instead.
         */
        _872_720(1),
        _872_DOUBLE_CAMERA(2),
        MR100_5G_8822CS_4K(10),
        _8626_5G_8801_8603_1080P(13),
        ;
        private int id;

        DeviceId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

    }

    //解码方式 软\硬解
    public enum DecodeType {
        SOFT,
        HARD,
        NO_DECODE
    }

    //副相机连接方式
    public enum SubCameraType {
        /**
         * Each mode has a numeric code used by valueOf(int) for lookup. NO is 0 and is both the
         * field default and the value after initConfigure.
         */
        NO(0),
        // UDP单路模式, 用于画中画
        UDP_SINGLE(1),
        //多路模式, 用于系统的双路显示, 画面分割
        TCP_MULTIPLE(2),
        //UDP多路模式 图传二期
        UDP_MULTIPLE(3),
        ;


        private final int type;

        SubCameraType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Searches the constants one by one for a matching code; for example, 2 returns
         * TCP_MULTIPLE. The int parameter keeps it apart from the enum's own valueOf(String).
         */
        public static SubCameraType valueOf(int value) {
            for (SubCameraType s : SubCameraType.values()) {
                if (s.getType() == value) {
                    return s;
                }
            }


            // A code with no match, such as 4 or -1, gives null, so callers must check the result
            // before use.
            return null;
        }

    }

    public enum Decoder {
        FF_H264(0),
        FF_H265(1),
        HISI_H265(2),
        ;


        private final int id;


        Decoder(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    /**
     * 频点枚举
     */
    public enum Band {
        /**
         * Band ids are not contiguous: the 2.4G bands use 1 and 2, and the 5.8G bands start at
         * 200.
         */
        QZ_24G_1(1),//2.4G 强增 1
        NFGG_24G_2(2),//2.4G 数广 2
        QZ_58G_200(200),//5.8G 强增 200
        NFGG_58G_201(201),//5.8率 数广 201
        _8822CS_58G_202(202),//8822 基于新芯片的 5.8G测试
        ;


        private int id;

        Band(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }


    /**********************************根据不同方式判断是否是8626plus/4K设备***************************************/

    public static boolean is872() {
        // True when any one of three sources marks the device: the VGA2 deviceType family,
        // deviceId 1 or 2, or the chipMaker/chipType pairs (3,1), (4,1) or (4,2). For example,
        // chipMaker 4 with chipType 2 returns true even when deviceType is NONE.
        if (deviceType == DeviceType.VGA2
                || deviceType == DeviceType.VGA2_872ET_320_320
                || deviceType == DeviceType.VGA2_872AT_640_640
                || deviceId == DeviceId._872_720.getId()
                || deviceId == DeviceId._872_DOUBLE_CAMERA.getId()
                || (chipMaker == 3 && chipType == 1)//8626
                || (chipMaker == 4 && (chipType == 1 || chipType == 2))//8856
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches any Mr100 deviceType, deviceId 41, or chipMaker 3 with chipType 2. That chip pair
     * also makes isNewMr100 true, while chipType 1 with the same maker makes is872 true instead.
     */
    public static boolean isMr100() {
        if (deviceType == DeviceType.Mr100_ssv6x5x_2048_2048
                || deviceType == DeviceType.Mr100_ssv6x5x_1920_1920
                || deviceType == DeviceType.Mr100_ssv6x5x_1920_1280
                || deviceType == DeviceType.Mr100_ssv6x5x_4000_2048
                || deviceType == DeviceType.Mr100_ssv6x5x_4000_1920
                || deviceType == DeviceType.Mr100_ssv6x5x_4000_1280
                || deviceType == DeviceType.Mr100_8801_2048_2048
                || deviceType == DeviceType.Mr100_8801_1920_1920
                || deviceType == DeviceType.Mr100_8801_1920_1280
                || deviceType == DeviceType.Mr100_8801_4000_2048
                || deviceType == DeviceType.Mr100_8801_4000_1920
                || deviceType == DeviceType.Mr100_8801_4000_1280
                || deviceId == 41
                || (chipType == 2 && chipMaker == 3)
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Either wifiRate equal to 1 or a listed deviceType is enough. Types left out, such as HI25K,
     * UDP_720 or FH8626_ssv6x5x_24g_1920_1280, count as 5G only when wifiRate is 1.
     */
    public static boolean is5G() {
        if (wifiRate == 1
                || deviceType == DeviceType.HZ_5G_720_1
                || deviceType == DeviceType.HZ_5G_720_2
                || deviceType == DeviceType.HZ_5G_1080_1
                || deviceType == DeviceType.HZ_5G_1080_2
                //novatek
                || deviceType == DeviceType.UDP_2K
                || deviceType == DeviceType.UDP_4K
                || deviceType == DeviceType.RTSP_720
                || deviceType == DeviceType.RTSP_1080
                || deviceType == DeviceType.UDP_2K_30
                || deviceType == DeviceType.UDP_2_7K
                //hisi
                || deviceType == DeviceType.HI2K
                || deviceType == DeviceType.HI4K
                //8626
                || deviceType == DeviceType.FH8626_ssv6x5x_5g_1920_1280
                //8856
                || deviceType == DeviceType.FH8856_8812cu_4000_1280
        ) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断小相机设备是否提供yuv
     */
    public static boolean isSubYuv() {
        //getDeviceInfo   提供了小相机输出图像格式
        if (PlayInfo.deviceId == 61 //Mr100 5G 720长
                || PlayInfo.deviceId == 63 //Mr100 5G 720宽
                || PlayInfo.deviceId == 65 //Mr100 2.4G 720长
                //新芯片7862
                || PlayInfo.deviceId == 59 //8626 5G 
                || PlayInfo.deviceId == 80 //8626 2.4G
        ) {
            return true;
        }

        // Only the five listed deviceId values return true. deviceType and the chip fields are not
        // consulted here.
        return false;
    }

    //海思 根据配置信息
    public static boolean isHisi() {
        // Decided from chipMaker alone. setPlayInfo sets chipMaker, so before it runs the field
        // holds 0 or the previous device's value.
        if (chipMaker == 2) {
            return true;
        } else {
            return false;
        }
    }

    //global 根据配置信息
    public static boolean isGK() {
        // Also read inside setPlayInfo, right after chipMaker is assigned, to choose where the
        // frame rate comes from.
        if (chipMaker == 7) {
            return true;
        } else {
            return false;
        }
    }


    //novatek new Mr100 plus
    public static boolean isNewMr100() {
        // Same chip pair as the last clause of isMr100, but without the deviceType or deviceId
        // alternatives.
        return chipMaker == 3 && chipType == 2;
    }

    /**********************************根据不同方式判断是否是8x厂商/4K设备***************************************/


    //设置播放实时状态 8626
    public static void setPlayInfo(byte[] data) {
        // Layout read here: index 2 is the maker, 3 the chip type, 4 the band id, 7 the shown
        // stream and 8 the frame rate. Maker and type are stored as signed bytes widened to int,
        // while the others go through ObjectUtils.toInt. The array needs at least 8 bytes, and 9
        // unless isGK is true, or indexing throws ArrayIndexOutOfBoundsException.
        chipMaker = data[2];
        chipType = data[3];

        showStream = ObjectUtils.toInt(data[7]);
        bandId = ObjectUtils.toInt(data[4]);

        // chipMaker must be assigned before this check because isGK reads it. Otherwise the
        // frame-rate choice would follow the previous device's maker.
        if (isGK()) {
            //此固件正式固件-暂不提供此参数-写死25帧
            frameRate = 25;
        } else {
            //从第9个开始是帧率
            frameRate = ObjectUtils.toInt(data[8]);
        }

    }

    /**
     * The fields are set before logging so that string() reports the new width and height.
     */
    public static void setFrameResolution(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        LogUtils.i(string());
        LogManager.getInstance().addLog(String.format(Locale.ENGLISH, "图传分辨率 = [frameWidth:%d,frameHeight:%d]", frameWidth, frameHeight));
    }

    /**
     * Builds a one-line dump of the main playback fields for logging. bandId and the Wi-Fi and 4G
     * fields are not included.
     */
    public static String string() {
        return "wifi device info = [" + "transportMode=" + transportMode + ",streamType:" + streamType + ",firmwareVer:" + firmwareVer + ",firVersion:" + firVersion + ",showStream:" + showStream + ",decodeType:" + decodeType + ",chipMaker:" + chipMaker + ",chipType:" + chipType + ",wifiRate:" + wifiRate + ",deviceId:" + deviceId + ",deviceType:" + deviceType + ",frameRate:" + frameRate + ",resolutionId:" + resolutionId + ",hisiResolutionId:" + hisiResolutionId + ",frameWidth:" + frameWidth + ",frameHeight:" + frameHeight + "]";
    }

    /**
     * A nonzero deviceId wins: firVersion "F" with deviceId 13 gives "F_13X". With deviceId 0,
     * deviceType picks a fixed suffix, so VGA2 gives "F_11". Types with no case, such as NONE or
     * Mr100_8801_1920_1280, leave firmwareVer unchanged, which is null right after initConfigure.
     */
    public static void setFirmwareVer() {

        if (deviceId != 0) {
            //新加deviceType
            firmwareVer = firVersion + "_" + deviceId + "X";
        } else {
            switch (deviceType) {
                case YUV:
                    //无后置
                    firmwareVer = firVersion;
                    break;
                // VGA, MJ_VGA and VS_VGA fall through to the same suffix, _10.
                case VGA:
                case MJ_VGA:
                case VS_VGA:
                    firmwareVer = firVersion + "_10";
                    break;
                case VGA2:
                    firmwareVer = firVersion + "_11";
                    break;
                case VGA2_872ET_320_320:
                    firmwareVer = firVersion + "_1_01";
                    break;
                case VGA2_872AT_640_640:
                    firmwareVer = firVersion + "_1_02";
                    break;
                case UDP_720:
                    firmwareVer = firVersion + "_20";
                    break;
                case RTSP_720:
                    firmwareVer = firVersion + "_21";
                    break;
                case HZ_5G_720_1:
                    firmwareVer = firVersion + "_22";
                    break;
                case HZ_5G_720_2:
                    firmwareVer = firVersion + "_23";
                    break;
                case YU_YAN_720:
                    firmwareVer = firVersion + "_24";
                    break;
                case _720P:
                    firmwareVer = firVersion + "_25";
                    break;
                case UDP_1080:
                    firmwareVer = firVersion + "_30";
                    break;
                case I_1080:
                    firmwareVer = firVersion + "_31";
                    break;
                case HZ_5G_1080_1:
                    firmwareVer = firVersion + "_32";
                    break;
                case RTSP_1080:
                    firmwareVer = firVersion + "_33";
                    break;
                case HZ_5G_1080_2:
                    firmwareVer = firVersion + "_34";
                    break;
                case FH8626_ssv6x5x_24g_1920_1280:
                    firmwareVer = firVersion + "_3_01";
                    break;
                case FH8626_ssv6x5x_5g_1920_1280:
                    firmwareVer = firVersion + "_3_02";
                    break;
                case Mr100_ssv6x5x_1920_1920:
                    firmwareVer = firVersion + "_3_03";
                    break;
                case Mr100_ssv6x5x_1920_1280:
                    firmwareVer = firVersion + "_3_04";
                    break;
                case Mr100_8801_1920_1920:
                    firmwareVer = firVersion + "_3_05";
                    break;
                case UDP_2K:
                    firmwareVer = firVersion + "_40";
                    break;
                case UDP_2K_30:
                    firmwareVer = firVersion + "_41";
                    break;
                case UDP_2_7K:
                    firmwareVer = firVersion + "_42";
                    break;
                case HI2K:
                    firmwareVer = firVersion + "_43";
                    break;
                case HI25K:
                    firmwareVer = firVersion + "_44";
                    break;
                case Mr100_ssv6x5x_2048_2048:
                    firmwareVer = firVersion + "_4_01";
                    break;
                case Mr100_8801_2048_2048:
                    firmwareVer = firVersion + "_4_02";
                    break;
                case UDP_4K:
                    firmwareVer = firVersion + "_50";
                    break;
                case HI4K:
                    firmwareVer = firVersion + "_51";
                    break;
                case FH8856_8812cu_4000_1280:
                    firmwareVer = firVersion + "_5_01";
                    break;
                case Mr100_ssv6x5x_4000_2048:
                    firmwareVer = firVersion + "_5_02";
                    break;
                case Mr100_ssv6x5x_4000_1920:
                    firmwareVer = firVersion + "_5_03";
                    break;
                case Mr100_ssv6x5x_4000_1280:
                    firmwareVer = firVersion + "_5_04";
                    break;
                case Mr100_8801_4000_2048:
                    firmwareVer = firVersion + "_5_05";
                    break;
                case Mr100_8801_4000_1920:
                    firmwareVer = firVersion + "_5_06";
                    break;
                case Mr100_8801_4000_1280:
                    firmwareVer = firVersion + "_5_07";
                    break;
            }
        }
        // Logs the result on every call, including an unchanged value when no case matched.
        LogManager.getInstance().addLog(firmwareVer);
    }


}
