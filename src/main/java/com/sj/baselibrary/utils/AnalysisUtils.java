/*
 * Decodes received byte frames in three formats and routes each one onward. The formats are an
 * SJRC frame keyed by byte 3, a flight-controller frame keyed by byte 1, and a gimbal/relay frame
 * also keyed by byte 3. Each frame becomes an AnalysisListener callback tagged with one of the
 * constants below, an EventBus post, and/or writes to static fields here and on SJBaseApplication.
 * The parsers never verify the checksum themselves, so sjCheck or hackFlyCheck is meant to be run
 * on a frame before it is passed to sjrc or hackFly. Some static fields carry state across frames:
 * hackFly's 0x9c case combines its own payload with GpsNum and nowPlaneLon/Lat stored by earlier
 * 0x8b, 0x8c or 0x9d frames, so its output depends on which frames arrived before it.
 */
package com.sj.baselibrary.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.fragment.ParamsFragment;
import com.sj.baselibrary.model.AttributeEvent;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.nfz.NFZAirspaceMonitor;
import com.sj.baselibrary.thread.SendParamManager;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.macrochip.mode.HyReceiveC1Bean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean2;
import com.valdelix.macrochip.mode.SJADBean;
import com.valdelix.macrochip.mode.SJHyGetSettingBean;
import com.valdelix.macrochip.mode.SJHyInfo9CBean;
import com.valdelix.macrochip.mode.SJHyUUIDBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AnalysisUtils {

    /**
     * Codes passed as the first argument of listener.data so the listener can tell payloads apart.
     * Every code declared in this class is distinct, so a listener can switch on the code alone;
     * any new code must not reuse an existing value.
     */
    public static final int NOTIFY_TYPE_UPDATE_STATS = 3001;
    public static final int NOTIFY_TYPE_POINT_STATS = 3004;
    public static final int NOTIFY_TYPE_SETTING = 3005;
    public static final int NOTIFY_TYPE_UPDATE_9B_STATS = 3006;
    public static final int NOTIFY_WIFI_SIGNAL = 3007;
    public static final int NOTIFY_TYPE_UPDATE_9D_STATS = 3008;
    public static final int NOTIFY_TYPE_UPDATE_9E_STATS = 3009;
    public static final int NOTIFY_TYPE_UPDATE_C0_STATS = 3010;
    public static final int NOTIFY_TYPE_UPDATE_AE_STATS = 3011;
    public static final int NOTIFY_TYPE_UPDATE_C1_STATS = 3020;
    public static final int NOTIFY_TYPE_UPDATE_8C_STATS = 3002;
    public static final int TYPE_SETTING_INFO = 3012;
    public static final int TYPE_REAL_TIME_INFO_8F = 3013;
    public static final int NOTIFY_TYPE_SETTING_AB = 3014;
    public static final int NOTIFY_TYPE_UPDATE_C2_STATS = 3015;
    public static final int NOTIFY_TYPE_UPDATE_AD_STATS = 3016;
    public static final int NOTIFY_TYPE_UPDATE_C3_STATS = 3017;
    public static final int NOTIFY_TYPE_UPDATE_9C_STATS = 3003;
    public static final int NOTIFY_TYPE_UPDATE_C6_STATS = 3018;
    public static final int NOTIFY_TYPE_UPDATE_AF_STATS = 3019;
    public static final int NOTIFY_TYPE_UPDATE_A8_STATS = 3021;
    public static final int NOTIFY_TYPE_UPDATE_C4_STATS = 3022;


    /**
     * Overwritten on every 0x8b frame in hackFly and read by the 0x9c case when reporting drone
     * status. It stays 0 until the first 0x8b frame arrives.
     */
    public static int GpsNum = 0;

    /**
     * Replaced only when an 0xc1 frame decodes without throwing. If decoding fails, the previous
     * bean stays in place. Starts as a default-constructed bean, so readers never see null from
     * this class.
     */
    public static HyReceiveC1Bean beanC1 = new HyReceiveC1Bean();

    /**
     * One message object is shared by the ptz cases 0x0e, 0x65, 0x66 and 0x67. Its type and data
     * are overwritten before each post instead of creating a new message.
     */
    private static final EventMessage mEventMessage = new EventMessage();

    public static final int NOTIFY_TYPE_PTZ_ANGLE = 4048;

    public static final int NOTIFY_TYPE_PTZ_TEST_INFO = 4049;//ptz  status


    public static final int NOTIFY_TYPE_GET_DRONE_INFO = 190429;
    public static final int NOTIFY_TYPE_UPDATE_FLY_INFO_FOLLOW = 194;


    public static final int NOTIFY_TYPE_UPDATE_POINT = 4029;
    public static final int NOTIFY_TYPE_CLOSE_FLY_ALERT = 4028;
    public static final int NOTIFY_TYPE_UPDATE_FLY_ALERT = 4027;

    public static final int NOTIFY_TYPE_UPDATE_FLY_SEARCH_PHOTO = 5046;
    public static final int NOTIFY_TYPE_UPDATE_FLY_SEARCH_VIDEO = 5047;


    public static final int NOTIFY_TYPE_UPDATE_FLY_INFO_GPS = 4034;
    public static final int NOTIFY_TYPE_UPDATE_FLY_INFO_DISTANCE = 4033;
    public static final int NOTIFY_TYPE_UPDATE_FLY_INFO_ANGLE = 4035;
    public static final int NOTIFY_TYPE_UPDATE_FLY_INFO_HORIZONTAL_ANGLE = 4036;
    public static final int NOTIFY_TYPE_UPDATE_GPS_NUMBER = 4041;
    public static final int NOTIFY_TYPE_UPDATE_FLY_INFO_ROCKER = 4037;
    public static final int NOTIFY_TYPE_UPDATE_FLY_INFO_CONTROL_V = 5045;
    public static final int NOTIFY_TYPE_UPDATE_FLY_INFO_PLANE_V = 5044;
    public static final int NOTIFY_TYPE_UPDATE_FLY_GPS_STATUS = 4032;
    public static final int NOTIFY_TYPE_FLY_STUNT = 4043;
    public static final int NOTIFY_TYPE_FLY_INFO_BF = 4042;
    public static final int NOTIFY_TYPE_UPDATE_DIS_CALIBRATION_STATS = 4039;

    /**
     * Emitted by ptz for command 0x24, with data[4] as a one-byte payload.
     */
    public static final int NOTIFY_TYPE_CLOSE_FIX_HACK = 5042; // close Hack fix
    /**
     * Emitted by hackFly for the 0xfe frame, with the whole payload. The same frame is also handed
     * raw to HackFlyUpgradeUtils.
     */
    public static final int NOTIFY_TYPE_CLOSE_UPDATE_REQUEST = 5043; // close hack update


    public static final int NOTIFY_WIFI_SIGNAL_RC = 5048;
    public static final int NOTIFY_TYPE_BLUETOOTH_INFO = 4045;
    public static final int NOTIFY_TYPE_BLUETOOTH_ID_1 = 4046;
    public static final int NOTIFY_TYPE_BLUETOOTH_ID_OPRID = 4047;
    public static final int NOTIFY_TYPE_REMOTE_CONTROL_NUM = 4044;
    public static final int NOTIFY_TYPE_DRONE_STATUS = 4031;
    public static final int NOTIFY_TYPE_UPDATE_SETTING = 4030;
    public static final int NOTIFY_TYPE_UPDATE_PTZ_READY_STATS = 4038;

    public static final int NOTIFY_TYPE_UPDATE_PTZ_ANGLE = 4040;


    /**
     * 解析sjrc协议
     */
    public static void sjrc(AnalysisListener listener, byte[] raw) {
        // Frame layout used here: byte 3 is the command, the payload runs from index 4 up to but
        // not including the last byte, and the last byte is the one sjCheck compares against. For
        // example, an 8-byte frame gives dl = 3 and data = raw[4..6], and raw[7] is dropped. A
        // 5-byte frame gives an empty payload, which the unguarded cases below still forward.
        if (raw.length < 5)
            return;
        int dl = raw.length - 4 - 1;
        byte[] data = new byte[dl];
        System.arraycopy(raw, 4, data, 0, dl);
        // The case labels use lowercase letters ("0b", "0c", "0e"), so those cases match only if
        // bytesToHexString produces lowercase hex digits.
        String type = ObjectUtils.bytesToHexString(new byte[]{raw[3]});

        switch (type) {
            case "00":    //	遥控器状态回读
                // Both bytes must exist before indexing. Each one is sent as its own one-byte
                // array under a separate code.
                if (dl >= 2 && listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_INFO_PLANE_V, new byte[]{data[0]});
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_INFO_CONTROL_V, new byte[]{data[1]});
                }
                break;
            case "01":    //	飞机状态回读
                // Eleven bytes cover the 8 GPS bytes, 1 status byte and 2 angle bytes. Shorter
                // payloads produce no callback at all.
                if (listener != null && dl >= 11) {
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_INFO_GPS, new byte[]{data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7]});
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_GPS_STATUS, new byte[]{data[8]});
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_INFO_ANGLE, new byte[]{data[9], data[10]});
                    // dl > 12 means data[11] and data[12] exist, and the satellite byte data[13]
                    // additionally needs dl >= 14. For example, dl = 13 sends the horizontal angle
                    // but no GPS number.
                    if (dl > 12) {
                        listener.data(NOTIFY_TYPE_UPDATE_FLY_INFO_HORIZONTAL_ANGLE, new byte[]{data[11], data[12]});
                        if (dl >= 14)
                            listener.data(NOTIFY_TYPE_UPDATE_GPS_NUMBER, new byte[]{data[13]});
                    }
                }
                break;
            case "02":    //	飞机距离回读
                // Cases 02 through 08 forward the whole payload without any length check, so the
                // listener may receive an empty array.
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_INFO_DISTANCE, data);
                }
                break;
            case "03":    //	搜索配置回读-图片
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_SEARCH_PHOTO, data);
                }
                break;
            case "04":    //	搜索配置回读-视频
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_SEARCH_VIDEO, data);
                }
                break;
            case "05":    //	飞机安全告警
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_ALERT, data);
                }
                break;
            case "06":    //	取消安全告警
                if (listener != null) {
                    // This is the only sjrc case that passes a null payload, so the listener must
                    // not dereference the array for this code.
                    listener.data(NOTIFY_TYPE_CLOSE_FLY_ALERT, null);
                }
                break;
            case "07":    //	飞机跟随状态回读
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_INFO_FOLLOW, data);
                }
                break;
            case "08":    //	点阵状态回读
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_POINT, data);
                }
                break;
            case "09":// 基本信息回读

                // The payload length and hex are logged before any parsing, so even a short or odd
                // 09 frame leaves a record.
                LogRecordUtils.addLog("09bytes:" + dl + "_" + ObjectUtils.bytesToHexString(data));
                StringBuilder sb = new StringBuilder();

                // Each field block is parsed only when the payload is long enough to hold it.
                // Fields it cannot cover keep the values from an earlier 09 frame. The model is
                // the first 10 bytes, decoded with the platform default charset.
                if (dl >= 10) {
                    byte[] id = new byte[10];
                    System.arraycopy(data, 0, id, 0, 10);
                    SJBaseApplication.sjDroneInfo = new String(id);
                    sb.append("飞机型号：").append(SJBaseApplication.sjDroneInfo);
                }
                sb.append("  ");
                // Bytes 10 to 15 are each printed as two zero-padded decimal digits and joined
                // into one string. For example, bytes 1,2,3,4,5,6 give "010203040506".
                if (dl >= 16) {
                    int v1 = ObjectUtils.toInt(data[10]);
                    int v2 = ObjectUtils.toInt(data[11]);
                    int v3 = ObjectUtils.toInt(data[12]);
                    int v4 = ObjectUtils.toInt(data[13]);
                    int v5 = ObjectUtils.toInt(data[14]);
                    int v6 = ObjectUtils.toInt(data[15]);
                    sb.append("飞机版本：");
                    SJBaseApplication.sjDroneVersion = String.format(Locale.getDefault(), "%02d%02d%02d%02d%02d%02d", v1, v2, v3, v4, v5, v6);

                    // A plain string compareTo, which orders equal-length digit strings the same
                    // way as their numbers. The "010203040506" example compares lower, so the flag
                    // is left unchanged. This code only ever sets the flag to true and never
                    // resets it.
                    if (SJBaseApplication.sjDroneVersion.compareTo("202204200000") > 0) {
                        SJBaseApplication.supportLockFunction =true;
                    }
                    sb.append(SJBaseApplication.sjDroneVersion);
                }
                // Bytes 16 to 27 become a 24-character hex ID. It is persisted through SpManager
                // under the same call that hackFly's 0xaa case uses, so whichever frame arrived
                // last determines the saved serial number.
                if (dl >= 28) {
                    sb.append("  飞机id：");
                    byte[] ID = new byte[12];
                    System.arraycopy(data, 16, ID, 0, 12);
                    SJBaseApplication.sjDroneID = ObjectUtils.bytesToHexString(ID);
                    sb.append(SJBaseApplication.sjDroneID);
                    SpManager.getInstance().saveDroneSerialNumber(SJBaseApplication.sjDroneID);
                    LogUtils.i("飞机id：", SJBaseApplication.sjDroneID);

                }
                // The full raw frame, including header and trailing byte, is appended so the log
                // can be matched against the wire bytes.
                sb.append("  完整数据：");
                sb.append(ObjectUtils.bytesToHexString(raw));
                LogUtils.i(sb);
                LogRecordUtils.addLog(sb.toString());
                // The listener always receives the entire payload, even when it was too short for
                // some or all of the fields above to be parsed.
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_GET_DRONE_INFO, data);
                }
                break;
            case "0b":
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_SETTING, data);
                }
                break;
            case "0c":
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_DRONE_STATUS, data);
                }
                break;
            case "0e":
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_UPDATE_FLY_INFO_ROCKER, data);
                }
                break;
            case "20":
                if (listener != null) {
                    listener.data(NOTIFY_TYPE_FLY_STUNT, data);
                }
                break;
            case "21":
                // Cases 21, 23 and 24 drop the first 4 payload bytes and forward the rest. For
                // example, dl = 10 yields data[4..9], which is 6 bytes. dl = 4 forwards an empty
                // array, and dl < 4 sends nothing.
                if (listener != null && dl >= 4) {
                    byte[] autoconnect = new byte[dl - 4];
                    System.arraycopy(data, 4, autoconnect, 0, autoconnect.length);
                    listener.data(NOTIFY_TYPE_BLUETOOTH_INFO, autoconnect);
                }
                break;
            case "23":
                if (listener != null && dl >= 4) {
                    byte[] id = new byte[dl - 4];
                    System.arraycopy(data, 4, id, 0, id.length);
                    listener.data(NOTIFY_TYPE_BLUETOOTH_ID_1, id);
                }
                break;
            case "24":
                if (listener != null && dl >= 4) {
                    byte[] oprid = new byte[dl - 4];
                    System.arraycopy(data, 4, oprid, 0, oprid.length);
                    listener.data(NOTIFY_TYPE_BLUETOOTH_ID_OPRID, oprid);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Last known aircraft position in degrees. Both 0x8c and 0x9d frames write these fields, so
     * whichever arrived most recently wins. Both are 0 until the first such frame.
     */
    public static double nowPlaneLon = 0,nowPlaneLat = 0;
    /**
     * 解析黑飞协议
     */
    public static void hackFly(AnalysisListener listener, byte[] raw) {
        // Frame layout used here: byte 1 is the command and the payload is raw[3] up to but not
        // including the last byte, which is dl = length - 4 bytes. For example, a 10-byte frame
        // gives data = raw[3..8]. The last byte is excluded because hackFlyCheck compares against
        // it.
        if (raw.length < 4)
            return;
        int dl = raw.length - 4;
        byte[] data = new byte[dl];
        System.arraycopy(raw, 3, data, 0, dl);
        switch (raw[1]) {
            case (byte) 0x8a:
                // This case indexes raw directly rather than data and reads up to raw[14], hence
                // the 15-byte minimum. The first 8 of those bytes are stored as a type string, and
                // the listener receives 12 bytes, raw[3..14].
                if (raw.length < 15)
                    break;
                SJBaseApplication.lgDroneType = new String(new byte[]{raw[3], raw[4], raw[5], raw[6], raw[7], raw[8], raw[9], raw[10]});
                if (listener != null)
                    listener.data(TYPE_SETTING_INFO, new byte[]{raw[3], raw[4], raw[5], raw[6], raw[7], raw[8], raw[9], raw[10],raw[11], raw[12], raw[13], raw[14]});
                break;
            case (byte) 0x8f: //实时回读数据
                if (listener != null)
                    listener.data(TYPE_REAL_TIME_INFO_8F, data);
                break;
            case (byte) 0xab:
                if (listener != null)
                    listener.data(NOTIFY_TYPE_SETTING_AB, data);
                break;
            case (byte) 0x84:
                if (listener != null)
                    listener.data(NOTIFY_TYPE_POINT_STATS, data);
                break;
            case (byte) 0x8b:
                if (listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_STATS, data);
                // The listener is called first, and then the same payload is decoded again to
                // refresh GpsNum for later 0x9c frames.
                GpsNum = LGDataUtils.convertGetPlaneSjInfo(data).GpsNum;
                break;
            case (byte) 0x8c: //当前为位置实时回读命令。对应于LGU-AIR-GPS更新帧。用于更新LGU-AIR-GPS实时动作
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_8C_STATS, data);

                LGPlaneGpsBean bean = LGDataUtils.convertGetPlaneGpsInfo(data);
                // The integer coordinate is scaled down by 10^7. For example, 1130000000 gives
                // 113.0.
                nowPlaneLon = bean.AirplaneLon * 1.0 / 10000000;
                nowPlaneLat = bean.AirplaneLat * 1.0 / 10000000;
                break;
            case (byte) 0x9d: //当前为位置实时回读命令。对应于LGU-AIR-GPS更新帧。用于更新LGU-AIR-GPS实时动作
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_9D_STATS, data);

                // Same scaling as 0x8c but with the second bean layout. This overwrites whatever
                // position 0x8c last stored.
                LGPlaneGpsBean2 bean2 = LGDataUtils.convertGetPlaneGpsInfo2(data);
                nowPlaneLon = bean2.AirplaneLon * 1.0 / 10000000;
                nowPlaneLat = bean2.AirplaneLat * 1.0 / 10000000;
                break;
            case (byte) 0x9b:
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_9B_STATS, data);
                break;
            case (byte) 0x9c:  //获取室内室外状态
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_9C_STATS, data);

                // The indoor flag comes from this frame, while position and GpsNum come from
                // earlier frames. If none have arrived yet, zeros are reported.
                SJHyInfo9CBean bean9c = LGDataUtils.convertSjGetHyInfo9C(data);
                NFZAirspaceMonitor.getInstance().setDroneStatus(
                        nowPlaneLon,
                        nowPlaneLat,
                        GpsNum,
                        bean9c.IndoorMode);
                break;
            case (byte) 0xae: //切换视频源回读命令 0:可见光 1：热成像
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_AE_STATS, data);
                break;
            case (byte) 0x9e: //读取LGU-AC-PAR参数
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_9E_STATS, data);
                break;
            case (byte) 0xc0:
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_C0_STATS, data);
                break;
            case (byte) 0xc1: //云台速度 和 防碰撞的状态
                // If decoding throws, the exception is logged, beanC1 keeps its old value, and
                // neither the EventBus post nor the listener callback happens. The post comes
                // after the assignment so subscribers read the new bean.
                try {

                    beanC1 = LGDataUtils.convertHyReceiveC1Bean(data);
                    EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_UPDATE_DATA_C1);
                    if(listener != null)
                        listener.data(NOTIFY_TYPE_UPDATE_C1_STATS, data);
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                    LogManager.getInstance().addExceptionLog(e);
                }
                break;
            case (byte) 0xc2: //高空无人机云台回读
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_C2_STATS, data);
                break;
            case (byte) 0xad: //属性回读参数
                // Unlike 0xc1, this case has no try, so a decoding exception propagates to the
                // caller. The decoded bean is posted and its GimbalSpeedMax is copied into
                // ParamsFragment before the listener is told.
                SJADBean bean2ad = LGDataUtils.convertHyReceiveADBean(data);
                EventMessage eventMessage = new EventMessage(EventMessage.TYPE_PTZ_SPEED_MAX);
                eventMessage.data = bean2ad;
                EventBus.getDefault().post(eventMessage);
                ParamsFragment.PTZ_SPEED_VAL = (bean2ad.GimbalSpeedMax);

                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_AD_STATS, data);
                break;
            case (byte) 0xc3: //读取LGU-PTZ74A-12信息
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_C3_STATS, data);
                break;
            case (byte) 0xc6: //驾驶舱状态信息回读
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_C6_STATS, data);
                break;
            case (byte) 0xaf: //本地位置数据
                // The payload reaches SendParamManager before the listener is called.
                SendParamManager.getInstance().processData(data);
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_AF_STATS, data);
                break;
            case (byte) 0xc4:
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_C4_STATS, data);
                break;
            case (byte) 0xa8:
                if(listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_A8_STATS, data);
                break;
            case (byte) 0x9a: //设置信息回读，含飞控型号和版本
                // This logs the value stored by an earlier 0x9a or 0xfe frame, before it is
                // overwritten below.
                LogUtils.i("HyDroneInfo", SJBaseApplication.hyDroneInfo);
                SJHyGetSettingBean settingBean = LGDataUtils.convertSjHyGetSetInfo(data);
                // If decoding yields null, the stored name and version are kept, but the listener
                // is still notified with the payload.
                if (settingBean != null) {
                    SJBaseApplication.hyDroneInfo = settingBean.getUavNameStr();
                    SJBaseApplication.hyDroneVersion = settingBean.getUavVersionStr();
                    LogUtils.i(settingBean.toString());
                    LogRecordUtils.addLog(settingBean.toString());
                    String s = String.format("黑飞飞控版本信息 9A %s %s %s",
                            SJBaseApplication.hyDroneInfo, SJBaseApplication.hyDroneVersion,SJBaseApplication.SENSOR);
                    LogUtils.d(s);
                    LogManager.getInstance().addLog(s);
                }
                if (listener != null)
                    listener.data(NOTIFY_TYPE_SETTING, data);
                break;
            case (byte) 0xfe: //含有黑飞信息的回读帧
                // Only the name is taken from the first 12 payload bytes. hyDroneVersion is left
                // as an earlier 0x9a frame set it.
                if(dl >= 12){
                    SJBaseApplication.hyDroneInfo = getBytesToString(data,0,12);
                    String s = String.format("黑飞飞控版本信息 FE %s %s %s",
                            SJBaseApplication.hyDroneInfo, SJBaseApplication.hyDroneVersion,SJBaseApplication.SENSOR);
                    LogUtils.d(s);
                    LogManager.getInstance().addLog(s);
                }

                if (listener != null)
                    listener.data(NOTIFY_TYPE_CLOSE_UPDATE_REQUEST, data);

                // The upgrade helper receives the full raw frame, not the trimmed payload, just as
                // in the 0xfd case.
                HackFlyUpgradeUtils.getInstance().onResult(raw);
                break;
            case (byte) 0xbe: //日志信息回读帧。因为有些可能会上传日志信息，那么就会采用这个字节
                // The payload is decoded with the platform default charset and only logged. No
                // listener callback is made.
                LogRecordUtils.addLog("飞控LOG:"+new String(data));
                break;
            case (byte) 0xbf: //飞行测试
                // Payloads of 20 bytes or fewer are dropped without any callback.
                if (listener != null && dl > 20) {
                    listener.data(NOTIFY_TYPE_FLY_INFO_BF, data);
                }
                break;
            case (byte) 0xfd: //升级相关回复
                HackFlyUpgradeUtils.getInstance().onResult(raw);
                break;
            case (byte) 0xaa://黑飞 UUID 版本信息
                // Stores the remote-controller name and version and the drone UUID. The UUID is
                // then persisted as the serial number, replacing any ID saved from an SJRC 09
                // frame.
                SJHyUUIDBean bean1 = LGDataUtils.convertSjHyUUIDInfo(data);
                LogUtils.i(bean1.toString());
                LogRecordUtils.addLog(bean1.toString());
                SJBaseApplication.hyRcName = bean1.getRcName();
                SJBaseApplication.hyDroneID = bean1.getUavUUID();
                SJBaseApplication.hyRcVersion = bean1.getRcVersion();
                SpManager.getInstance().saveDroneSerialNumber(SJBaseApplication.hyDroneID);
                break;
            default:
                break;
        }
    }

    /**
     * Copies length bytes starting at offset i and decodes them with the platform default charset.
     * The caller must make sure i + length fits within raw, as the 0xfe case does with dl >= 12.
     */
    private static String getBytesToString(byte[] raw, int i, int length) {
        byte[] s = new byte[length];
        System.arraycopy(raw,i,s,0,length);
        return new String(s);
    }

    /**
     * 解析C2协议
     */
    public static void ptz(AnalysisListener listener, byte[] data) {

        // These frames are not trimmed: data[3] is the command and data[4] the first value. The
        // 5-byte minimum guarantees data[4] can be read, while cases that read data[5] or beyond
        // check the length themselves.
        if (data.length < 5)
            return;
        switch (data[3]) {
            case 0x2:
                // The posted flag is true only when data[4] is exactly 2.
                boolean f = data[4] == 2;
                EventMessage eventMessage = new EventMessage(EventMessage.TYPE_PTZ_ON_OFF);
                eventMessage.data = f;
                EventBus.getDefault().post(eventMessage);
                break;
            case 0x40:
                if (listener != null)
                    listener.data(NOTIFY_TYPE_REMOTE_CONTROL_NUM, new byte[]{data[4]});
                break;
            case 0x52:
                if (listener != null)
                    listener.data(NOTIFY_WIFI_SIGNAL_RC, new byte[]{data[4]});
                break;
            case 0x61:
                if (listener != null) {
                    // The angle needs two bytes, so a 5-byte frame is silently ignored.
                    if (data.length > 5)
                        listener.data(NOTIFY_TYPE_PTZ_ANGLE, new byte[]{data[4], data[5]});
                }
                break;
            case 0x22:
                // The password is every byte from index 5 to the end, including the last byte. For
                // example, a 12-byte frame yields data[5..11]. A 5-byte frame stores an empty
                // password.
                byte[] temp2 = new byte[data.length - 5];
                System.arraycopy(data, 5, temp2, 0, temp2.length);
                // 不把密码写入日志
                LogRecordUtils.addLog("wifi密码已接收");

                SJBaseApplication.wifiPassword = new String(temp2);
                // The password is stored whatever data[4] is. The extra EventMessage(503) is
                // posted only when data[4] is 1.
                if (data[4] == 1) {
                    //广播识别的wifi ssid
                    EventMessage eventMessage2 = new EventMessage(EventMessage.TYPE_SET_WIFI_PASSWORD_SUCCESS);
                    EventBus.getDefault().post(eventMessage2);
                }
                break;
            case 0x06:
                //判断是否支持中继,支持就查询中继版本,并判断是否支持调整分辨率
                SJBaseApplication.supportRelay = (data.length >= 6 && data[4] == 1 && data[5] == 1);

                LogRecordUtils.addLog("是否支持中继："+ SJBaseApplication.isSupportRelay());

                // Relay support is evaluated here; its application and firmware version numbers
                // are parsed when a 0x25 frame arrives.
                if (SJBaseApplication.isSupportRelay()) {
                    SJBaseApplication.getRelayVersion();
                }

                if (SJBaseApplication.isSupportRelay()) {
                    // The firmware threshold depends on relay support: "V4.0.8" with a relay and
                    // "V3.9.0" without, compared with String.compareTo. A deviceId of 52 enables
                    // resolution change regardless of type or firmware.
                    SJBaseApplication.supportResolutionChange = (PlayInfo.deviceType == PlayInfo.DeviceType.FH8856_8812cu_4000_1280 && !TextUtils.isEmpty(PlayInfo.firmwareVer) && PlayInfo.firmwareVer.compareTo("V4.0.8") >= 0)
                            || PlayInfo.deviceId == 52;// V4.0.8 以下说明是老图传老飞机不支持
                } else {
                    SJBaseApplication.supportResolutionChange = (PlayInfo.deviceType == PlayInfo.DeviceType.FH8856_8812cu_4000_1280 && !TextUtils.isEmpty(PlayInfo.firmwareVer) && PlayInfo.firmwareVer.compareTo("V3.9.0") >= 0)
                            || PlayInfo.deviceId == 52;// V3.9.0 以下说明是老图传老飞机不支持
                }

                break;
            case 0x12:
                // Posts EventMessage(101) without attaching any data.
                EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_PTZ_ACC_CALIBRATION));
                break;
            case 0x11:
                // Toast.makeText needs a thread that has a Looper, so ptz must run on such a
                // thread whenever this frame can arrive.
                Toast.makeText(AppUtils.getApplicationContext(), R.string.reset_successful, Toast.LENGTH_SHORT).show();
                break;
            case 0x17:
                LogUtils.i("接收到云台版本 = " , ObjectUtils.bytesToHexString(data));
                // Requires two version bytes, and treats a 0x00 0x00 pair as no version, keeping
                // the previous value. For example, 0x01 0x23 gives "0123".
                if (data.length >= 6 && !(data[4] == 0 && data[5] == 0)) {
                    SJBaseApplication.ptzVersion = ObjectUtils.bytesToHexString(new byte[]{data[4], data[5]});
                    LogRecordUtils.addLog("云台版本:" + SJBaseApplication.ptzVersion);
                    LogUtils.i("接收到云台版本 = " , SJBaseApplication.ptzVersion);
                }
                break;
            case 0x07:
                LogUtils.i("预热状态", data[4]);
                if (listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_PTZ_READY_STATS, new byte[]{data[4]});
                break;
            case 0x0F:
                if (listener != null)
                    listener.data(NOTIFY_TYPE_UPDATE_DIS_CALIBRATION_STATS, new byte[]{data[4]});
                break;

            case 0x43:
                // The whole frame, header included, goes to PtzUpdateManager, which does its own
                // parsing.
                PtzUpdateManager.getInstance().changeUpload(data);
                break;

            case 0x0e://zip包模式,收到完整性校验帧
                // Reuses the shared mEventMessage, setting its type to 106 and attaching the whole
                // frame.
                mEventMessage.type = 106;
                mEventMessage.data = data;
                EventBus.getDefault().post(mEventMessage);
                break;

            case 0x44:
                PtzUpdateManager.getInstance().uploadState(data);
                break;
            case 0x25:
                // Needs ten bytes: data[4..6] is the application version and data[7..9] the
                // firmware version. For example, bytes 1,2,3 give "1.2.3". EventMessage(109) is
                // posted only after both are stored.
                if (data.length >= 10) {
                    SJBaseApplication.relayVersion = String.format("%s.%s.%s",
                            ObjectUtils.toInt(data[4]),
                            ObjectUtils.toInt(data[5]),
                            ObjectUtils.toInt(data[6]));

                    SJBaseApplication.relayFirmwareVersion = String.format("%s.%s.%s",
                            ObjectUtils.toInt(data[7]),
                            ObjectUtils.toInt(data[8]),
                            ObjectUtils.toInt(data[9]));
                    EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_UPDATE_RELAY_FIRMWARE_VERSION));
                    String s = String.format("中继版本 应用：%s 固件：%s", SJBaseApplication.relayVersion, SJBaseApplication.relayFirmwareVersion);
                    LogUtils.i(s);
                    LogRecordUtils.addLog(s);
                }
                break;
            case 0x15:
                if (listener != null && data.length >= 6)
                    listener.data(NOTIFY_TYPE_UPDATE_PTZ_ANGLE, new byte[]{data[5]});
                break;
            case 0x65:
                mEventMessage.type = 105;
                mEventMessage.data = data;
                EventBus.getDefault().post(mEventMessage);
                break;
            case 0x66:
                mEventMessage.type = 107;
                mEventMessage.data = data;
                EventBus.getDefault().post(mEventMessage);
                break;
            case 0x67:
                mEventMessage.type = 108;
                mEventMessage.data = data;
                EventBus.getDefault().post(mEventMessage);
                break;
            case 0x16:
                // 分辨率切换回复
                if (data[4] == 16 && data.length < 6)
                    break;
                SJBaseApplication.supportResolutionChange = true;
                int resolution = ObjectUtils.toInt(data[4]);
                if (data[4] == 16) {
                    int tfResolution = ObjectUtils.toInt(data[5]);
                    LogUtils.d("分辨率切换", resolution, tfResolution);
                    SpManager.getInstance().setTFResolution(tfResolution);
                } else {
                    LogUtils.d("分辨率切换", resolution);
                    SpManager.getInstance().setTFResolution(resolution);
                }
                EventMessage resolutionMessage = new EventMessage(EventMessage.TYPE_SETTING_TF_RESOLUTION);
                resolutionMessage.data = resolution;
                EventBus.getDefault().post(resolutionMessage);
                break;
            case 0x08:
                if (listener != null)
                    listener.data(NOTIFY_WIFI_SIGNAL, new byte[]{data[4]});
                break;
            case 0x64:
                if (listener != null)
                    listener.data(NOTIFY_TYPE_PTZ_TEST_INFO, data);
                break;
            case 0x23:
                EventMessage eventMessage3 = new EventMessage(EventMessage.TYPE_PTZ_STATUS);
                // Posts EventMessage(102) with data[4] as an int in its data field.
                eventMessage3.data = ObjectUtils.toInt(data[4]);
                EventBus.getDefault().post(eventMessage3);
                break;
            case 0x24:
                if (listener != null)
                    listener.data(NOTIFY_TYPE_CLOSE_FIX_HACK, new byte[]{data[4]});
                break;
            default:
                break;
        }
    }

    /**
     * XORs every byte from index 2 through the second-to-last and compares the result with the
     * last byte; the first two bytes are excluded. For example, {x, y, 0x01, 0x02, 0x03} gives
     * 0x01 ^ 0x02 = 0x03 and passes. A 1- or 2-byte array compares 0 with its last byte.
     */
    public static boolean sjCheck(byte[] data) {
        if (data.length == 0)
            return false;
        byte check = 0;
        for (int i = 2; i < data.length - 1; i++) {
            check ^= data[i];
        }
        return check == data[data.length - 1];
    }

    /**
     * Same XOR rule as sjCheck, but starting at index 1, so only byte 0 is excluded. For example,
     * {x, 0x10, 0x20, 0x30} gives 0x10 ^ 0x20 = 0x30 and passes.
     */
    public static boolean hackFlyCheck(byte[] data) {
        if (data.length == 0)
            return false;
        byte check = 0;
        for (int i = 1; i < data.length - 1; i++) {
            check ^= data[i];
        }
        return check == data[data.length - 1];
    }
}
