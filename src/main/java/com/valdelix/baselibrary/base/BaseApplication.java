/*
 * Acts as the process-wide hub for one connected device. On startup it installs the default
 * EventBus, opens the log file, tracks activity lifecycle and registers the network and USB
 * watchers, then opens or closes USB, Wi-Fi (UDP plus TCP) or RTM links as connect and disconnect
 * events arrive. Every link reports bytes to onHandleDataListener, which records the channel,
 * feeds the heartbeat and posts the bytes to mNoticeHandler, so parsing in onUdpReceiveData and
 * onTcpReceiveData runs on that handler's looper. A repeating device-type probe runs until
 * onNewDevice fires; onNewDevice then picks the video transport and calls the initDeviceConfig
 * hook. Outgoing commands go through writeUDPCmd and writeTCPCmd, which prefer USB, fall back to
 * Wi-Fi sockets, and also publish over RTM while PlayInfo is marked LIVE4G.
 */
package com.valdelix.baselibrary.base;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;

import com.valdelix.baselibrary.connect.CommunicationChannel;
import com.valdelix.baselibrary.connect.ExternalDevType;
import com.valdelix.baselibrary.connect.InternetStatus;
import com.valdelix.baselibrary.connect.MsgType;
import com.valdelix.baselibrary.connect.NetworkType;
import com.valdelix.baselibrary.connect.SwitchConnectionMark;
import com.valdelix.baselibrary.connect.agora.MsgRtmConnection;
import com.valdelix.baselibrary.connect.decode.cache.FrameCacheManager;
import com.valdelix.baselibrary.connect.manager.DataNoticeManager;
import com.valdelix.baselibrary.connect.manager.DeviceInfoManager;
import com.valdelix.baselibrary.connect.manager.HeartbeatManager;
import com.valdelix.baselibrary.connect.manager.NetworkManager;
import com.valdelix.baselibrary.connect.manager.UsbDeviceManager;
import com.valdelix.baselibrary.connect.stream.StreamVideoManager;
import com.valdelix.baselibrary.connect.usb.MsgUsbConnection;
import com.valdelix.baselibrary.connect.usb.UsbWriteCommands;
import com.valdelix.baselibrary.connect.wifi.MsgTcpConnection;
import com.valdelix.baselibrary.connect.wifi.MsgUdpConnection;
import com.valdelix.baselibrary.connect.wifi.MsgUdpReceiveConnection;
import com.valdelix.baselibrary.helper.WifiCommandHelper;
import com.valdelix.baselibrary.hisi.CommandSenderManager;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.listeners.AppLifecycleListener;
import com.valdelix.baselibrary.listeners.OnDeviceConnectionListener;
import com.valdelix.baselibrary.listeners.OnDeviceStatusInfoListener;
import com.valdelix.baselibrary.listeners.OnHandleDataListener;
import com.valdelix.baselibrary.listeners.OnHeartbeatListener;
import com.valdelix.baselibrary.listeners.OnNewDeviceListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.log.LogSaveType;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.model.NotifyEvent;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.DeviceStatsManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.sdk.DeviceStatus;
import com.valdelix.sdk.VNDK;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses override the protected hooks (onGetAppName, onGetLogFileName, initDeviceConfig,
 * onEnterForeground, onEnterBackstage, onExitApp) for names and per-device setup. Much state is
 * static (hostIp, SAVE_PATH and the PlayInfo fields), so other classes can read it without holding
 * the instance.
 */
public class BaseApplication extends Application {

    public static final String RCT_KEY_NAME = "rtc_key_name";

    /**
     * Default device port for UDP commands, used by writeUDPCmd(byte[]) and send4GMessageUdp
     * unless WifiCommandHelper.checkFF3519 accepts the bytes.
     */
    public static final int DEV_UDP_PORT = 8080;

    /**
     * Command port for the Wi-Fi TCP link to the gateway, and the port packed into RTM messages by
     * send4GMessageTCP.
     */
    public static final int DEV_TCP_PORT = 8888;

    /**
     * Video port given to StreamVideoManager.generateConnectionSocket; it has the same value as
     * DEV_TCP_PORT.
     */
    public static final int STREAM_PORT = 8888;

    /**
     * Alternate UDP port, chosen whenever checkFF3519 accepts the command bytes, both for Wi-Fi
     * sends and for the RTM pack port.
     */
    public static final int DEV_UDP_PORT_8088 = 8088;
    public static final int DEV_UDP_PORT_8081 = 8081;
    public static int fixedFrequencyStatus = -1;
    public static int relayConnectStatus = -1;


    /**
     * 退出app
     */
    public static final int EXIT_APP = 110;
    /**
     * 杀死进程
     */
    public static final int KILL_PROCESS = 111;
    /**
     * 进入后台
     */
    public static final int ENTER_BACKSTAGE = 112;
    /**
     * 进入前台
     */
    public static final int ENTER_FOREGROUND = 113;
    /**
     * 接收到 TCP 数据
     */
    public static final int RECEIVE_DATA_TCP = 101;
    /**
     * 接收到 UDP 数据
     */
    public static final int RECEIVE_DATA_UDP = 102;
    /**
     * 接收到 USB 数据
     */
    public static final int RECEIVE_DATA_USB = 103;


    /**
     * Empty until initMainSaveFilePath runs; after that it holds the absolute app folder under
     * DCIM with a trailing slash, so file names can be appended directly.
     */
    public static String SAVE_PATH = "";

    /**
     * 本地IP地址
     */
    public int localIpAddress;
    /**
     * Gateway address resolved in onWifiConnection and used as the target of writeUDPCmd(int,
     * byte[]); it is set back to null by closeWifiConnection.
     */
    public InetAddress hostAddress;
    /**
     * Gateway IP as dotted text, taken from DHCP; closeWifiConnection resets it to an empty
     * string.
     */
    public static String hostIp;

    @Deprecated
    public static long TF_CARD_TOTAL_SPACE;
    @Deprecated
    public static long TF_CARD_REMAIN_SPACE;

