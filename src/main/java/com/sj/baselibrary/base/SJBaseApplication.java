/*
 * Sets up the base application at start-up, reads TCP, UDP and USB traffic from the aircraft link,
 * and builds the byte commands that other code sends through static helpers. Each TCP read is
 * sorted by its first byte into SJ or HACK_FLY. That choice is stored in the shared static
 * protocol field, and the read is then split into frames; each frame that passes its check goes to
 * AnalysisUtils with analysisListener. While drone info is still unknown, incoming reads also
 * trigger throttled info requests. Static fields hold the latest versions, IDs and trims for other
 * code to read. The command builders reach the link through instance, which onCreate assigns.
 */
package com.sj.baselibrary.base;

import android.os.LocaleList;
import android.text.TextUtils;

import com.bravetra.entity.Setting;
import com.sj.baselibrary.gohompoint.GoHomePointUtils;
import com.sj.baselibrary.hisi.HisiDataObserver;
import com.sj.baselibrary.live.kwai.KwaiManager;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.music.MusicUtils;
import com.sj.baselibrary.nfz.NFZAirspaceMonitor;
import com.sj.baselibrary.thread.GimbalSet;
import com.sj.baselibrary.utils.AnalysisUtils;
import com.sj.baselibrary.utils.BleVersionManager;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.sj.baselibrary.utils.LogCusUtils;
import com.sj.baselibrary.utils.RelayFirmwareUpgrade;
import com.sj.baselibrary.utils.SJBinUtils;
import com.sj.baselibrary.utils.SpManager;
import com.valdelix.baselibrary.activity.VideoPlayFilterActivity;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.decode.cache.FrameCacheManager;
import com.valdelix.baselibrary.connect.image.RemoteImageHelper;
import com.valdelix.baselibrary.connect.usb.UsbWriteCommands;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenOrientation;
import com.valdelix.baselibrary.model.ScreenScaleType;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.macrochip.mode.SJHySettingBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SJBaseApplication extends BaseApplication {

    /**
     * Start and end marker bytes, exposed for other code; none of the methods shown here use them.
     */
    public static final byte FEI_SHA_START = (byte) 0xA5;
    public static final byte FEI_SHA_END = (byte) 0x5A;
    public static SJBaseApplication instance;
    /**
     * Product model, F11 unless other code assigns it; the static isHisi, isCanTrack and
     * isF22S2PROAdd_F22NBR read it.
     */
    public static ProductsType PRODUCTS_TYPE = ProductsType.F11;

    /**
     * Starts at 10, but onCreate replaces it with the drone type saved in SpManager.
     */
    public static int DRONE_TYPE = 10;

    /**
     * PTZ trim bounds. Trims fit in one unsigned byte, and 128 is the centre value used by the
     * trim fields and by resetPTZ.
     */
    public static final int PTZ_MIN_TRIM = 0;
    public static final int PTZ_MAX_TRIM = 255;
    /**
     * Picture adjustment values; each starts at 128, the middle of the same 0..255 byte range.
     */
    public static int CONTRAST_WITH_VALUE = 128;
    public static int SATURATION_WITH_VALUE = 128;
    public static int BRIGHTNESS_WITH_VALUE = 128;

    public static int PTZ_ROLL_TRIM = 128;
    public static int PTZ_PITCH_TRIM = 128;
    /**
     * Step size for trim changes; nothing in this class applies it.
     */
    public static int PTZ_TRIM_VALUE = 5;
    public static String sjDroneVersion;
    public static String hyDroneVersion;
    public static String hyRcVersion;
    public static String hyDroneID;
    public static String hyDroneInfo;
    public static String sjDroneInfo;
    public static String hyRcName;
    public static String wifiPassword;
    public static String lgDroneType = "";
    /**
     * Set by onTcpReceiveData from the first byte of each read. setPTZData uses it to choose the
     * frame layout, so it holds whichever protocol was seen last.
     */
    public static ProtocolEnum protocol = ProtocolEnum.HACK_FLY;
    /**
     * Tri-state: null means the relay answer has not arrived yet. isSupportRelay treats null as
     * false.
     */
    public static Boolean supportRelay = null;
    public static boolean supportLockFunction = false;
    public static boolean isCanSaveSetting = false;
    public static int showFirmwareVersion = 0;
    public static String DRONE_OPEN_USER_ID = "";
    public static String sjDroneID;
    public static String droneSN;
    public static String rcSN;

    public static String SENSOR="";
    public static boolean supportResolutionChange = false;

    public static String ptzVersion;
    public static String bleVersion;
    public static String relayVersion;
    public static String relayFirmwareVersion;


    /**
     * The ConfigureInfo and PlayInfo flags are set before super.onCreate(), so they are already in
     * place for anything the base class reads while it starts. Helpers that need a Context come
     * after it and receive the instance assigned first.
     */
    @Override
    public void onCreate() {
        instance = this;
        ConfigureInfo.LOG_SHOW_DELETE_ALL = false;
        ConfigureInfo.LOG_SHOW_PASSWORD = true;
        ConfigureInfo.USB_TRANSPORT = true;
        ConfigureInfo.exitAppDelayed = 3000;
        ConfigureInfo.IS_FAME_LOG = false;
        ConfigureInfo.AutoSwitchMode = false;
        ConfigureInfo.isEnableRTC = false;
        PlayInfo.screenOrientation = ScreenOrientation.LANDSCAPE;
        PlayInfo.screenScaleType = ScreenScaleType.FULL;
        super.onCreate();
        AppUtils.init(instance);
        LogUtils.setShowLog(AppUtils.isDebug());
        MusicUtils.initMusicFile(instance);
        KwaiManager.getInstance().init(instance);
        GoHomePointUtils.init();

        EventBus.builder().logSubscriberExceptions(false).logNoSubscriberMessages(false).build();
        ConfigureInfo.IMAGE_SAVE_TYPE = RemoteImageHelper.SaveType.LOCAL_REMOTE;
        DRONE_TYPE=SpManager.getInstance().getDroneType();
        LogManager.getInstance().addLog(AppUtils.isChinese()+"");
        // init reports whether the custom log file could be opened. The CSV header row with a
        // timestamp column is only written on success, so a failed open leaves no partial file.
        boolean isSuccess = LogCusUtils.init(mLogFileName);
        if (isSuccess) {
            String title = "timestamp,地磁原始数据,地磁校准数据";
            LogCusUtils.addLog(false, title);
        }

        LocationUpdateManager.getInstance().init(instance);
        NFZAirspaceMonitor.getInstance().start();
    }


    /**
     * Releases this app's binary logger, custom log and no-fly monitor before the base class
     * finishes the exit.
     */
    @Override
    protected void onExitApp() {
        SJBinUtils.release();
        LogCusUtils.release();
        NFZAirspaceMonitor.getInstance().stop();
        super.onExitApp();
    }

    /**
     * Public wrapper so code outside the class hierarchy can call the protected exit path.
     */
    public void exitApp() {
        onExitApp();
    }

    @Override
    protected String onGetAppName() {
        String appName = "";
        if (BuildUtils.isSuperAlt()) {
            appName = "";
        }else {
            appName = "";
        }
        return appName;
    }

    /**
     * Writes the device type, device id and hasDevice() result to the record log, then returns a
     * fresh hasDevice() call.
     */
    public boolean isConnected() {
        LogRecordUtils.addLog("当前WIFI设备连接状态： deviceType = " + PlayInfo.deviceType
                + " deviceId = " + PlayInfo.deviceId + "" + hasDevice());
        return hasDevice();
    }

    @Override
    public boolean setDecodeType() {
        return false;
    }

    /**
     * A 20-byte USB read is taken as a relay upgrade reply. Bytes 4 and 5 form the frame ID that
     * RelayFirmwareUpgrade is waiting for; reads of any other length only go through the base
     * handler.
     */
    @Override
    public void onUsbReceiveData(byte[] data, int length) {
        super.onUsbReceiveData(data, length);
        if (length == 20) {
            short frameID = ObjectUtils.byte2ToShort(new byte[]{data[4], data[5]});
            RelayFirmwareUpgrade.getInstance().receive(frameID);

        }

    }

    /**
     * BLE data is checked first and on its own, so a read can feed BleVersionManager and still go
     * on to the protocol parsing below.
     */
    @Override
    public void onTcpReceiveData(byte[] data) {
        super.onTcpReceiveData(data);
        String tcpString = ObjectUtils.bytesToHexString(data);
        if (BleVersionManager.getInstance().isBleData(data)){
            BleVersionManager.getInstance().process(data);
        }

        // The SJ header literal is blank here; HACK_FLY frames are told apart by their 0x58 head.
        // A read shorter than an SJ frame's head and length is not parsed.
        if (tcpString.startsWith("") && data.length >= 4 && data[0] != 0x58) {
            protocol = ProtocolEnum.SJ;
            // Asks for SJ drone info at most 20 times, no closer than 500 ms apart, and only while
            // sjDroneInfo is empty. The counter and timestamp are the same ones used by the
            // HACK_FLY branch, so requests made under one protocol count against the other.
            if (getDroneVersionCount < 20 && ObjectUtils.isEmpty(sjDroneInfo)) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastGetDroneVersionTime > 500) {
                    getSjDroneInfo();
                    lastGetDroneVersionTime = nowTime;
                    getDroneVersionCount++;

                }

            }
            // A read that starts with a 5A 5F frame of type 09 and passes sjCheck is handed over
            // whole first, then is also split below.
            if (data[0] == (byte) 0x5A && data[1] == (byte) 0x5F && data[3] == (byte) 0x09 &&
                    AnalysisUtils.sjCheck(data)) {
                AnalysisUtils.sjrc(analysisListener, data);
            }
            // The blanked header: the frames' own first two bytes split them.
            String head = tcpString.substring(0, 4);
            // indexOf(head) is 0 because head is the read's own prefix, so payload begins as the
            // whole hex string. Dropping the first four characters and splitting on head yields
            // the bodies of each frame; the loop then puts head back in front of each body.
            String payload = tcpString.substring(tcpString.indexOf(head));
            payload = payload.substring(4);
            String[] stringArray = payload.split(head);
            try {
                for (int i = 0, length = stringArray.length; i < length; i++) {
                    String string = stringArray[i];
                    string = head + string;
                    // length byte at hex offset 4..6 gives payload size; frame adds 4 header/check bytes
                    int index = Integer.parseInt(string.substring(4, 6), 16) * 2 + 8;
                    if (string.length() >= index) {
                        string = string.substring(0, index);
                        byte[] frame = ObjectUtils.hexStringToByte(string);
                        if (AnalysisUtils.sjCheck(frame)) {
                            AnalysisUtils.sjrc(analysisListener, frame);
                            LogRecordUtils.addLog("" + ObjectUtils.bytesToHexString(data));
                        }

                    } else {
                        LogRecordUtils.addLog("数据不正常 不解析 " + string + "" + tcpString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Needs at least 5 bytes so the length byte at index 2 and a minimal frame exist
            // before the loop reads them.
            if (data.length >= 5 && data[0] == 0x58) {
                SJBinUtils.addLog(data);
                protocol = ProtocolEnum.HACK_FLY;
                // HACK_FLY info and gimbal values are polled at most 8 times, 500 ms apart, using
                // the shared counter. Unlike the SJ branch, there is no check for info already
                // received.
                if (getDroneVersionCount < 8) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastGetDroneVersionTime > 500) {
                        getHyDroneInfo();

                        GimbalSet.readGimbalVal();
                        lastGetDroneVersionTime = nowTime;
                        getDroneVersionCount++;
                    }
                }
                // Sensor polling for Hisi links has its own counter and timestamp: up to 20
                // requests, 500 ms apart, stopping once SENSOR is set.
                if (PlayInfo.isHisi() && getSensorCount<20 && TextUtils.isEmpty(SENSOR)) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastSensorTime > 500) {
                        HisiCommandHelper.getSensor();
                        lastSensorTime = nowTime;
                        getSensorCount++;
                    }
                }
                // split concatenated hack-fly frames and handle each one
                byte[] temp = data;
                do {
                    // Frame size is the length byte plus 4. Example: temp[2] = 6 gives a 10-byte
                    // frame. If fewer bytes remain, the tail is dropped.
                    int len = ObjectUtils.toInt(temp[2]) + 4;
                    if (temp.length < len) {
                        break;
                    }
                    byte[] commandBytes = new byte[len];
                    System.arraycopy(temp, 0, commandBytes, 0, len);
                    if (AnalysisUtils.hackFlyCheck(commandBytes)) {
                        AnalysisUtils.hackFly(analysisListener, commandBytes);
                    } else {
                        LogRecordUtils.addLog("" + ObjectUtils.bytesToHexString(commandBytes));
                    }
                    // Parsing continues only if at least 5 bytes remain and they start a new 0x58
                    // frame. Any other trailing bytes end parsing of this read.
                    int remain = temp.length - len;
                    if (remain < 5) {
                        break;
                    }
                    byte[] rest = new byte[remain];
                    System.arraycopy(temp, len, rest, 0, remain);
                    if (rest[0] != 0x58 || remain < 5) {
                        break;
                    }
                    temp = rest;
                }
                while (true);
            } else {
                // Reads that are neither SJ nor HACK_FLY are still checked for the FF 53 54 gimbal
                // prefix.
                if (data.length >= 5 && data[0] == (byte) 0xFF && data[1] == (byte) 0x53 && data[2] == (byte) 0x54) {
                    AnalysisUtils.ptz(analysisListener, data);
                }
            }
        }

    }

    /**
     * Polling state for onTcpReceiveData; it is never reset in this class, so the caps apply over
     * the app's lifetime.
     */
    private int getDroneVersionCount = 0;
    private int getSensorCount = 0;
    private long lastGetDroneVersionTime = 0L;
    private long lastSensorTime = 0L;

    /**
     * The three checks are not chained with else, so one datagram can be handled by more than one
     * of them.
     */
    @Override
    public void onUdpReceiveData(byte[] data) {
        super.onUdpReceiveData(data);
        if (HisiDataObserver.isHisiData(data)) {
            HisiDataObserver.build(data);
        }
        if (data.length >= 5 && data[0] == (byte) 0xFF && data[1] == (byte) 0x53 && data[2] == (byte) 0x54) {
            AnalysisUtils.ptz(analysisListener, data);
        }

        if (BleVersionManager.getInstance().isBleData(data)){
            BleVersionManager.getInstance().process(data);
        }



    }

    /**
     * Every UDP write goes through the base class; writes starting with 0x68 are also copied to
     * the binary log.
     */
    @Override
    public void writeUDPCmd(byte[] bytes) {
        super.writeUDPCmd(bytes);
        if (bytes != null && bytes.length > 0 && bytes[0] == 0x68) {
            SJBinUtils.addLog(bytes);
        }
    }

    /**
     * On Hisi links, TCP commands go out over UDP instead. In that case a 0x68 command reaches
     * SJBinUtils.addLog twice: once inside writeUDPCmd and once here.
     */
    @Override
    public void writeTCPCmd(byte[] cmd) {
        if (PlayInfo.isHisi()) {
            writeUDPCmd(cmd);
        } else {
            super.writeTCPCmd(cmd);
        }
        if (cmd != null && cmd.length > 0 && cmd[0] == 0x68) {
            SJBinUtils.addLog(cmd);
        }
    }

    /**
     * FRAME_INTERVAL_TIME is in microseconds, as 1000000 / frameRate shows. Example: 30 fps gives
     * 33333; 40000 is 25 fps and 66666 is 15 fps. Resolution choices other than 1 and 3 keep the
     * values the base class set.
     */
    @Override
    public void setCacheFrameInfo() {
        super.setCacheFrameInfo();
        if (supportResolutionChange && PlayInfo.deviceType == PlayInfo.DeviceType.FH8856_8812cu_4000_1280) {
            int resolution = SpManager.getInstance().getTFResolution();
            switch (resolution) {
                case 1:
                    FrameCacheManager.CACHE_FRAME_SIZE = 4;
                    FrameCacheManager.FRAME_INTERVAL_TIME = 40000;
                    if (PlayInfo.deviceType == PlayInfo.DeviceType.FH8856_8812cu_4000_1280) {
                        if (isSupportRelay() && PlayInfo.firmwareVer.compareTo("") < 0) {
                            FrameCacheManager.FRAME_INTERVAL_TIME = 42426;
                        } else if (!isSupportRelay() && PlayInfo.firmwareVer.compareTo("") < 0) {
                            FrameCacheManager.FRAME_INTERVAL_TIME = 42426;
                        }

                    }
                    break;
                case 3:
                    FrameCacheManager.CACHE_FRAME_SIZE = 2;
                    FrameCacheManager.FRAME_INTERVAL_TIME = 66666;
                    break;

            }
        } else if (supportResolutionChange && PlayInfo.deviceId == 52) {
            int resolution = SpManager.getInstance().getTFResolution();
            switch (resolution) {
                case 1:
                    FrameCacheManager.CACHE_FRAME_SIZE = 4;
                    FrameCacheManager.FRAME_INTERVAL_TIME = 33333;
                    break;
                case 3:
                    FrameCacheManager.CACHE_FRAME_SIZE = 2;
                    FrameCacheManager.FRAME_INTERVAL_TIME = 50000;
                    break;

            }

        } else {
            // Example: a Hisi stream at 20 fps gets a 3-frame cache and a 50000 µs interval; 45
            // fps or any other rate gets 10 frames. Links that are neither Hisi nor GK keep the
            // base values.
            if (PlayInfo.isHisi()) {
                if (PlayInfo.frameRate == 20) {
                    FrameCacheManager.CACHE_FRAME_SIZE = 3;
                } else if (PlayInfo.frameRate == 45) {
                    FrameCacheManager.CACHE_FRAME_SIZE = 10;
                } else {
                    FrameCacheManager.CACHE_FRAME_SIZE = 10;

                }
                FrameCacheManager.FRAME_INTERVAL_TIME = 1000000 / PlayInfo.frameRate;
            } else if (PlayInfo.isGK()) {
                FrameCacheManager.CACHE_FRAME_SIZE = 5;
                FrameCacheManager.FRAME_INTERVAL_TIME = 1000000 / PlayInfo.frameRate;

            }
        }
        // Logs the size and interval that were finally chosen, including when no branch here
        // changed them.
        LogManager.getInstance().addLog(String.format("cache info:%s,%s", FrameCacheManager.CACHE_FRAME_SIZE, FrameCacheManager.FRAME_INTERVAL_TIME));
    }

    /**
     * Recording resolution code 9 sets the frame rate to 30 and code 18 sets it to 45. That rate
     * is what the Hisi and GK branches of setCacheFrameInfo divide by.
     */
    @Override
    public void onRecordResolution(int resolution) {
        super.onRecordResolution(resolution);
        if (resolution == 9) {
            PlayInfo.frameRate = 30;
        } else if (resolution == 18) {
            PlayInfo.frameRate = 45;
        }
    }

    /**
     * The first entry of the system locale list is passed to Setting. The binary logger is only
     * started when a device is present, while the zoom and BLE version requests are sent on every
     * call.
     */
    @Override
    protected void initDeviceConfig(ExternalDevType device) {
        super.initDeviceConfig(device);
        Locale locale = LocaleList.getDefault().get(0);
        Setting.getInstance().locale(locale).showRemoteAlbum(true).mp4(VideoPlayFilterActivity.class);
        if (hasDevice()) {
            SJBinUtils.init(this);
        }
        HisiCommandHelper.getZoom();
        BleVersionManager.getInstance().requestBleVersion();
    }

    /**
     * Gimbal frame FF 53 54 69 followed by pan and tilt. Each angle is cut to its low 8 bits, so
     * values outside 0..255 wrap.
     */
    public static void setPanTiltAngle(int panAngle, int tiltAngle) {
        byte[] panangle = new byte[]{(byte) 0xFF, (byte) 0x53, (byte) 0x54,
                (byte) 0x69, (byte) panAngle, (byte) tiltAngle};
        getInstance().writeUDPCmd(panangle);
    }

    /**
     * HACK_FLY frame: 68 07 01 value, then a checksum that XORs value, 01 and 07. Example: value
     * 0x10 gives 0x16. SJ frame: 5A 55 02 0E value, then value XOR 0E XOR 02; value 0x10 gives
     * 0x1C.
     */
    public static void setPTZData(int value) {
        byte[] angle;

        if (PlayInfo.isHisi()) {
            angle = new byte[]{};
        } else {
            if (protocol == ProtocolEnum.HACK_FLY) {
                angle = new byte[5];
                angle[0] = 0x68;
                angle[1] = 0x07;
                angle[2] = 0x01;
                angle[3] = (byte) value;
                byte verify = (byte) (angle[3]);
                verify ^= angle[2];
                verify ^= angle[1];
                angle[4] = verify;
            } else {
                angle = new byte[6];
                angle[0] = 0x5A;
                angle[1] = 0x55;
                angle[2] = 0x02;
                angle[3] = 14;
                angle[4] = (byte) value;
                byte verify = (byte) (angle[4]);
                verify ^= angle[3];
                verify ^= angle[2];
                angle[5] = verify;
            }
        }


        getInstance().writeTCPCmd(angle);

    }

    public static void getPTZReadyStats() {
        byte[] angle = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }


    /**
     * Sends FF 53 54 10 with the current roll and pitch trims, so callers update the trim fields
     * before calling this.
     */
    public static void setPTZTrim() {

        byte[] angle = new byte[]{(byte) 0xFF, (byte) 0x53, (byte) 0x54, 16, (byte) PTZ_ROLL_TRIM, (byte) PTZ_PITCH_TRIM};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    public static void setPTZYawTrim(int yawTrim) {
        byte[] angle =  new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
        LogUtils.i("", yawTrim);
    }

    public static void startDisCalibration() {
        byte[] angle = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);

    }

    public static void openPTZShakeProof() {
        byte[] angle = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    public static void closePTZShakeProof() {
        byte[] angle = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    /**
     * Resets the stored trims to the 128 centre after sending; the next setPTZTrim sends centred
     * values.
     */
    public static void resetPTZ() {
        byte[] angle = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
        PTZ_PITCH_TRIM = 128;
        PTZ_ROLL_TRIM = 128;
    }

    public static void setPTZOnOff(boolean startPTZ) {
        byte[] angle = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    public static void getPTZAngle() {
        byte[] angle = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    /**
     * XOR checksum over bytes 2 to 5. Example: 02^04^01^07 = 00, so the frame is 5A 55 02 04 01 07
     * 00.
     */
    public static void getSjDroneInfo() {
        byte[] angle = new byte[7];
        angle[0] = 0x5A;
        angle[1] = 0x55;
        angle[2] = 2;
        angle[3] = 4;
        angle[4] = 1;
        angle[5] = 7;
        byte verify = 0;
        for (int i = 2; i < angle.length - 1; i++) {
            verify ^= angle[i];
        }
        angle[angle.length - 1] = verify;
        LogRecordUtils.addLog("");
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    /**
     * The 10-byte frame starts 68, 26, 6, and the settings from LGDataUtils are copied in from
     * index 3 with limits and return height set to zero. The checksum starts at byte 1 and XORs
     * every later byte, including the last one before it is overwritten.
     */
    public static void getHyDroneInfo() {
        byte[] angle = new byte[10];
        angle[0] = 0x68;
        angle[1] = 26;
        angle[2] = 6;
        SJHySettingBean hyinfo = new SJHySettingBean();
        hyinfo.Limhigh = 0;
        hyinfo.Limdistance = 0;
        hyinfo.Gohomehigh = 0;
        byte[] info = LGDataUtils.convertSJHySetInfo(hyinfo);
        System.arraycopy(info, 0, angle, 3, info.length);
        byte verify = (byte) (angle[1]);
        for (int j = 2; j < angle.length; j++) {
            verify ^= angle[j];
        }
        angle[angle.length - 1] = verify;
        SJBaseApplication.getInstance().writeUDPCmd(angle);
        LogManager.getInstance().addDisplayLog("读取飞控版本号：" + ObjectUtils.bytesToHexString(angle));
    }

    public static void getSupportRelay() {
        byte[] angle = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    /**
     * A null supportRelay, meaning no answer yet, counts as false here.
     */
    public static boolean isSupportRelay() {

        return supportRelay != null && supportRelay;
    }

    public static void startACCCalibration() {

        byte angle[] = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);

    }

    public static void ptzLevelCalibration() {

        byte angle[] = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);

    }

    public static void readLevelCalibrationState() {

        byte angle[] = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);

    }

    public static void getPTZVersion() {
        LogManager.getInstance().addLog("获取云台版本,发送指令");
        LogUtils.i("获取云台版本,发送指令");
        byte angle[] = {};

        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    public static void getPTZStatus() {
        byte angle[] = {};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    public static void getTFResolution() {
        byte angle[] = {};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    public static void setTFResolution(int type) {
        byte angle[] = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    public static void getCurrentResolution() {
        byte angle[] = {};
        SJBaseApplication.getInstance().writeUDPCmd(angle);
    }

    public static void fixedHackFly() {
        byte[] data = {};
        SJBaseApplication.getInstance().writeUDPCmd(data);
    }

    /**
     * With a USB device attached, the request goes through UsbWriteCommands; otherwise it goes as
     * UDP to port 8086.
     */
    public static void getRelayVersion() {
        byte[] data = new byte[]{};
        LogUtils.d("", ObjectUtils.bytesToHexString(data), getInstance().hasUsbDevice());
        if (BaseApplication.getInstance().hasUsbDevice()) {
            UsbWriteCommands.writeUDPCmd(data);
        } else {
            getInstance().writeUDPCmd("", 8086, data);
        }
    }

    public static void getWifiPassword() {
        byte[] data = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(data);
    }

    /**
     * Frame is FF 53 54 22 01 followed by the password bytes in the platform default charset.
     * Example: "abc" gives an 8-byte frame.
     */
    public static void setWifiPassword(String password) {
        byte[] data = password.getBytes();
        byte[] temp = new byte[data.length + 5];
        temp[0] = (byte) 0xFF;
        temp[1] = 0x53;
        temp[2] = 0x54;
        temp[3] = 0x22;
        temp[4] = 0x01;
        System.arraycopy(data, 0, temp, 5, data.length);
        SJBaseApplication.getInstance().writeUDPCmd(temp);
    }

    public static void setWifiChannel(int value) {
        byte[] data = new byte[]{};

        SJBaseApplication.getInstance().writeUDPCmd(data);
    }

    public static void setFan(int type) {
        byte[] data = new byte[]{};

        SJBaseApplication.getInstance().writeUDPCmd(data);
        LogUtils.d("打开关闭风扇：" + ObjectUtils.bytesToHexString(data));
    }

    /**
     * Null until onCreate has run; every static command helper calls through it.
     */
    public static SJBaseApplication getInstance() {
        return instance;
    }

    /**
     * False while hyDroneInfo is null; otherwise the answer depends only on the contains check.
     */
    public static boolean isF22() {
        if (hyDroneInfo != null && hyDroneInfo.contains("")) {
            return true;
        }
        return false;
    }


    public static boolean isF22S2PROAdd_F22NBR() {
        return PRODUCTS_TYPE == ProductsType.F22_S2_PRO_add;
    }

    /**
     * Wider than PlayInfo.isHisi(): the listed product types count as Hisi even when the current
     * stream info does not say so.
     */
    public static boolean isHisi() {
        return PlayInfo.isHisi() || PRODUCTS_TYPE == ProductsType.F11_S2_PRO || PRODUCTS_TYPE == ProductsType.F11_S3_PRO
                || PRODUCTS_TYPE == ProductsType.F11s_4K_PRO_add || PRODUCTS_TYPE == ProductsType.F22_S2_PRO
                || PRODUCTS_TYPE == ProductsType.F22_S3_PRO || PRODUCTS_TYPE == ProductsType.F22_S2_PRO_add
                || PRODUCTS_TYPE == ProductsType.F5_S3_PRO;
    }

    /**
     * Only the F11_S3_PRO product type supports tracking.
     */
    public static boolean isCanTrack() {
        return PRODUCTS_TYPE == ProductsType.F11_S3_PRO;
    }

    /**
     * Same test as isF22, applied to hyDroneInfo; false until that string is set.
     */
    public static boolean isSupportObstacleAvoidance() {
        if (hyDroneInfo != null && hyDroneInfo.contains("")) {
            return true;
        }
        return false;
    }
}
