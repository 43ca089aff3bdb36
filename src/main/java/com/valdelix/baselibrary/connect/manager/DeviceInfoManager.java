/*
 * Works out which camera is connected from its first identification reply and stores the result in
 * the static fields of PlayInfo. It then keeps asking the device for more details until the
 * answers arrive. processDeviceType accepts two kinds of reply: a fixed-layout header that starts
 * with 0xaa 0xff, or a hex-encoded model string matched by prefix or by exact value. It only acts
 * while no device is known. Once a device is set, it tells the listener and starts up to three
 * single-thread schedulers, which repeat the info, time and RTC channel requests.
 * processDeviceInfo parses the replies to those requests and fills PlayInfo; each scheduler stops
 * when its answer arrives or when its run counter reaches its limit.
 */
package com.valdelix.baselibrary.connect.manager;

import android.text.TextUtils;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.helper.WifiCommandHelper;
import com.valdelix.baselibrary.hisi.CommandSenderManager;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.hisi.HisiReceiveDataHandle;
import com.valdelix.baselibrary.listeners.OnNewDeviceListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.model.DroneEnum;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ReadRtcChannelManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 管理相机型号
 **/
public class DeviceInfoManager {

    /**
     * Receives the new-device, heartbeat and RTC channel callbacks. It may be null, so every call
     * on it is guarded.
     */
    private OnNewDeviceListener onDeviceTypeListener;//相机型号监听

    /**
     * Counts the runs of deviceInfoTask. It is reset to 0 whenever that scheduler is created or
     * closed, and the task shuts itself down when the count reaches 10.
     */
    private int mDevInfoCounter = 0;
    /**
     * Counts the runs of deviceTimeTask in the same way, with a limit of 20 runs.
     */
    private int mDevTimeCounter = 0;

    /**
     * Each scheduler is either null or shut down when idle. Every starter checks for both states,
     * so at most one scheduler of each kind runs at a time.
     */
    private ScheduledExecutorService mDeviceTimeService;
    private ScheduledExecutorService mDeviceInfoService;
    private ScheduledExecutorService mRtcChannelService;

    /**
     * 是否存在设备
     */
    public boolean hasDevice() {
        // This is the same test that processDeviceType uses as its guard. A device counts as
        // present either through a deviceType set by the hex matching or through a nonzero
        // deviceId taken from the new header.
        return PlayInfo.deviceType != PlayInfo.DeviceType.NONE || PlayInfo.deviceId != 0;
    }

    public ExternalDevType getExternalDevType() {
        return mExternalDevType;
    }

    public boolean isUsbConnection() {
        return getExternalDevType() == ExternalDevType.USB;
    }

    /**
     * 是否为WiFi连接设备
     */
    public boolean isWifiConnection() {
        return getExternalDevType() == ExternalDevType.SOCKET;
    }

    public void setExternalDevType(ExternalDevType externalDevType) {
        this.mExternalDevType = externalDevType;
    }

    /**
     * Defaults to SOCKET, so isWifiConnection is true until setExternalDevType is called. This
     * value is what processDeviceType passes to onNewDevice.
     */
    private ExternalDevType mExternalDevType = ExternalDevType.SOCKET;

    /**
     * The listener may be null; in that case detection still fills PlayInfo but no callbacks fire.
     */
    public DeviceInfoManager(OnNewDeviceListener mOnDeviceTypeListener) {
        this.onDeviceTypeListener = mOnDeviceTypeListener;
    }