    /**
     * Optional receiver of numeric event codes; every data() call in this class checks it for null
     * first, so leaving it unset is allowed.
     */
    public AnalysisListener analysisListener;

    /**
     * Assigned at the start of onCreate; getInstance returns null before then.
     */
    private static BaseApplication mInstance;
    private AppLifecycleListener appLifecycleListener;
    /**
     * Name given to LogManager.init, either from the onGetLogFileName hook or a date stamp.
     */
    protected String mLogFileName;

    /**
     * Wi-Fi UDP sender; it is the only target of the private writeUDPCmd overload, and
     * onStartHeartbeat starts heartbeats on it.
     */
    private MsgUdpConnection mMsgUdpConnection;
    private MsgUdpReceiveConnection mMsgUdpReceiveConnection;
    /**
     * Created, but not connected, in onWifiConnection; onNewDevice connects it once the device
     * type is known to be SOCKET.
     */
    private MsgTcpConnection mMsgTcpConnection;
    private MsgUsbConnection mMsgUsbConnection;
    /**
     * Created lazily once an RTC channel is known and PlayInfo.canUseRTC() holds. Connect and
     * disconnect keep the object; only closeRtmConnection releases it and clears the field.
     */
    private MsgRtmConnection mMsgRtmConnection;

    /**
     * Non-null from the first onDeviceConnection until a disconnection of the matching type, or
     * exit. While it is null, hasDevice, isUsbConnection and isWifiConnection all return false and
     * received UDP data is not parsed for device info.
     */
    private DeviceInfoManager mDeviceInfoManager;
    /**
     * Single-thread scheduler that runs deviceTypeTask; null means no probe is running.
     */
    private ScheduledExecutorService mDeviceTypeService;


    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so code they run can already reach this object
        // through getInstance.
        mInstance = this;
        AppUtils.init(this);
        // Installs the default bus with logging of subscriber exceptions and of unsubscribed
        // events turned off. This must happen before any EventBus.getDefault() call, because
        // installDefaultEventBus throws once a default instance exists; that is why it comes
        // before initConnection.
        EventBus.builder()
                .logSubscriberExceptions(false)
                .logNoSubscriberMessages(false)
                .installDefaultEventBus();
        // The log is opened before any connection starts, so connection events from initConnection
        // are written to the file.
        initLogcatFile();
        initActivityLifecycle();
        initConnection();
    }

    private void initActivityLifecycle() {
        // When the flag is set, a handler class from the utils package replaces the default
        // uncaught-exception handler for all threads.
        if (ConfigureInfo.CAUGHT_EXCEPTION) {
            Thread.setDefaultUncaughtExceptionHandler(new com.valdelix.baselibrary.utils.ThreadGroup());
        }
        // The listener receives mNoticeHandler, which gives it a route to the EXIT_APP,
        // KILL_PROCESS and foreground/background cases handled in that handler.
        this.appLifecycleListener = new AppLifecycleListener(mNoticeHandler);
        this.registerActivityLifecycleCallbacks(appLifecycleListener);
        // A VmPolicy built with no detections replaces any earlier VM policy, so no StrictMode VM
        // checks remain active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    protected void initLogcatFile() {
        try {
            SimpleDateFormat sdf;
            // With IS_ORDER_NAME set, the subclass hook chooses the name. Otherwise a US-locale
            // timestamp is used: per second when LOG_SAVE_TYPE is SECOND, so each launch gets its
            // own name, or per day, so all launches on one day get the same name.
            if (ConfigureInfo.IS_ORDER_NAME) {
                mLogFileName = onGetLogFileName();
            } else {
                if (ConfigureInfo.LOG_SAVE_TYPE == LogSaveType.SECOND) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
                } else {
                    sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                }
                mLogFileName = sdf.format(new Date(System.currentTimeMillis()));
            }
            LogManager.getInstance().init(mLogFileName);

            //写入 宿主APP名字，版本号
            String openAppLog = "\n\n----------------------open app------"
                    + DateFormat.getDateInstance(DateFormat.FULL).format(new Date()) + "-----";
            // A blank-line-separated banner with the full-style local date marks where each launch
            // begins in the log.
            LogManager.getInstance().addLog(false, openAppLog);
            LogManager.getInstance().addLog(getSdkInfo());
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }

    }

    protected String getSdkInfo() {
        // Fills one line with the host app name and version, the SDK version and build date, the
        // native library version from VNDK, and the manufacturer (upper-cased), model and API
        // level. The line is also echoed to logcat.
        String sdkInfo = String.format("APP:%s AppVer:%s SdkVer:%s SdkDate:%s NDK:%s deviceInfo:%s %s %s", getAppName(), AppUtils.getVersionName(), ConfigureInfo.VERSION_NAME, ConfigureInfo.BUILD_DATE, VNDK.getVersion(),
                Build.MANUFACTURER.toUpperCase(Locale.ROOT), Build.MODEL, Build.VERSION.SDK_INT);
        LogUtils.d(sdkInfo);
        return sdkInfo;
    }

    /**
     * 初始化照片保存路径
     */
    public void initMainSaveFilePath() {
        // The folder is the public DCIM directory plus the app name. SAVE_PATH is assigned whether
        // or not mkdir succeeds.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        File photoFile = new File(root, getAppName());
        if (!photoFile.exists()) {
            photoFile.mkdir();
        }
        SAVE_PATH = photoFile.getAbsolutePath() + "/";
        LogManager.getInstance().addLog("根目录：" + SAVE_PATH);
    }

    private void initConnection() {
        // The same onDeviceConnectionListener is registered with both the network watcher and the
        // USB accessory watcher, so one set of connect and disconnect logic serves Wi-Fi and USB.
        NetworkManager.getInstance().requestNetwork(onDeviceConnectionListener, true);
        UsbDeviceManager.getInstance().requestUsbAccessory(onDeviceConnectionListener);
        HeartbeatManager.getInstance().setOnHeartbeatListener(onHeartbeatListener);
        DeviceStatsManager.getInstance().startPeriodicStatsRead();
    }

    private void onUsbConnection() {
        try {
            // Builds the USB link only when none exists, so a repeated USB connect event does
            // nothing. This is the only link given mNoticeHandler, and RECEIVE_DATA_USB is handled
            // there with arg1 as the USB command id.
            if (mMsgUsbConnection == null) {
                LogUtils.d("连接USB");
                mMsgUsbConnection = new MsgUsbConnection(this.onHandleDataListener, mNoticeHandler);
                mMsgUsbConnection.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeUsbConnection() {
        try {
            if (mMsgUsbConnection != null) {
                LogUtils.d("关闭USB");
                mMsgUsbConnection.disconnect();
                // Clearing the field lets the next onUsbConnection build a fresh link.
                mMsgUsbConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWifiConnection() {
        try {
            WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
            // The DHCP gateway is treated as the device address. InetAddress.getByName on a
            // literal IP only parses it and does no DNS lookup.
            hostIp = ObjectUtils.intToIp(dhcpInfo.gateway);
            hostAddress = InetAddress.getByName(hostIp);
            localIpAddress = wifiInfo.getIpAddress();
            // The UDP sender and receiver are reused if present, but the TCP link is replaced on
            // every call and left unconnected; connecting waits for onNewDevice.
            if (mMsgUdpConnection == null) {
                mMsgUdpConnection = new MsgUdpConnection(this.onHandleDataListener);
                mMsgUdpConnection.setLocalIpAddress(localIpAddress);
                mMsgUdpConnection.connect();
            }
            if (mMsgUdpReceiveConnection == null) {
                mMsgUdpReceiveConnection = new MsgUdpReceiveConnection(this.onHandleDataListener);
                mMsgUdpReceiveConnection.connect();
            }
            mMsgTcpConnection = new MsgTcpConnection(this.onHandleDataListener, hostIp, DEV_TCP_PORT);
            if (analysisListener != null) {
                analysisListener.data(2015, null);
            }
            LogUtils.i("wifi info:", localIpAddress, hostIp, wifiInfo.toString());
            LogManager.getInstance().addLog("wifi info:" + wifiInfo + "\nDhcpInfo:" + dhcpInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeWifiConnection() {
        try {
            // The addresses are cleared first, so writeUDPCmd(int, byte[]) loses its target before
            // the links go down. All three socket fields are nulled so the next onWifiConnection
            // rebuilds them.
            hostIp = "";
            hostAddress = null;
            localIpAddress = 0;
            if (mMsgUdpConnection != null) {
                mMsgUdpConnection.disconnect();
                mMsgUdpConnection = null;
            }
            if (mMsgUdpReceiveConnection != null) {
                mMsgUdpReceiveConnection.disconnect();
                mMsgUdpReceiveConnection = null;
            }
            if (mMsgTcpConnection != null) {
                mMsgTcpConnection.disconnect();
                mMsgTcpConnection = null;
            }
            if (analysisListener != null) {
                analysisListener.data(2016, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onRtmConnection() {
        // Returns early when the link is already marked LIVE4G, or when no channel has been read
        // yet; onReceiveRtcChannel calls this again once a channel arrives.
        if (PlayInfo.switchConnectionMark == SwitchConnectionMark.LIVE4G) {
            LogUtils.e("onRtmConnection 已经是LIVE4G ");
            return;
        }

        String channel = PlayInfo.liveRtcChannel;
        LogUtils.e("onRtmConnection liveRtcChannel", channel);
        if (TextUtils.isEmpty(channel)) {
            LogUtils.e("onRtmConnection 请先读取Rtm频道");
            return;
        }

        boolean canUseRtc = PlayInfo.canUseRTC();
        LogUtils.d("onRtmConnection canUseRTC = ", canUseRtc,PlayInfo.switchConnectionMark);
        if (canUseRtc) {
            if (mMsgRtmConnection == null) {
                mMsgRtmConnection = new MsgRtmConnection(onHandleDataListener);
            }
            LogUtils.d("onRtmConnection canUseRTC = ", mMsgRtmConnection.isDisconnected());
            // init runs with the channel only while the link is disconnected, so repeated channel
            // callbacks do not re-initialise a live session.
            if (mMsgRtmConnection.isDisconnected()) {
                mMsgRtmConnection.init(getInstance(), channel);
            }
        }
    }

    private void closeRtmConnection() {
        if (mMsgRtmConnection != null) {
            // The field is cleared and disconnect(true) runs now, while release of that same
            // object runs 300 ms later on mNoticeHandler.
            MsgRtmConnection rtmConnection = mMsgRtmConnection;
            mMsgRtmConnection = null;
            rtmConnection.disconnect(true);
            mNoticeHandler.postDelayed(rtmConnection::release, 300);
        }
    }

    private void onRtmConnect() {
        // The RTC video connection is generated before the RTM link connects. Nothing happens when
        // no RTM object exists or it is already connected.
        if (mMsgRtmConnection != null && mMsgRtmConnection.isDisconnected()) {
            StreamVideoManager.getInstance().generateConnectionRTC();
            mMsgRtmConnection.connect();
        }
    }

    private void onRtmDisconnect() {
        // disconnect(false) keeps the object, so onRtmConnect can reconnect it later without
        // calling init again.
        if (mMsgRtmConnection != null && mMsgRtmConnection.isConnection()) {
            mMsgRtmConnection.disconnect(false);
        }
    }

    /**
     * Built during Application construction with no explicit looper, so it uses the main looper,
     * and all data and lifecycle messages are handled on the main thread. Returning false also
     * lets the Handler's own handleMessage run after this callback.
     */
    private final Handler mNoticeHandler = new Handler(msg -> {
        switch (msg.what) {
            case RECEIVE_DATA_TCP:
                onTcpReceiveData((byte[]) msg.obj);
                break;
            case RECEIVE_DATA_UDP:
                onUdpReceiveData((byte[]) msg.obj);
                break;
            case RECEIVE_DATA_USB:
                // For USB, arg1 carries the USB command id, which is passed on separately from the
                // array.
                onUsbReceiveData((byte[]) msg.obj, msg.arg1);
                break;
            case EXIT_APP:
                onExitApp();
                break;
            case KILL_PROCESS:
                onKillProcess();
                break;
            case ENTER_BACKSTAGE:
                onEnterBackstage();
                break;
            case ENTER_FOREGROUND:
                onEnterForeground();
                break;
            default:
                break;
        }
        return false;
    });

    private final Runnable deviceTypeTask = () -> {
        Thread.currentThread().setName("deviceTypeTask");
        // Runs on the scheduler's thread. It asks for the device type only while no device is
        // known, so it does nothing once detection succeeds, even before the scheduler stops.
        if (!hasDevice()) {
            WifiCommandHelper.getDevType();
        }
    };

    private void startDeviceTypeTask(int delay) {
        // At most one scheduler runs. A call while one is active is ignored even when the delay
        // differs: startDeviceTypeTask(1000) after startDeviceTypeTask(500) keeps the 500 ms
        // period. The first run happens after 10 ms.
        if (mDeviceTypeService == null || mDeviceTypeService.isShutdown()) {
            LogManager.getInstance().addDisplayLog("开启获取板信息线程");
            mDeviceTypeService = Executors.newSingleThreadScheduledExecutor();
            mDeviceTypeService.scheduleWithFixedDelay(deviceTypeTask, 10, delay, TimeUnit.MILLISECONDS);
        }
    }

    private void stopDeviceTypeTask() {
        if (mDeviceTypeService != null) {
            LogManager.getInstance().addDisplayLog("关闭获取板信息线程");
            // shutdown lets a task already running finish but prevents further runs; the null
            // field lets startDeviceTypeTask create a new scheduler.
            mDeviceTypeService.shutdown();
            mDeviceTypeService = null;
        }
    }

    /**
     * 设备连接事件
     */
    private final OnDeviceConnectionListener onDeviceConnectionListener = new OnDeviceConnectionListener() {
        @Override
        public void onDeviceConnection(ExternalDevType deviceType) {
            // When a device is already known the event is only logged, so a second transport
            // appearing mid-session does not reopen links or reset configuration.
            if (hasDevice()) {
                LogManager.getInstance().addDisplayLog("设备连接事件：onDeviceConnection：" + deviceType);
                return;
            }
            LogManager.getInstance().addDisplayLog("设备连接事件：onDeviceConnection：" + deviceType);
            if (deviceType == ExternalDevType.USB) {
                onUsbConnection();
            } else if (deviceType == ExternalDevType.SOCKET) {
                // For SOCKET, Wi-Fi opens only when no USB device is present, which gives USB
                // priority at connect time.
                if (!UsbDeviceManager.getInstance().hasDevice()) {
                    onWifiConnection();
                }
            }
            // The play configuration is reset for the new session. DeviceInfoManager is created
            // once and reused until a disconnect clears it.
            PlayInfo.initConfigure();
            if (mDeviceInfoManager == null) {
                mDeviceInfoManager = new DeviceInfoManager(onDeviceTypeListener);
            }
            // The heartbeat enters its connecting state, and the type probe polls every 500 ms
            // until onNewDevice stops it.
            HeartbeatManager.getInstance().connecting();
            startDeviceTypeTask(500);

            EventBus.getDefault().post(NotifyEvent.DEVICE_CONNECTED);
            if (analysisListener != null) {
                analysisListener.data(2014, null);
            }
        }

        @Override
        public void onDeviceDisconnection(ExternalDevType deviceType) {
            LogManager.getInstance().addDisplayLog("设备连接事件：onDeviceDisconnection：" + deviceType);
            // The links of the reported transport are always closed. Session teardown happens only
            // when the type last recorded by DeviceInfoManager matches, so losing Wi-Fi while the
            // session runs over USB leaves the session up.
            if (deviceType == ExternalDevType.USB) {
                closeUsbConnection();
            } else if (deviceType == ExternalDevType.SOCKET) {
                closeWifiConnection();
            }
            if (mDeviceInfoManager != null && mDeviceInfoManager.getExternalDevType() == deviceType) {
                PlayInfo.initConfigure();
                stopDeviceTypeTask();
                if (mDeviceInfoManager != null) {
                    mDeviceInfoManager = null;
                }

                HeartbeatManager.getInstance().disconnect();
                EventBus.getDefault().post(NotifyEvent.DEVICE_DISCONNECTED);
                if (analysisListener != null) {
                    analysisListener.data(2013, null);
                }
            }
        }

        @Override
        public void onInternetAccessChanged(InternetStatus status, NetworkType networkType) {
            LogManager.getInstance().addDisplayLog("设备连接事件：网络状态："
                    + "internetStatus= " + status + " ,networkType = " + networkType);
            // Only records the status in PlayInfo; no link is opened or closed here.
            PlayInfo.internetStatus = status;
            PlayInfo.networkType = networkType;
        }
    };

    /**
     * 方式连接的回调
     */
    private final OnHandleDataListener onHandleDataListener = new OnHandleDataListener() {
        @Override
        public void onHandleData(MsgType msgType, CommunicationChannel type, ExternalDevType deviceType, byte[] data) {
            try {
                // Records which channel last delivered data. Every packet, whatever its type,
                // counts as a heartbeat. Only TCP and UDP message types are posted to the handler;
                // data of any other type stops here.
                if (PlayInfo.communicationChannel != type) {
                    PlayInfo.communicationChannel = type;
                }
                if (mDeviceInfoManager != null) {
                    // DeviceInfoManager is told the transport of the latest packet;
                    // onDeviceDisconnection compares against this value.
                    mDeviceInfoManager.setExternalDevType(deviceType);
                }
                HeartbeatManager.getInstance().heartbeat();
                if (msgType == MsgType.TCP) {
                    mNoticeHandler.sendMessage(mNoticeHandler.obtainMessage(RECEIVE_DATA_TCP, data));
                }
                else if (msgType == MsgType.UDP) {
                    mNoticeHandler.sendMessage(mNoticeHandler.obtainMessage(RECEIVE_DATA_UDP, data));
                }
            } catch (Exception e) {
                LogUtils.e("onHandleData : " + e.getMessage());
                LogManager.getInstance().addExceptionLog(e);
            }
        }
    };

    /**
     * 获取到新设备类型
     */
    private final OnNewDeviceListener onDeviceTypeListener = new OnNewDeviceListener() {
        @Override
        public void onNewDevice(ExternalDevType deviceType) {
            LogManager.getInstance().addDisplayLog("onNewDevice 有新设备，设备类型= " + deviceType);
            // For SOCKET, the TCP link connects now and video uses a socket to hostIp on
            // STREAM_PORT with the local address. For USB, a connected Wi-Fi UDP link is closed so
            // USB wins, and video is bound to the USB link.
            if (deviceType == ExternalDevType.SOCKET) {
                if (mMsgTcpConnection != null) {
                    LogManager.getInstance().addDisplayLog("有新设备 MsgTcpConnection : isDisconnected = " + mMsgTcpConnection.isDisconnected()
                            + " ConnectionStatus = " + mMsgTcpConnection.getConnectionStatus());
                }
                if (mMsgTcpConnection != null && mMsgTcpConnection.isDisconnected()) {
                    mMsgTcpConnection.connect();
                }
                StreamVideoManager.getInstance().generateConnectionSocket(hostIp, STREAM_PORT, localIpAddress);
                EventBus.getDefault().post(NotifyEvent.NEW_DEVICE_TYPE_WIFI);
            } else if (deviceType == ExternalDevType.USB) {
                if (mMsgUdpConnection != null && mMsgUdpConnection.isConnected()) {
                    LogManager.getInstance().addDisplayLog("关闭Wi-Fi的通信，优先USB");
                    closeWifiConnection();
                }
                StreamVideoManager.getInstance().setMsgUsbConnection(mMsgUsbConnection);
                EventBus.getDefault().post(NotifyEvent.NEW_DEVICE_TYPE_USB);
            }
            // Whatever the type, the probe stops and the initDeviceConfig hook receives the
            // detected type after the events are posted.
            EventBus.getDefault().post(NotifyEvent.HAS_NEW_DEVICE_CONNECT);
            stopDeviceTypeTask();
            initDeviceConfig(deviceType);
        }

        @Override
        public void onStartHeartbeat() {
            // Heartbeats are started only on the Wi-Fi UDP link; over USB this does nothing.
            if (mMsgUdpConnection != null) {
                mMsgUdpConnection.startHeartbeat();
            }
        }


        @Override
        public void onReceiveRtcChannel(String channel) {
            // The channel argument is not passed on; onRtmConnection reads
            // PlayInfo.liveRtcChannel, which must already hold it.
            onRtmConnection();
        }
    };

    /**
     * Empty hook, called last in onNewDevice; subclasses put per-device setup here.
     */
    protected void initDeviceConfig(ExternalDevType deviceType) {

    }

    /**
     * 通信心跳回调
     */
    private final OnHeartbeatListener onHeartbeatListener = new OnHeartbeatListener() {
        @Override
        public void onCommunicationSuccess() {
            LogUtils.d("客户端心跳：数据通信——连接成功");
            if (analysisListener != null) {
                analysisListener.data(2029, null);
            }
        }

        @Override
        public void onCommunicationLost() {
            LogUtils.d("客户端心跳：数据通信——连接丢失");
            // Over LIVE4G it falls back to USB first. It then resets configuration and restarts
            // the probe with a 1000 ms period so the device is found again; if a probe is already
            // running, its existing period stays.
            if (PlayInfo.switchConnectionMark == SwitchConnectionMark.LIVE4G) {
                switchConnectionToUsb();
            }
            PlayInfo.initConfigure();
            startDeviceTypeTask(1000);
            if (analysisListener != null) {
                analysisListener.data(2030, null);
            }
        }

        @Override
        public void onCommunicationRestore() {
            LogUtils.d("客户端心跳：数据通信——连接恢复");
            if (analysisListener != null) {
                analysisListener.data(2031, null);
            }
        }
    };


    private final OnDeviceStatusInfoListener onDeviceStatusInfoListener = new OnDeviceStatusInfoListener() {
        @Override
        public void onDeviceStatus(DeviceStatus deviceStatus) {
            // Auto-switch with hysteresis. The 4G-preferred condition is Wi-Fi signal below -65
            // and 4G signal above -60. A change from the last applied choice must be seen in 5
            // reports in a row before switching, and any report that matches the current choice
            // resets both counters.
            if (ConfigureInfo.AutoSwitchMode) {
                boolean newState = deviceStatus.wifiSignalStrength < -65 && deviceStatus.live4gSignalStrength > -60;
                // Example: lastCurrentState false and five reports with wifi -70 and 4g -50.
                // stableCount goes 1 through 5, switchConnection4GAndUsb(true) runs, and
                // lastCurrentState becomes true. A report of wifi -60 in between resets the count
                // to 0.
                if (!lastCurrentState && newState) {
                    stableCountUSB = 0;
                    stableCount++;
                    LogUtils.d("切换到RTC", "newState=" + newState + ", last=" + lastCurrentState + ", 计数=" + stableCount);
                    // 当稳定条件满足5次时
                    if (stableCount >= 5) {
                        LogUtils.e("自动切换到RTC");
                        switchConnection4GAndUsb(true);
                        stableCount = 0;
                        lastCurrentState = PlayInfo.switchConnectionMark == SwitchConnectionMark.LIVE4G;
                    }
                } else if (lastCurrentState && !newState) {
                    stableCount = 0;
                    stableCountUSB++;
                    LogUtils.d("切换到USB", "newState=" + newState + ", last=" + lastCurrentState + ", 计数=" + stableCountUSB);
                    // 当稳定条件满足5次时
                    if (stableCountUSB >= 5) {
                        LogUtils.e("自动切换到RTC");
                        switchConnection4GAndUsb(false);
                        stableCountUSB = 0;
                        lastCurrentState = newState;
                    }
                } else {
                    // 当前状态和变化之前保持一致，或者复位
                    stableCountUSB = 0;
                    stableCount = 0;
                }
            }
        }
    };
    /**
     * Run counters for the two switch directions. lastCurrentState is the last applied choice,
     * where true means 4G; it changes only when a switch fires.
     */
    private int stableCount = 0, stableCountUSB = 0;
    private boolean lastCurrentState = false;

    /**
     * Video is always stopped before the 4G flag and the connection mark change, and started again
     * afterwards, so connect() runs with the new mark already set. The 4G branch needs canUseRTC
     * and the USB branch needs a USB device; otherwise nothing changes.
     */
    public void switchConnection4GAndUsb(boolean switchLive4g) {
        LogUtils.e("switchConnection4GAndUsb", Thread.currentThread().getName(), Thread.currentThread().getId());
        if (switchLive4g) {
            boolean canUseRtc = PlayInfo.canUseRTC();
            LogUtils.d("switchConnection4GAndUsb canUseRTC = ", canUseRtc);
            if (canUseRtc) {
                LogUtils.e("switchConnection4GAndUsb RTC");
                //1.停止视频
                StreamVideoManager.getInstance().disconnect();
                //2.设置是否是4G
                DeviceStatsManager.getInstance().setIs4g(true);
                //3.标记连接的是4G / USB
                PlayInfo.switchConnectionMark = SwitchConnectionMark.LIVE4G;
                //4. RTC
                onRtmConnect();
                //5.启动视频
                StreamVideoManager.getInstance().connect();
                EventBus.getDefault().post(NotifyEvent.NOTIFY_DEVICE_STATUS_INFO);
            }
        } else {
            if (UsbDeviceManager.getInstance().hasDevice()) {
                LogUtils.e("switchConnection4GAndUsb USB");
                //1.停止视频
                StreamVideoManager.getInstance().disconnect();
                //关闭RTC
                onRtmDisconnect();
                //2.设置是否是4G
                DeviceStatsManager.getInstance().setIs4g(false);
                //3.标记连接的是4G / USB
                PlayInfo.switchConnectionMark = SwitchConnectionMark.USB;
                //4.启动视频
                StreamVideoManager.getInstance().connect();
            }
        }
    }

    public void switchConnectionToUsb() {
        // Unlike the USB branch above, this does not check for a USB device. It clears the RTC
        // channel, license and IMEI, so onRtmConnection refuses until a channel is read again, and
        // it fully releases the RTM link instead of only disconnecting it.
        LogUtils.e("switchConnectionToUsb USB");
        //1.停止视频
        PlayInfo.liveRtcChannel = "";
        PlayInfo.live4GLicense = "";
        PlayInfo.live4GImei = "";
        StreamVideoManager.getInstance().disconnect();
        closeRtmConnection();
        //2.设置是否是4G
        DeviceStatsManager.getInstance().setIs4g(false);
        //3.标记连接的是4G / USB
        PlayInfo.switchConnectionMark = SwitchConnectionMark.USB;
        //4.启动视频
        StreamVideoManager.getInstance().connect();
    }

    /**
     * 获取 UDP 数据
     */
    public void onUdpReceiveData(byte[] bytes) {
        // Type and info parsing share one try block. A parse exception is logged, and notification
        // processing below still runs on the same bytes.
        try {
            if (mDeviceInfoManager != null) {
                mDeviceInfoManager.processDeviceType(bytes);
                mDeviceInfoManager.processDeviceInfo(bytes);
            }
        } catch (Exception e) {
            LogManager.getInstance().addExceptionLog(e);
        }
        DataNoticeManager.getInstance().processUdpNotification(bytes, analysisListener, onDeviceStatusInfoListener);
    }

    /**
     * 获取 TCP 数据
     */
    public void onTcpReceiveData(byte[] bytes) {
        //4G 模式下将 0x58 0xBF 开头的指令转发到USB
        if (PlayInfo.switchConnectionMark == SwitchConnectionMark.LIVE4G && bytes.length >= 2 && bytes[0] == 0x58 && bytes[1] == (byte) 0xBF) {
            // Example: bytes starting {0x58, 0xBF} that arrive while LIVE4G are also written to
            // USB as a UDP command. The length check keeps packets shorter than two bytes from
            // failing the index test.
            sendToUsbUdp(bytes);
        }
        DataNoticeManager.getInstance().processTcpNotification(bytes, analysisListener);
    }

    /**
     * 获取 USB 数据
     */
    public void onUsbReceiveData(byte[] bytes, int len) {
        try {
            // len is the USB command id; it comes from msg.arg1.
            DataNoticeManager.getInstance().processUsbNotification(bytes, len, analysisListener);

        } catch (Exception e) {
            LogUtils.e("onUsbReceiveData Exception : " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    public void sendUsbMessage(byte[] bytes) {
        try {
            // Queued send on the USB link; it is skipped without notice when the link is absent or
            // not connected.
            if (mMsgUsbConnection != null && mMsgUsbConnection.isConnected()) {
                mMsgUsbConnection.sendMessageQueue(bytes);
            }
        } catch (Exception e) {
            LogUtils.e("sendUsbMessage Exception: " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    public void sendToUsbTcp(byte[] bytes) {
        // Writes through the static UsbWriteCommands, but only while this class's USB link reports
        // connected.
        if (mMsgUsbConnection != null && mMsgUsbConnection.isConnected()) {
            UsbWriteCommands.writeTCPCmd(bytes);
        }
    }

    public void sendToUsbUdp(byte[] bytes) {
        if (mMsgUsbConnection != null && mMsgUsbConnection.isConnected()) {
            UsbWriteCommands.writeUDPCmd(bytes);
        }
    }

    public void send4GMessageUdp(byte[] bytes) {
        // Packs the bytes with a target port for the RTM link and publishes them. When checkFF3519
        // matches, port 8088 is used and the bytes are also sent directly over Wi-Fi UDP to the
        // gateway.
        if (mMsgRtmConnection != null && mMsgRtmConnection.isConnection()) {
            int port = DEV_UDP_PORT;
            if (WifiCommandHelper.checkFF3519(bytes)) {
                port = DEV_UDP_PORT_8088;
                writeUDPCmd(port, bytes);
            }
            byte[] message_Send = mMsgRtmConnection.getRtmCommunicator().packByPort(port, bytes);
            mMsgRtmConnection.publish(message_Send);
        }
    }

    public void send4GMessageTCP(byte[] bytes) {
        if (mMsgRtmConnection != null && mMsgRtmConnection.isConnection()) {
            // TCP commands over RTM always use port 8888, with no per-command choice.
            int port = DEV_TCP_PORT;

            byte[] message_Send = mMsgRtmConnection.getRtmCommunicator().packByPort(port, bytes);
            mMsgRtmConnection.publish(message_Send);
        }
    }

    /**
     * Routing for UDP commands: USB when connected, otherwise Wi-Fi UDP to the gateway on 8080, or
     * on 8088 for bytes accepted by checkFF3519. In LIVE4G mode the same bytes are also published
     * over RTM, so one command can leave on two paths.
     */
    public void writeUDPCmd(byte[] bytes) {
        try {
            if (mMsgUsbConnection != null && mMsgUsbConnection.isConnected()) {
                UsbWriteCommands.writeUDPCmd(bytes);
            } else {
                int port = DEV_UDP_PORT;
                if (WifiCommandHelper.checkFF3519(bytes)) {
                    port = DEV_UDP_PORT_8088;
                    writeUDPCmd(port, bytes);
                } else {
                    writeUDPCmd(port, bytes);
                }
            }

            if (PlayInfo.switchConnectionMark == SwitchConnectionMark.LIVE4G) {
                send4GMessageUdp(bytes);
            }

        } catch (Exception e) {
            LogUtils.e("writeUDPCmd Exception: " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    public void writeUDPCmd(int port, byte[] bytes) {
        // Uses the hostAddress field, which is null after closeWifiConnection; the private
        // overload then sends only if the UDP link is connected.
        writeUDPCmd(hostAddress, port, bytes);
    }

    public void writeUDPCmd(String hostIp, int port, byte[] bytes) {
        try {
            // An explicit host is resolved first; an unresolvable name is logged and nothing is
            // sent.
            InetAddress hostAddress = InetAddress.getByName(hostIp);
            writeUDPCmd(hostAddress, port, bytes);
        } catch (UnknownHostException e) {
            LogUtils.e("writeUDPCmd hostAddress Exception: " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    private void writeUDPCmd(InetAddress hostAddress, int port, byte[] bytes) {
        try {
            // Every Wi-Fi UDP send ends here, and nothing goes out unless mMsgUdpConnection exists
            // and reports connected.
            if (mMsgUdpConnection != null && mMsgUdpConnection.isConnected()) {
                mMsgUdpConnection.sendMessage(bytes, hostAddress, port);
            }
        } catch (Exception e) {
            LogUtils.e("writeUDPCmd 3 Exception: " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    public void writeTCPCmd(byte[] bytes) {
        try {
            // For devices where isHisi() holds, TCP commands go over UDP. The early return means
            // the LIVE4G copy is sent by writeUDPCmd rather than send4GMessageTCP.
            if (PlayInfo.isHisi()) {
                writeUDPCmd(bytes);
                return;
            }
            // Otherwise USB is preferred, then the Wi-Fi TCP queue. In LIVE4G mode the bytes are
            // also published over RTM.
            if (mMsgUsbConnection != null && mMsgUsbConnection.isConnected()) {
                UsbWriteCommands.writeTCPCmd(bytes);
            } else {
                if (mMsgTcpConnection != null && mMsgTcpConnection.isConnected()) {
                    mMsgTcpConnection.sendMessageQueue(bytes);
                }
            }

            if (PlayInfo.switchConnectionMark == SwitchConnectionMark.LIVE4G) {
                send4GMessageTCP(bytes);
            }
        } catch (Exception e) {
            LogUtils.e("writeTCPCmd Exception: " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    /**
     * 配置分析回调获取数据
     */
    public void setAnalysisListener(AnalysisListener analysisListener) {
        this.analysisListener = analysisListener;
    }

    /**
     * 进入前台
     */
    protected void onEnterForeground() {
        // Overridable hook that the base version uses only for logging; mNoticeHandler calls it on
        // ENTER_FOREGROUND.
        LogUtils.d("进入前台");
        LogManager.getInstance().addLog("----------------------进入前台----------------------");
    }

    /**
     * 进入后台
     */
    protected void onEnterBackstage() {
        // Overridable hook that the base version uses only for logging; mNoticeHandler calls it on
        // ENTER_BACKSTAGE.
        LogUtils.d("进入后台");
        LogManager.getInstance().addLog("----------------------进入后台----------------------");
    }

    /**
     * 退出 App
     */
    protected void onExitApp() {
        // Teardown order: stats polling, the three link groups, the probe, the device-info task,
        // the system watchers, open activities, the command sender, and the log file last, so
        // every earlier step can still log.
        try {
            DeviceStatsManager.getInstance().stopPeriodicStatsRead();
            closeWifiConnection();
            closeUsbConnection();
            closeRtmConnection();
            stopDeviceTypeTask();
            if (mDeviceInfoManager != null) {
                mDeviceInfoManager.closeTask();
                mDeviceInfoManager = null;
            }
            NetworkManager.getInstance().unregisterNetwork();
            UsbDeviceManager.getInstance().unregisterUsbAccessory();
            if (appLifecycleListener != null) {
                appLifecycleListener.finishActivities();
            }
            CommandSenderManager.getInstance().destroy();
            LogManager.getInstance().addLog("----------------------exit app----------------------");
            LogManager.getInstance().close();
            LogUtils.d("退出APP");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Normally the kill is posted 200 ms later, after removing any pending KILL_PROCESS so
            // only one stays queued. If the looper thread is flagged as interrupted, the process
            // is killed at once instead.
            if (!mNoticeHandler.getLooper().getThread().isInterrupted()) {
                mNoticeHandler.removeMessages(KILL_PROCESS);
                mNoticeHandler.sendEmptyMessageDelayed(KILL_PROCESS, 200);
            } else {
                onKillProcess();
            }
        }
    }

    private void onKillProcess() {
        LogUtils.d("杀死应用进程");
        // Lifecycle callbacks are released and unregistered before the process ends.
        if (appLifecycleListener != null) {
            appLifecycleListener.release();
            this.unregisterActivityLifecycleCallbacks(appLifecycleListener);
        }
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    /**
     * 当前应用是否处于前台状态
     */
    public boolean isAppInForeground() {
        // False when no lifecycle listener exists yet, for example before onCreate.
        return appLifecycleListener != null && appLifecycleListener.isAppForeground();
    }

    public String getAppName() {
        // Falls back to the onGetAppName hook when AppUtils returns an empty name; subclasses
        // override that hook to supply one.
        String appName = AppUtils.getAppName();
        if (TextUtils.isEmpty(appName)) {
            appName = onGetAppName();
        }
        return appName;
    }

    protected String onGetAppName() {
        return "";
    }

    protected String onGetLogFileName() {
        return "";
    }

    public File onGetLogFolder() {
        // The external cache directory can be null when shared storage is not available.
        return getInstance().getExternalCacheDir();
    }

    /************************USB************************/

    public boolean hasDevice() {
        // False until a DeviceInfoManager exists; that manager is dropped on a matching
        // disconnection and on exit.
        if (mDeviceInfoManager == null) {
            return false;
        }
        return mDeviceInfoManager.hasDevice();
    }

    public boolean hasUsbDevice() {
        // Asks the USB watcher directly, so the result can be true before any device type has been
        // detected.
        return UsbDeviceManager.getInstance().hasDevice();
    }

    public boolean isUsbConnection() {
        if (mDeviceInfoManager == null) {
            return false;
        }
        return mDeviceInfoManager.isUsbConnection();
    }

    public boolean isWifiConnection() {
        if (mDeviceInfoManager == null) {
            return false;
        }
        return mDeviceInfoManager.isWifiConnection();
    }

    /**
     * Base version always returns false; subclasses override it.
     */
    public boolean setDecodeType() {
        return false;
    }

    /**
     * Base version returns 0; subclasses override it.
     */
    public int onGetVideoOrder() {
        return 0;
    }

    public int onGetPhotoOrder() {
        return 0;
    }

    public void setCacheFrameInfo() {
        // Sets the frame interval in microseconds and the cache depth by device type. Example:
        // frameRate 25 gives 1000*1000/25 = 40000. UDP_2K and UDP_2_7K use a fixed 40000, and HI2K
        // and HI25K use 33333 with depths 2 and 5. frameRate must be non-zero on the computed
        // branches, because integer division by zero throws.
        if (PlayInfo.deviceType == PlayInfo.DeviceType.FH8856_8812cu_4000_1280) {
            FrameCacheManager.FRAME_INTERVAL_TIME = 1000 * 1000 / PlayInfo.frameRate;
            FrameCacheManager.CACHE_FRAME_SIZE = 2;
        } else if (PlayInfo.deviceType == PlayInfo.DeviceType.UDP_2_7K || PlayInfo.deviceType == PlayInfo.DeviceType.UDP_2K) {
            FrameCacheManager.FRAME_INTERVAL_TIME = 1000 * 40;
            FrameCacheManager.CACHE_FRAME_SIZE = 2;
        } else if (PlayInfo.deviceType == PlayInfo.DeviceType.HI2K) {
            FrameCacheManager.FRAME_INTERVAL_TIME = 33333L;
            FrameCacheManager.CACHE_FRAME_SIZE = 2;
        } else if (PlayInfo.deviceType == PlayInfo.DeviceType.HI25K) {
            FrameCacheManager.FRAME_INTERVAL_TIME = 33333L;
            FrameCacheManager.CACHE_FRAME_SIZE = 5;
        } else {
            // When no chip or band test matches, both values keep whatever they held before.
            if (PlayInfo.isHisi()) {
                FrameCacheManager.FRAME_INTERVAL_TIME = 1000 * 1000 / PlayInfo.frameRate;
                FrameCacheManager.CACHE_FRAME_SIZE = 5;
            } else if (PlayInfo.isGK()) {
                FrameCacheManager.FRAME_INTERVAL_TIME = 1000 * 1000 / PlayInfo.frameRate;
                FrameCacheManager.CACHE_FRAME_SIZE = 2;
            } else if (PlayInfo.bandId == PlayInfo.Band._8822CS_58G_202.getId()) {
                FrameCacheManager.FRAME_INTERVAL_TIME = 1000 * 1000 / PlayInfo.frameRate;
                FrameCacheManager.CACHE_FRAME_SIZE = 2;
            }
        }
        LogUtils.d("设置缓存参数", PlayInfo.chipMaker, PlayInfo.deviceId, PlayInfo.deviceType,
                FrameCacheManager.FRAME_INTERVAL_TIME, FrameCacheManager.CACHE_FRAME_SIZE);
        LogManager.getInstance().addDisplayLog("设置缓存参数: " + PlayInfo.frameRate);
    }

    /**
     * Empty hook; subclasses can react to a recording resolution value.
     */
    public void onRecordResolution(int resolution) {

    }

    /**
     * Gives other code access to the handler, so it can post the message codes above, for example
     * EXIT_APP to start shutdown.
     */
    public Handler getNoticeHandler() {
        return mNoticeHandler;
    }

}