    // 接收并解析硬件型号
    public void processDeviceType(byte[] data) {
        try {
            // Once a device is known, further identification packets are ignored until deviceType
            // is NONE and deviceId is 0 again. This keeps repeated replies from reclassifying the
            // device or restarting the schedulers.
            if (PlayInfo.deviceType != PlayInfo.DeviceType.NONE || PlayInfo.deviceId != 0)
                return;
            // The hex text of the packet is the key for every comparison below. An empty result
            // ends the call before PlayInfo is touched.
            String version = ObjectUtils.bytesToHexString(data);
            if (TextUtils.isEmpty(version)) return;
            // Runs only after both early exits, so a packet that is ignored does not disturb the
            // configuration already held.
            PlayInfo.initConfigure();
            // The header branch needs at least 11 bytes because initNewDeviceType reads up to
            // index 10. Longer headers are also read at indexes 11 and 12.
            if (data.length >= 11 && data[0] == ((byte) 0xaa) && data[1] == ((byte) 0xff)) {
                initNewDeviceType(data);
                initResolution();
                LogManager.getInstance().addLog("新的WiFi版型解析:" + version);
                LogUtils.i("新的WiFi版型解析:" + version);
            } else if (version.startsWith("797576")) {
                PlayInfo.transportMode = PlayInfo.TransportMode.TCP;
                PlayInfo.streamType = PlayInfo.StreamType.YUV;
                PlayInfo.deviceType = PlayInfo.DeviceType.YUV;
                PlayInfo.frameRate = 25;
            } else if (version.startsWith("4d4a564741") || version.startsWith("5653564741")) {
                // Both prefixes share the settings below; this inner test only picks which of the
                // two device types to record.
                if (version.startsWith("4d4a564741")) {
                    PlayInfo.deviceType = PlayInfo.DeviceType.MJ_VGA;
                } else {
                    PlayInfo.deviceType = PlayInfo.DeviceType.VS_VGA;
                }
                PlayInfo.transportMode = PlayInfo.TransportMode.RTSP;
                PlayInfo.streamType = PlayInfo.StreamType.JPEG;
                // These two types are marked as having no firmware version.
                PlayInfo.firmwareVer = "not support";
            } else if (version.startsWith("56474132")) {
                PlayInfo.deviceType = PlayInfo.DeviceType.VGA2;
                PlayInfo.transportMode = PlayInfo.TransportMode.UDP;
                PlayInfo.streamType = PlayInfo.StreamType.JPEG;
            } else if (version.startsWith("38373245545f3332305f333230")
            ) {
                PlayInfo.deviceType = PlayInfo.DeviceType.VGA2_872ET_320_320;
                PlayInfo.transportMode = PlayInfo.TransportMode.UDP;
                PlayInfo.streamType = PlayInfo.StreamType.JPEG;
            } else if (version.startsWith("38373241545f3634305f363430")
            ) {
                PlayInfo.deviceType = PlayInfo.DeviceType.VGA2_872AT_640_640;
                PlayInfo.transportMode = PlayInfo.TransportMode.UDP;
                PlayInfo.streamType = PlayInfo.StreamType.JPEG;
            } else if (version.startsWith("564741")) {
                PlayInfo.transportMode = PlayInfo.TransportMode.UDP;
                PlayInfo.streamType = PlayInfo.StreamType.H264_VGA;
                PlayInfo.deviceType = PlayInfo.DeviceType.VGA;
            } else if (checkOldDeviceType(version)) {
                // checkOldDeviceType admits only exact values. initOldDeviceType then sets the
                // type and frame rate, while TCP transport and H264 are fixed here for the whole
                // group.
                initOldDeviceType(version);
                PlayInfo.transportMode = PlayInfo.TransportMode.TCP;
                PlayInfo.streamType = PlayInfo.StreamType.H264;
            } else if (version.startsWith("5254535037323050") ||
                    version.equals("3732305000")) {
                PlayInfo.transportMode = PlayInfo.TransportMode.RTSP;
                PlayInfo.streamType = PlayInfo.StreamType.H264;
                PlayInfo.frameRate = 25;
                // The exact value selects _720P. Any reply that starts with the longer prefix
                // becomes RTSP_720.
                if (version.equals("3732305000")) {
                    PlayInfo.deviceType = PlayInfo.DeviceType._720P;
                } else {
                    PlayInfo.deviceType = PlayInfo.DeviceType.RTSP_720;
                }
            } else if (version.startsWith("525453503130383050")) {
                PlayInfo.transportMode = PlayInfo.TransportMode.RTSP;
                PlayInfo.streamType = PlayInfo.StreamType.H264;
                PlayInfo.deviceType = PlayInfo.DeviceType.RTSP_1080;
                PlayInfo.frameRate = 25;
            }

            // The presence test is repeated because a reply that matches no branch leaves both
            // fields unchanged. In that case nothing is notified or scheduled, and a later packet
            // can try again.
            if (PlayInfo.deviceType != PlayInfo.DeviceType.NONE || PlayInfo.deviceId != 0) {
                LogUtils.d("已获取到设备信息", PlayInfo.deviceId, PlayInfo.deviceType);
                if (this.onDeviceTypeListener != null) {
                    this.onDeviceTypeListener.onNewDevice(mExternalDevType);
                }
                // Only JPEG streams ask the listener to start a heartbeat.
                if (PlayInfo.streamType == PlayInfo.StreamType.JPEG) {
                    if (this.onDeviceTypeListener != null) {
                        this.onDeviceTypeListener.onStartHeartbeat();
                    }
                }

                // The counter is reset before scheduling so that the info task gets its full 10
                // runs. The first run comes after 10 ms and the rest every 500 ms, so the last run
                // falls at about 10 + 9 × 500 = 4510 ms.
                if (mDeviceInfoService == null || mDeviceInfoService.isShutdown()) {
                    mDevInfoCounter = 0;
                    mDeviceInfoService = Executors.newSingleThreadScheduledExecutor();
                    mDeviceInfoService.scheduleAtFixedRate(deviceInfoTask, 10, 500, TimeUnit.MILLISECONDS);
                }
                // 海思设备开启RTC时需要获取通道名
                if ((mRtcChannelService == null || mRtcChannelService.isShutdown()) && PlayInfo.isHisi() &&
                        ConfigureInfo.isEnableRTC) {
                    // The RTC poller has no run counter. It stops itself only once liveRtcChannel
                    // is filled, which happens when processDeviceInfo handles a type 0x66 reply.
                    mRtcChannelService = Executors.newSingleThreadScheduledExecutor();
                    mRtcChannelService.scheduleAtFixedRate(rtcChannelTask, 10, 500, TimeUnit.MILLISECONDS);
                }
                // The time task repeats every 300 ms for at most 20 runs, ending at about 10 + 19
                // × 300 = 5710 ms. It can stop earlier when the device confirms the time.
                if (mDeviceTimeService == null || mDeviceTimeService.isShutdown()) {
                    mDevTimeCounter = 0;
                    mDeviceTimeService = Executors.newSingleThreadScheduledExecutor();
                    mDeviceTimeService.scheduleAtFixedRate(deviceTimeTask, 10, 300, TimeUnit.MILLISECONDS);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed. Fields set in PlayInfo before the throw keep
            // their values.
            LogUtils.e("processDeviceType Exception : " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    /**
     * While the channel is empty, each run sends a request. The first run after processDeviceInfo
     * fills it shuts down this executor, which stops further periodic runs, and passes the channel
     * to the listener. The isShutdown check keeps that callback to a single delivery.
     */
    private final Runnable rtcChannelTask = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(PlayInfo.liveRtcChannel)) {
                HisiCommandHelper.getRctChannel();
            } else {
                if (mRtcChannelService != null && !mRtcChannelService.isShutdown()) {
                    mRtcChannelService.shutdown();
                    LogUtils.i("已获取RTC通道，关闭调度线程 " + PlayInfo.liveRtcChannel);
                    if (null != onDeviceTypeListener) {
                        onDeviceTypeListener.onReceiveRtcChannel(PlayInfo.liveRtcChannel);
                    }
                }
            }
        }
    };

    /**
     * Restarts the time sync from outside, with a fresh counter. It does nothing if a time
     * scheduler is already running.
     */
    public void sendDeviceTime() {
        if (mDeviceTimeService == null || mDeviceTimeService.isShutdown()) {
            mDevTimeCounter = 0;
            mDeviceTimeService = Executors.newSingleThreadScheduledExecutor();
            mDeviceTimeService.scheduleAtFixedRate(deviceTimeTask, 10, 300, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Nulling the field lets processDeviceType create a new scheduler next time. This method is
     * called from inside the task itself; shutdown lets the current run finish and cancels the
     * later ones.
     */
    private void closeDevInfoTask() {
        if (mDeviceInfoService != null) {
            LogUtils.d("closeDevInfoTask");
            mDevInfoCounter = 0;
            mDeviceInfoService.shutdown();
            mDeviceInfoService = null;
        }
    }

    /**
     * Called in three cases: when the counter limit is reached, on a reply starting with "tim",
     * and on an FF3519 reply of type 0x03.
     */
    private void closeDeviceTimeTask() {
        if (mDeviceTimeService != null) {
            LogUtils.d("closeDeviceTimeTask");
            mDevTimeCounter = 0;
            mDeviceTimeService.shutdown();
            mDeviceTimeService = null;
        }
    }

    /**
     * Stops the time, info and RTC channel schedulers.
     */
    public void closeTask() {
        closeDeviceTimeTask();
        closeDevInfoTask();
        if (mRtcChannelService != null) {
            mRtcChannelService.shutdown();
            mRtcChannelService = null;
        }
    }

    private final Runnable deviceInfoTask = new Runnable() {
        @Override
        public void run() {
            Thread.currentThread().setName("deviceInfoTask");
            try {
                // Each request is sent only while its PlayInfo field is still empty. As
                // processDeviceInfo stores the replies, the later rounds send fewer requests. The
                // video orientation request is sent on every round.
                if (TextUtils.isEmpty(PlayInfo.firVersion)) {
                    WifiCommandHelper.getVersion();
                }
                if (PlayInfo.droneEnum == DroneEnum.no_drone ||
                        TextUtils.isEmpty(PlayInfo.droneEnumStr)) {
                    WifiCommandHelper.getWifiCode();
                }
                if (TextUtils.isEmpty(PlayInfo.countryCode)) {
                    WifiCommandHelper.getCountryCode();
                }
                WifiCommandHelper.getVideoOrientation();
                // The Hisi-only fields are requested only when PlayInfo.isHisi() holds.
                // hisiResolutionId uses -1 to mean not yet received.
                if (PlayInfo.isHisi()) {
                    if (TextUtils.isEmpty(PlayInfo.Sensor)) {
                        HisiCommandHelper.getSensor();
                    }
                    if (PlayInfo.hisiResolutionId == -1) {
                        HisiCommandHelper.getRecordResolution();
                    }
                    if (TextUtils.isEmpty(PlayInfo.live4GImei)) {
                        WifiCommandHelper.get4gImei();
                    }
                    if (TextUtils.isEmpty(PlayInfo.live4GLicense)) {
                        WifiCommandHelper.get4gLicence();
                    }
                }
                LogUtils.i("请求设备信息 : " + mDevInfoCounter);
                // The counter caps the task at 10 rounds whether or not all the answers arrived.
                // Any field still empty after that is not requested again unless the scheduler is
                // restarted.
                mDevInfoCounter++;
                if (mDevInfoCounter >= 10) {
                    closeDevInfoTask();
                }
            } catch (Exception e) {
                LogUtils.e("deviceInfoTask : " + e.getMessage());
            }
        }
    };


    private final Runnable deviceTimeTask = new Runnable() {
        @Override
        public void run() {
            Thread.currentThread().setName("deviceTimeTask");
            try {
                // Hisi devices get the time through HisiCommandHelper. All other devices, GK or
                // not, use the same UDP call.
                if (PlayInfo.isHisi()) {
                    HisiCommandHelper.sendSystemTime();
                } else if (PlayInfo.isGK()) {
                    WifiCommandHelper.udpSendTime();
                } else {
                    WifiCommandHelper.udpSendTime();
                }
                LogUtils.i("设置系统时间 : " + mDevTimeCounter);
                mDevTimeCounter += 1;
                // After 20 sends the task stops, even if no confirmation reply ever came.
                if (mDevTimeCounter >= 20) {
                    closeDeviceTimeTask();
                }
            } catch (Exception e) {
                LogUtils.e("deviceTimeTask : " + e.getMessage());
            }
        }
    };

    // 初始化旧版配置
    private void initOldDeviceType(String version) {
        // Every case here must also appear in checkOldDeviceType, or it is never reached. An
        // unlisted value leaves deviceType unchanged, so processDeviceType then notifies nothing.
        switch (version) {
            case "31303830502d3567":
                PlayInfo.deviceType = PlayInfo.DeviceType.HZ_5G_1080_1;
                PlayInfo.frameRate = 25;
                break;
            case "31303830502d3547":
                PlayInfo.deviceType = PlayInfo.DeviceType.HZ_5G_1080_2;
                PlayInfo.frameRate = 25;
                break;

            case "373230502d3567":
                PlayInfo.deviceType = PlayInfo.DeviceType.HZ_5G_720_1;
                PlayInfo.frameRate = 25;
                break;
            case "373230502d3547":
                PlayInfo.deviceType = PlayInfo.DeviceType.HZ_5G_720_2;
                PlayInfo.frameRate = 25;
                break;
            case "31303830502d49":
                PlayInfo.deviceType = PlayInfo.DeviceType.I_1080;
                PlayInfo.frameRate = 25;
                break;
            // This case sets no frame rate, so frameRate keeps whatever value it held before.
            case "55445032374b":
                PlayInfo.deviceType = PlayInfo.DeviceType.UDP_2_7K;
                break;
            case "554450344b":
                PlayInfo.deviceType = PlayInfo.DeviceType.UDP_4K;
                PlayInfo.frameRate = 25;
                break;
            case "554450324b2d3330":
                PlayInfo.deviceType = PlayInfo.DeviceType.UDP_2K_30;
                PlayInfo.frameRate = 30;
                break;
            case "554450324b":
                PlayInfo.deviceType = PlayInfo.DeviceType.UDP_2K;
                PlayInfo.frameRate = 25;
                break;
            case "4849324b":
                PlayInfo.deviceType = PlayInfo.DeviceType.HI2K;
                PlayInfo.frameRate = 30;
                break;
            case "4849344b":
                PlayInfo.deviceType = PlayInfo.DeviceType.HI4K;
                PlayInfo.frameRate = 30;
                break;
            case "484932354b":
                PlayInfo.deviceType = PlayInfo.DeviceType.HI25K;
                PlayInfo.frameRate = 30;
                break;
            case "55445037323050":
                PlayInfo.deviceType = PlayInfo.DeviceType.UDP_720;
                PlayInfo.frameRate = 25;
                break;
            case "3130383050":
                PlayInfo.deviceType = PlayInfo.DeviceType.UDP_1080;
                PlayInfo.frameRate = 25;
                break;

            case "4648383632365f737376367835785f35675f313932305f31323830":
                PlayInfo.deviceType = PlayInfo.DeviceType.FH8626_ssv6x5x_5g_1920_1280;
                PlayInfo.frameRate = 25;
                break;
            case "4648383632365f737376367835785f3234675f313932305f31323830":
                PlayInfo.deviceType = PlayInfo.DeviceType.FH8626_ssv6x5x_24g_1920_1280;
                PlayInfo.frameRate = 25;
                break;

            case "383835365f3838313263755f343030305f31323830":
                PlayInfo.deviceType = PlayInfo.DeviceType.FH8856_8812cu_4000_1280;
                PlayInfo.frameRate = 25;
                break;
            // The Mr100 cases also mark the sub-camera as TCP_MULTIPLE. Because of that, later
            // camera switch replies are meaningful for these devices.
            case "4d723130305f383830315f313932305f31323830":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_8801_1920_1280;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            case "4d723130305f383830315f313932305f31393230":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_8801_1920_1920;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;

            case "4d723130305f383830315f343030305f31323830":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_8801_4000_1280;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            case "4d723130305f383830315f343030305f31393230":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_8801_4000_1920;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;

            case "4d723130305f737376367835785f313932305f31323830":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_ssv6x5x_1920_1280;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            case "4d723130305f737376367835785f313932305f31393230":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_ssv6x5x_1920_1920;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            case "4d723130305f737376367835785f323034385f32303438":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_ssv6x5x_2048_2048;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;

            case "4d723130305f737376367835785f343030305f31323830":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_ssv6x5x_4000_1280;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            case "4d723130305f737376367835785f343030305f31393230":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_ssv6x5x_4000_1920;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            case "4d723130305f737376367835785f343030305f32303438":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_ssv6x5x_4000_2048;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            case "4d723130305f383830315f323034385f32303438":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_8801_2048_2048;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            case "4d723130305f383830315f343030305f32303438":
                PlayInfo.deviceType = PlayInfo.DeviceType.Mr100_8801_4000_2048;
                PlayInfo.frameRate = 25;
                PlayInfo.subCameraType = PlayInfo.SubCameraType.TCP_MULTIPLE;
                break;
            default:
                break;
        }
    }

    // 校验是否为旧版配置
    private boolean checkOldDeviceType(String version) {
        // Only exact matches pass, never prefixes. The list must stay in step with the switch in
        // initOldDeviceType.
        return version.equals("55445037323050") || version.equals("373230502d3567") || version.equals("373230502d3547")
                || version.equals("3130383050") || version.equals("31303830502d3567")
                || version.equals("554450324b") || version.equals("554450344b") || version.equals("31303830502d49")
                || version.equals("554450324b2d3330") || version.equals("55445032374b")
                || version.equals("4849344b") || version.equals("4849324b")
                || version.equals("484932354b")
                || version.equals("4648383632365f737376367835785f3234675f313932305f31323830")
                || version.equals("4648383632365f737376367835785f35675f313932305f31323830")
                || version.equals("383835365f3838313263755f343030305f31323830")
                || version.equals("4d723130305f737376367835785f313932305f31393230")
                || version.equals("4d723130305f737376367835785f313932305f31323830")
                || version.equals("4d723130305f737376367835785f343030305f31393230")
                || version.equals("4d723130305f737376367835785f343030305f31323830")
                || version.equals("4d723130305f737376367835785f323034385f32303438")
                || version.equals("4d723130305f737376367835785f343030305f32303438")
                || version.equals("4d723130305f383830315f323034385f32303438")
                || version.equals("4d723130305f383830315f343030305f32303438")
                || version.equals("4d723130305f383830315f313932305f31393230")
                || version.equals("4d723130305f383830315f313932305f31323830")
                || version.equals("4d723130305f383830315f343030305f31393230")
                || version.equals("4d723130305f383830315f343030305f31323830")
                || version.equals("31303830502d3547");
    }

    // 解析设备返回信息
    public void processDeviceInfo(byte[] data) {
        try {
            // The replies are told apart by their leading bytes, and the first matching branch
            // wins. This branch takes a packet with byte 0 equal to 0x56 and byte 2 equal to 0x2e,
            // and stores the whole packet as text in firVersion.
            if (data.length > 3 && data[0] == ((byte) 0x56) && (data[2] == 0x2e)) {
                LogUtils.i("版本号=========", ObjectUtils.bytesToHexString(data));
                PlayInfo.firVersion = ObjectUtils.bytesToString(data);
                LogUtils.d("版本号", PlayInfo.firVersion);
                PlayInfo.setFirmwareVer();
                LogUtils.i(PlayInfo.string());
                LogManager.getInstance().addLog(PlayInfo.string());

                // An empty version stops the call before the comparisons below, which adjust
                // transport by firmware version.
                if (TextUtils.isEmpty(PlayInfo.firVersion)) return;

                // String.compareTo works character by character, not by number. For example,
                // "V2.1.9" compared with "V2.1.10" gives a positive result because '9' is greater
                // than '1'.
                if ("V2.1.9".compareTo(PlayInfo.firVersion) > 0
                        && (PlayInfo.DeviceType.UDP_720 == PlayInfo.deviceType)
                ) {
                    PlayInfo.transportMode = PlayInfo.TransportMode.UDP;
                }
                // A result of zero or less means the version sorts at or after "V3.0.0". For
                // example, "V3.0.0" itself switches a VGA device to TCP.
                if ("V3.0.0".compareTo(PlayInfo.firVersion) <= 0) {
                    if (PlayInfo.deviceType == PlayInfo.DeviceType.VGA) {
                        PlayInfo.transportMode = PlayInfo.TransportMode.TCP;
                    }
                }
            } else if ((data.length >= 4) &&
                    (data[0] == (byte) 0x63) && (data[1] == (byte) 0x75) && (data[2] == (byte) 0x72) && (data[3] == (byte) 0x20)) {
                // Removes the literal "cur dist_code=" prefix and all newlines, leaving only the
                // code. A filled countryCode stops deviceInfoTask from asking again.
                PlayInfo.countryCode = ObjectUtils.bytesToString(data).replace("cur dist_code=", "").replace("\n", "");
                LogUtils.d("国家码", PlayInfo.countryCode);
            } else if ((data.length >= 3) &&
                    (data[0] == (byte) 0x64) && (data[1] == (byte) 0x72) && (data[2] == (byte) 0x6f)) {
                // droneEnum
                String str = ObjectUtils.bytesToString(data).replace("\n", "");
                // Stores both the parsed enum and the raw string. deviceInfoTask keeps requesting
                // until the enum is not no_drone and the string is non-empty.
                PlayInfo.droneEnum = DroneEnum.valueByString(str);
                PlayInfo.droneEnumStr = str;
                LogUtils.d("跟随码", PlayInfo.droneEnum, PlayInfo.droneEnumStr);
            } else if ((data.length >= 8) &&
                    (data[0] == (byte) 0x6d) && (data[1] == (byte) 0x69) && (data[2] == (byte) 0x72)) {
                PlayInfo.mirror = (data[7] == (byte) 0x31);// '1': mirror
                LogUtils.d("翻转 1", PlayInfo.mirror);
            } else if ((data.length >= 3) &&
                    (data[0] == (byte) 0x6f) && (data[1] == (byte) 0x6b)) {// success
                // Byte 2 chooses the mirror state. Any other value leaves mirror unchanged, though
                // the value is still logged.
                if ((data[2] == (byte) 0x01) || (data[2] == (byte) 0x31) || ((data[2] == (byte) 0x1e) && (data[3] == (byte) 0x0a))) {// no mirror
                    PlayInfo.mirror = false;
                } else if ((data[2] == (byte) 0x02) || (data[2] == (byte) 0x32) || ((data[2] == (byte) 0x1f) && (data[3] == (byte) 0x0a))) {// mirror
                    PlayInfo.mirror = true;
                }
                LogUtils.d("翻转 2", PlayInfo.mirror);
            } else if ((data.length >= 2) && (data[0] == (byte) 0x0b)) {// udp 切换镜头
                // Byte 1 is the active camera, with 0 meaning the main camera.
                PlayInfo.cameraIndex = ObjectUtils.toInt(data[1]);
                LogUtils.d("udp切换到镜头 主=0 副=1", PlayInfo.cameraIndex);
                // Applies the same showStream and deviceId rule as initNewDeviceType, so that a
                // camera switch re-derives the stream type.
                if (PlayInfo.showStream == 240
                        || PlayInfo.deviceId == 102) {
                    if (PlayInfo.cameraIndex == 0) {
                        PlayInfo.streamType = PlayInfo.StreamType.H264;
                    } else {
                        PlayInfo.streamType = PlayInfo.StreamType.H265;
                    }
                }

                // The sub-YUV check runs after the rule above, so its choice wins when both apply.
                if (PlayInfo.cameraIndex == 0 && PlayInfo.isSubYuv()) {
                    PlayInfo.streamType = PlayInfo.StreamType.H264;
                } else if (PlayInfo.cameraIndex == 1 && PlayInfo.isSubYuv()) {
                    PlayInfo.streamType = PlayInfo.StreamType.YUV;
                }
            } else if ((data.length >= 3) && (data[0] == (byte) 't') && (data[1] == (byte) 'i') && (data[2] == 'm')) {
                // A reply starting with "tim" confirms the time was set, so the time scheduler
                // stops early instead of running all 20 rounds.
                LogUtils.d("设置时间成功");
                closeDeviceTimeTask();
            } else if (WifiCommandHelper.checkFF5354(data)) {
                // Byte 3 is the sub-command. For '3' with byte 4 equal to 0x16, byte 5 gives the
                // camera index.
                if ((data[3] == (byte) '3') && (data[4] == 0x16) && (data[5] == 0x00)) {
                    PlayInfo.cameraIndex = 0;
                    LogUtils.d("当前主镜头");
                } else if ((data[3] == (byte) '3') && (data[4] == 0x16) && (data[5] == 0x01)) {
                    PlayInfo.cameraIndex = 1;
                    LogUtils.d("当前副镜头");
                } else if (data[3] == (byte) 0x57) {// WiFi名称
                    // The length byte counts one more than the name. For example, data[4] = 6
                    // copies 5 name bytes starting at index 5.
                    int nameLength = (data[4] & 0xff) - 1;
                    byte[] wifiNameData = new byte[nameLength];
                    System.arraycopy(data, 5, wifiNameData, 0, wifiNameData.length);
                    PlayInfo.wifiName = ObjectUtils.bytesToString(wifiNameData);
                    LogUtils.d("Wi-Fi名称 = " + PlayInfo.wifiName);
                } else if (data[3] == (byte) 0x78) {// 是否有4G信号
                    PlayInfo.is4GMark = (data[4] & 0xff) == 1;
                } else if (data[3] == (byte) 0x79) {// 4G Imei
                    // Byte 4 carries the flag, and every byte after index 5 is the IMEI. For
                    // example, a 20-byte packet yields 15 IMEI bytes.
                    PlayInfo.isHasWifiLicense = (data[4] & 0xff) == 1;
                    if (data.length > 5) {
                        int imeiLength = data.length - 5;
                        byte[] imeiData = new byte[imeiLength];
                        System.arraycopy(data, 5, imeiData, 0, imeiData.length);
                        PlayInfo.live4GImei = ObjectUtils.bytesToString(imeiData);
                    }
                    LogUtils.d("Live4GImei = " + ObjectUtils.bytesToHexString(data), PlayInfo.isHasWifiLicense, PlayInfo.live4GImei);
                } else if (data[3] == (byte) 0x80) {// 4G证书
                    // Only status 2 carries license bytes. Any other status leaves live4GLicense
                    // empty, so deviceInfoTask keeps asking for it.
                    if ((data[4] & 0xff) == 2) {
                        if (data.length > 5) {
                            int licenseLength = data.length - 5;
                            byte[] licenseData = new byte[licenseLength];
                            System.arraycopy(data, 5, licenseData, 0, licenseData.length);
                            PlayInfo.live4GLicense = ObjectUtils.bytesToString(licenseData);
                        }
                    }
                    LogUtils.d("Live4GLicense = " + ObjectUtils.bytesToHexString(data), PlayInfo.live4GLicense);
                }
            } else if (WifiCommandHelper.checkFF3519(data)) {
                // A 0xff in byte 5 marks a failed command. That reply is only logged and is not
                // forwarded to CommandSenderManager.
                if (data.length >= 6 && data[5] == (byte) 0xff) {
                    LogManager.getInstance().addDisplayLog("FF3519 执行指令异常 = " + ObjectUtils.bytesToHexString(data));
                } else {
                    // Byte 4 is the command type. It is reported to CommandSenderManager before
                    // the handling below, whatever the type is.
                    int type = ObjectUtils.toInt(data[4]);
                    CommandSenderManager.getInstance().onCommandResponse((byte) type);
                    if (type == 0x03) { // 设置时间
                        LogUtils.d("设置时间成功");
                        closeDeviceTimeTask();
                    } else if (type == 0x02) { // 相机sensor
                        // The sensor name is the rest of the packet from byte 5, decoded with the
                        // platform default charset.
                        PlayInfo.Sensor = new String(data, 5, data.length - 5);
                        LogManager.getInstance().addDisplayLog("hisi sensor = " + PlayInfo.Sensor);
                    } else if (type == 0x1f) {
                        //录像分辨率
                        byte resolutionId = data[5];
                        // The byte is widened with its sign, so values above 0x7f become negative.
                        // It is passed to both HisiReceiveDataHandle and BaseApplication.
                        PlayInfo.hisiResolutionId = resolutionId;
                        LogManager.getInstance().addDisplayLog("hisi resolutionId = " + resolutionId);
                        HisiReceiveDataHandle.getInstance().onRecordResolution(resolutionId);
                        BaseApplication.getInstance().onRecordResolution(resolutionId);
                    } else if (type == 0x66) {
                        // 获取RTC通道名，去掉最后一个"_"及其后缀
                        try {
                            // Takes the text after byte 5 and cuts it at the last underscore. For
                            // example, "abc_def_1" becomes "abc_def".
                            int rate_len = data.length - 5;
                            byte[] channelBytes = new byte[rate_len];
                            System.arraycopy(data, 5, channelBytes, 0, channelBytes.length);
                            String channel = ObjectUtils.bytesToStr(channelBytes);
                            int suffix = channel.lastIndexOf("_");
                            // Without an underscore liveRtcChannel stays empty, so rtcChannelTask
                            // keeps requesting the channel.
                            if (suffix != -1) {
                                PlayInfo.liveRtcChannel = channel.substring(0, suffix);
                                LogUtils.d("keyName RtcChannel: " + PlayInfo.liveRtcChannel, ObjectUtils.bytesToHexString(data));
                                // 已获取通道名，停止读取
                                ReadRtcChannelManager mgr = ReadRtcChannelManager.getInstance();
                                // Once the channel is known, the ReadRtcChannelManager reader is
                                // stopped if it is running.
                                if (mgr.isRunning()) {
                                    mgr.stop();
                                }
                            } else {
                                LogUtils.d("通道字符串格式不符合预期 original = " + channel, ObjectUtils.bytesToHexString(data));
                            }
                        } catch (Exception e) {
                            e.printStackTrace(System.err);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches everything, including index errors from short packets. Fields already set in
            // PlayInfo keep their values.
            LogUtils.e("processDeviceInfo Exception : " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    // 初始化新版配置
    private void initNewDeviceType(byte[] data) {
        try {
            // Everything below reads PlayInfo after setPlayInfo(data) has run. The later steps
            // override its streamType in order, and the last match wins. For example, with
            // chipMaker 4, chipType 1 and deviceId 58, JPEG is set first and then replaced by
            // H265.
            PlayInfo.setPlayInfo(data);

            if (PlayInfo.chipMaker == 4) {
                if (PlayInfo.chipType == 1 || PlayInfo.chipType == 2) {
                    PlayInfo.streamType = PlayInfo.StreamType.JPEG;
                }
            } else if (PlayInfo.chipMaker == 3) {
                if (PlayInfo.chipType == 1) {
                    PlayInfo.streamType = PlayInfo.StreamType.JPEG;
                }
            }

            // With a bandId of 200 or more, wifiRate is set to 1 and the country code is requested
            // at once instead of waiting for deviceInfoTask.
            if (PlayInfo.bandId >= 200) {
                PlayInfo.wifiRate = 1;
                WifiCommandHelper.getCountryCode();
            } else {
                PlayInfo.wifiRate = 0;
            }


            // Any byte 7 value outside 1 to 4 leaves transportMode as it was before.
            if (data[7] == 0x01) { //1:UDP 2:TCP 3:RTSP 4:SRT
                PlayInfo.transportMode = PlayInfo.TransportMode.UDP;
            } else if (data[7] == 0x02) {
                PlayInfo.transportMode = PlayInfo.TransportMode.TCP;
            } else if (data[7] == 0x03) {
                PlayInfo.transportMode = PlayInfo.TransportMode.RTSP;
            } else if (data[7] == 0x04) {
                PlayInfo.transportMode = PlayInfo.TransportMode.SRT;
            }

            // An 11-byte header carries the device id at bytes 9 and 10. Longer headers carry the
            // sub-camera type at byte 9 and the id at bytes 11 and 12.
            if (data.length == 11) {
                PlayInfo.deviceId = ObjectUtils.byte2ToShort(new byte[]{data[9], data[10]});
            } else {
                PlayInfo.subCameraType = PlayInfo.SubCameraType.valueOf(data[9]);
                PlayInfo.deviceId = ObjectUtils.byte2ToShort(new byte[]{data[11], data[12]});
            }

            if (PlayInfo.subCameraType == PlayInfo.SubCameraType.UDP_SINGLE
                    || PlayInfo.subCameraType == PlayInfo.SubCameraType.TCP_MULTIPLE) {
                // The camera index reply arrives later through processDeviceInfo. Because of that,
                // the check below uses whatever cameraIndex holds now.
                WifiCommandHelper.getCameraIndex();
            }

            if (PlayInfo.deviceId == 58 || PlayInfo.isHisi() || PlayInfo.isGK()) {
                PlayInfo.streamType = PlayInfo.StreamType.H265;
            }
            if (PlayInfo.deviceId == 59 || PlayInfo.deviceId == 61 || PlayInfo.deviceId == 97) {
                PlayInfo.streamType = PlayInfo.StreamType.H264;
            }

            // This rule runs last and decides the stream type by camera: H264 for index 0 and H265
            // for any other index.
            if (PlayInfo.showStream == 240
                    || PlayInfo.deviceId == 102) {
                if (PlayInfo.cameraIndex == 0) {
                    PlayInfo.streamType = PlayInfo.StreamType.H264;
                } else {
                    PlayInfo.streamType = PlayInfo.StreamType.H265;
                }
            }

            // Stored here for initResolution, which processDeviceType calls right after this
            // method returns.
            PlayInfo.resolutionId = ObjectUtils.toInt(data[5]);

            LogUtils.i(PlayInfo.string());
            LogManager.getInstance().addLog(PlayInfo.string());
        } catch (Exception e) {
            LogUtils.e("initNewDeviceType Exception : " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    private void initResolution() {
        // Maps the resolution id to a frame size; for example, id 20 gives 1280 × 720. Unlisted
        // ids leave frameWidth and frameHeight unchanged. This runs only on the new-header path.
        switch (PlayInfo.resolutionId) {
            case 1:
                PlayInfo.frameWidth = 320;
                PlayInfo.frameHeight = 240;
                break;
            case 10:
                PlayInfo.frameWidth = 640;
                PlayInfo.frameHeight = 360;
                break;
            case 11:
                PlayInfo.frameWidth = 640;
                PlayInfo.frameHeight = 480;
                break;
            case 20:
                PlayInfo.frameWidth = 1280;
                PlayInfo.frameHeight = 720;
                break;
            case 21:
                PlayInfo.frameWidth = 1024;
                PlayInfo.frameHeight = 576;
                break;
            case 30:
                PlayInfo.frameWidth = 1920;
                PlayInfo.frameHeight = 1080;
                break;
            case 31:
                PlayInfo.frameWidth = 1632;
                PlayInfo.frameHeight = 928;
                break;
            case 40:
                PlayInfo.frameWidth = 2048;
                PlayInfo.frameHeight = 1152;
                break;
            case 41:
                PlayInfo.frameWidth = 2592;
                PlayInfo.frameHeight = 1520;
                break;
            case 42:   // 2K 1.78
                PlayInfo.frameWidth = 2560;
                PlayInfo.frameHeight = 1440;
                break;
            case 43:  //    5m 1.33
                PlayInfo.frameWidth = 2592;
                PlayInfo.frameHeight = 1952;
                break;
            case 44: //    5m
                PlayInfo.frameWidth = 2976;
                PlayInfo.frameHeight = 1680;
                break;
            case 50:
                PlayInfo.frameWidth = 3840;
                PlayInfo.frameHeight = 2160;
                break;
            case 60:
                PlayInfo.frameWidth = 4000;
                PlayInfo.frameHeight = 3000;
                break;
        }
    }
}
