/*
 * Parses device notifications arriving over UDP, TCP and USB and fans them out three ways: numeric
 * codes to an AnalysisListener, NotifyEvent posts on the EventBus, and global fields in
 * BaseApplication and PlayInfo such as SD space, signal strengths and device status.
 * processUdpNotification tries its recognisers in a fixed order (ASCII "phot"/"reco" prefixes,
 * FF5354 frames, target data, then FF3519 frames), and only the first match is handled.
 * processTcpNotification keeps deduplication state across calls. processUsbNotification dispatches
 * on a command number and forwards album data to listeners registered per AlbumTag.
 */
package com.valdelix.baselibrary.connect.manager;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.hisi.RemoteAlbumManager;
import com.valdelix.baselibrary.connect.image.RemoteImageManager;
import com.valdelix.baselibrary.helper.WifiCommandHelper;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.listeners.OnDeviceStatusInfoListener;
import com.valdelix.baselibrary.listeners.OnUsbAlbumListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.AlbumTag;
import com.valdelix.baselibrary.model.NotifyEvent;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.sdk.VNDK;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 各种数据通知管理
 */


public class DataNoticeManager {

    /**
     * Volatile double-checked singleton that is never reset, so its TCP deduplication state and
     * album listeners live for the whole process.
     */
    private static volatile DataNoticeManager mInstance;

    public static DataNoticeManager getInstance() {
        if (mInstance == null) {
            synchronized (DataNoticeManager.class) {
                if (mInstance == null) {
                    mInstance = new DataNoticeManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * WiFi UDP主动通知数据解析
     */
    public void processUdpNotification(byte[] data, AnalysisListener listener,OnDeviceStatusInfoListener deviceStatusInfoListener) {
        // A short packet that indexes past its end throws here and is only logged. Callbacks and
        // events already sent before the throw stay sent.
        try {
            //拍照
            if (data.length >= 5 && data[0] == 'p' && data[1] == 'h' && data[2] == 'o' && data[3] == 't') {
                // Only four bytes are compared, but at least five are required. The same holds for
                // the "reco" check below.
                if (listener != null) {
                    listener.data(2008, null);
                }
            }
            //录像
            else if (data.length >= 5 && (data[0] == 'r' && data[1] == 'e' && data[2] == 'c' && data[3] == 'o')) {
                if (listener != null) {
                    listener.data(2009, null);
                }
            }
            else if (WifiCommandHelper.checkFF5354(data)) {
                // Byte 3 selects the command, and bytes 4 and 5 carry the sub-type and value.
                byte commandSign = data[3];
                //SD错误码
                if (commandSign == (byte) 0x00 && data[4] == (byte) 0x01) {
                    // Byte 5 holds the SD status for sub-type 0x01.
                    switch (data[5]) {
                        case 0x00://无SD卡
                            // Only the BaseApplication sizes are zeroed. PlayInfo.sdRemainSpace
                            // and sdTotalSpace keep their last values.
                            BaseApplication.TF_CARD_REMAIN_SPACE = 0;
                            BaseApplication.TF_CARD_TOTAL_SPACE = 0;
                            if (listener != null) {
                                listener.data(2019, null);
                            }
                            EventBus.getDefault().post(NotifyEvent.SD_NO_CARD);
                            break;
                        case 0x01://SD卡损坏
                        case 0x02://SD格式不支持
                            if (listener != null) {
                                listener.data(2024, null);
                            }
                            EventBus.getDefault().post(NotifyEvent.SD_NEED_FORMAT);
                            break;
                        case 0x03://SD剩余空间
                            if (data.length >= 9) {
                                // Remaining space is the three bytes at 6..8 and total space the
                                // three bytes at 9..11, each widened with a leading zero byte into
                                // the four-byte array byteArrayToInt takes. If the packet is too
                                // short for a field, that field keeps its previous value.
                                BaseApplication.TF_CARD_REMAIN_SPACE = ObjectUtils.byteArrayToInt(new byte[]{0x00, data[6], data[7], data[8]});
                            }
                            if (data.length >= 12) {
                                BaseApplication.TF_CARD_TOTAL_SPACE = ObjectUtils.byteArrayToInt(new byte[]{0x00, data[9], data[10], data[11]});
                            }
                            // PlayInfo is updated only when at least one size is non-zero. The
                            // values are divided by 1024.0, so a raw 30720 becomes 30.0.
                            if (BaseApplication.TF_CARD_REMAIN_SPACE != 0 || BaseApplication.TF_CARD_TOTAL_SPACE != 0) {
                                double remainGB = (BaseApplication.TF_CARD_REMAIN_SPACE / 1024.0);
                                double totalGB = (BaseApplication.TF_CARD_TOTAL_SPACE / 1024.0);
                                PlayInfo.sdRemainSpace = remainGB;
                                PlayInfo.sdTotalSpace = totalGB;
                            }
                            if (listener != null) {
                                listener.data(2018, null);
                            }
                            EventBus.getDefault().post(NotifyEvent.SD_HAS_CARD_INFO);
                            break;
                        case 0x04://没插好
                            BaseApplication.TF_CARD_REMAIN_SPACE = 0;
                            BaseApplication.TF_CARD_TOTAL_SPACE = 0;
                            if (listener != null) {
                                listener.data(2023, null);
                            }
                            EventBus.getDefault().post(NotifyEvent.SD_NEED_PLUG);
                            break;
                        default:
                            break;
                    }
                } else if (commandSign == (byte) 0x00 && data[4] == (byte) 0x02) {
                    //SD格式化状态
                    switch (data[5]) {
                        case 0x00://格式化中
                            if (listener != null) {
                                listener.data(2020, null);
                            }
                            EventBus.getDefault().post(NotifyEvent.SD_FORMAT_BEGIN);
                            break;
                        case 0x01://格式化失败
                            if (listener != null) {
                                listener.data(2022, null);
                            }
                            EventBus.getDefault().post(NotifyEvent.SD_FORMAT_FAIL);
                            break;
                        case 0x02://格式化完成
                            if (listener != null) {
                                listener.data(2021, null);
                            }
                            EventBus.getDefault().post(NotifyEvent.SD_FORMAT_SUCCESS);
                            break;
                        default:
                            break;
                    }
                } else if (commandSign == 0x08) {
                    //更新WiFi信号强度
                    PlayInfo.wifiStrength = data[4];
                } else if (commandSign == 0x52) {
                    //更新遥控连接信号
                    PlayInfo.rcStrength = data[4];
                }else if (commandSign == 0x76) {
                    // Strips the four header bytes and hands the rest to the native parser. For
                    // example, a 40-byte packet yields 36 bytes copied from index 4.
                    byte[] realData = new byte[data.length - 4];
                    System.arraycopy(data, 4, realData, 0, realData.length);
                    PlayInfo.deviceStatusInfo = VNDK.DeviceStatusParser(realData, realData.length);
                    // The event is posted before the direct listener is called. Both see the same
                    // PlayInfo.deviceStatusInfo object, which the branches below may still change.
                    EventBus.getDefault().post(NotifyEvent.NOTIFY_DEVICE_STATUS_INFO);
                    if (deviceStatusInfoListener != null) {
                        deviceStatusInfoListener.onDeviceStatus(PlayInfo.deviceStatusInfo);
                    }
                    // sdState 0 converts bytes with three divisions by 1024.0, so a total of
                    // 34,359,738,368 becomes 32.0. The update happens when either the parsed total
                    // or the BaseApplication total is non-zero.
                    if (PlayInfo.deviceStatusInfo.sdState == 0) {
                        if(PlayInfo.deviceStatusInfo.sdTotalSize!=0||BaseApplication.TF_CARD_TOTAL_SPACE!=0){
                            double remainGB = (PlayInfo.deviceStatusInfo.sdFreeSize / 1024.0 / 1024.0 / 1024.0);
                            double totalGB = (PlayInfo.deviceStatusInfo.sdTotalSize / 1024.0 / 1024.0 / 1024.0);
                            PlayInfo.sdRemainSpace = remainGB;
                            PlayInfo.sdTotalSpace = totalGB;
                        }
                        EventBus.getDefault().post(NotifyEvent.SD_HAS_CARD_INFO);
                    } else if (PlayInfo.deviceStatusInfo.sdState == 1) {
                        // States 1 and 2 zero the sizes on the parsed status object only. State 2
                        // posts an event but sends no listener code, and other states do nothing.
                        PlayInfo.deviceStatusInfo.sdFreeSize = 0;
                        PlayInfo.deviceStatusInfo.sdTotalSize = 0;
                        if (listener != null) {
                            listener.data(2019, null);
                        }
                        EventBus.getDefault().post(NotifyEvent.SD_NO_CARD);
                    } else if (PlayInfo.deviceStatusInfo.sdState == 2) {
                        PlayInfo.deviceStatusInfo.sdFreeSize = 0;
                        PlayInfo.deviceStatusInfo.sdTotalSize = 0;
                        EventBus.getDefault().post(NotifyEvent.SD_NEED_FORMAT);
                    }
                }
            }
            //直接回传原始数据
            else if (WifiCommandHelper.isTargetData(data)) {
                // Byte 4 selects the code. The whole packet, header included, goes to the
                // listener, and any other id is ignored.
                byte dataId = data[4];
                if (dataId == (byte) 0xA0) {
                    if (listener != null) {
                        listener.data(2301, data);
                    }
                } else if (dataId == (byte) 0xA1) {
                    if (listener != null) {
                        listener.data(2302, data);
                    }
                } else if (dataId == (byte) 0xA2) {
                    if (listener != null) {
                        listener.data(2303, data);
                    }
                }
            }
            else if (WifiCommandHelper.checkFF3519(data)) {
                // Every FF3519 packet is first forwarded to RemoteAlbumManager, whatever its code,
                // before any local handling.
                int code = ObjectUtils.toInt(data[4]);
                RemoteAlbumManager.getInstance().receiveData(code, data);
                switch (code) {
                    case 0x2E://SD卡信息
                        int configState = ObjectUtils.toInt(data[5]);
                        switch (configState) {
                            case 0: {
                                // Total space comes first here (bytes 6..13) and remaining space
                                // second (bytes 14..21), each read as a big-endian long. That is
                                // the reverse of the FF5354 layout. The values are divided by
                                // 1024^3 before reaching PlayInfo.
                                if (data.length >= 14) {
                                    BaseApplication.TF_CARD_TOTAL_SPACE = ObjectUtils.bytesToLongBigEndian(new byte[]{data[6], data[7], data[8], data[9], data[10], data[11], data[12], data[13]});
                                }
                                if (data.length >= 22) {
                                    BaseApplication.TF_CARD_REMAIN_SPACE = ObjectUtils.bytesToLongBigEndian(new byte[]{data[14], data[15], data[16], data[17], data[18], data[19], data[20], data[21]});
                                }
                                if (BaseApplication.TF_CARD_REMAIN_SPACE != 0 || BaseApplication.TF_CARD_TOTAL_SPACE != 0) {
                                    double remainGB = (BaseApplication.TF_CARD_REMAIN_SPACE / 1024.0 / 1024.0 / 1024.0);
                                    double totalGB = (BaseApplication.TF_CARD_TOTAL_SPACE / 1024.0 / 1024.0 / 1024.0);
                                    PlayInfo.sdRemainSpace = remainGB;
                                    PlayInfo.sdTotalSpace = totalGB;
                                }
                                if (listener != null) {
                                    listener.data(2018, null);
                                }
                                EventBus.getDefault().post(NotifyEvent.SD_HAS_CARD_INFO);
                            }
                            break;
                            case 1: {
                                // Cases 1 and 2 zero only the BaseApplication sizes and leave
                                // PlayInfo untouched. Any other configState is ignored.
                                BaseApplication.TF_CARD_REMAIN_SPACE = 0;
                                BaseApplication.TF_CARD_TOTAL_SPACE = 0;
                                if (listener != null) {
                                    listener.data(2019, null);
                                }
                                EventBus.getDefault().post(NotifyEvent.SD_NO_CARD);
                            }
                            break;
                            case 2: {
                                BaseApplication.TF_CARD_REMAIN_SPACE = 0;
                                BaseApplication.TF_CARD_TOTAL_SPACE = 0;
                                if (listener != null) {
                                    listener.data(2024, null);
                                }
                                EventBus.getDefault().post(NotifyEvent.SD_NEED_FORMAT);
                            }
                            break;
                        }
                        break;
                    case 0x11://格式化状态
                        // Each state sends the same listener code as the FF5354 format status.
                        // Reuses the configState variable declared in the 0x2E case, because all
                        // cases share the switch block's scope.
                        configState = ObjectUtils.toInt(data[5]);
                        switch (configState) {
                            case 0xff: {
                                if (listener != null) {
                                    listener.data(2022, null);
                                }
                                EventBus.getDefault().post(NotifyEvent.SD_FORMAT_FAIL);
                            }
                            break;
                            case 0: {
                                if (listener != null) {
                                    listener.data(2020, null);
                                }
                                EventBus.getDefault().post(NotifyEvent.SD_FORMAT_ING);
                            }
                            break;
                            case 1: {
                                if (listener != null) {
                                    listener.data(2021, null);
                                }
                                EventBus.getDefault().post(NotifyEvent.SD_FORMAT_SUCCESS);
                            }
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.e("processUdpNotification Exception : " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    /**
     * Recording state as last reported over TCP. A start is reported only while false and a stop
     * only while true, so repeated start or stop packets produce one callback each.
     */
    private boolean mRemoteRecord = false;

    /**
     * WiFi TCP主动通知数据解析
     */
    public void processTcpNotification(byte[] data, AnalysisListener listener) {
        try {
            //拍照
            if (data.length >= 5 && (data[0] == 'p' && data[1] == 'h' && data[2] == 'o' && data[3] == 't')) {
                // Byte 4 equal to 0x6f is always reported. 0x31 or 0x32 go through name
                // deduplication, and any other value is ignored.
                if (data[4] == (byte) 0x6f) {
                    if (listener != null) {
                        listener.data(2008, null);
                    }
                } else if (data[4] == (byte) 0x31 || data[4] == (byte) 0x32) {
                    //按名称去重，相同通知只回调一次
                    String strShot = ObjectUtils.bytesToString(data);
                    // The whole packet as a string is compared with the previous one, so a resent
                    // identical notification is reported once. The string is stored whether or not
                    // it was reported.
                    if (!strShot.equals(strShotName)) {
                        if (listener != null) {
                            listener.data(2008, null);
                        }
                    }
                    strShotName = strShot;
                }
            }
            //开始录像
            else if (data.length >= 3 && (data[0] == 'r' && data[1] == 'e' && data[2] == 'c')) {
                if (!mRemoteRecord) {
                    if (listener != null) {
                        listener.data(2010, null);
                    }
                    mRemoteRecord = true;
                }
            }
            //停止录像
            else if (data.length >= 3 && (data[0] == 's' && data[1] == 't' && data[2] == 'o')) {
                if (mRemoteRecord) {
                    if (listener != null) {
                        listener.data(2011, null);
                    }
                    mRemoteRecord = false;
                }
            }
        } catch (Exception e) {
            LogUtils.e("processUdpNotification Exception : " + e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
        }
    }

    /**
     * Starts as "XXXX", so the first named photo notification always differs and is reported.
     */
    private String strShotName = "XXXX";

    //SD卡相册监听器
    private final ConcurrentHashMap<AlbumTag, OnUsbAlbumListener> mUsbAlbumListenerHashMap = new ConcurrentHashMap<>();

    /**
     * USB通知数据解析
     */
    public void processUsbNotification(byte[] data, int command, AnalysisListener listener) {
        // No exception handling here, so an empty array for commands 7 or 9 throws to the caller.
        // Unlisted commands are ignored.
        switch (command) {
            case 11:
            case 12:
                //相册
                for (OnUsbAlbumListener albumListener : mUsbAlbumListenerHashMap.values()) {
                    // Every registered listener receives the data whatever tag it was registered
                    // under. The raw command is passed so listeners can tell 11 from 12.
                    albumListener.onReceiveAlbumData(AlbumTag.PHOTO, data, command);
                }
                break;
            case 14:
            case 15:
                //相册
                for (OnUsbAlbumListener albumListener : mUsbAlbumListenerHashMap.values()) {
                    albumListener.onReceiveAlbumData(AlbumTag.VIDEO, data, command);
                }
                break;

            case 4:
                //远程相机
                RemoteImageManager.getInstance().readUsbRemoteImage(data);
                break;
            //运行状态
            case 7:
                // The first byte is stored as a global status value for other code to poll.
                BaseApplication.relayConnectStatus = ObjectUtils.toInt(data[0]);
                break;
            case 9:
                BaseApplication.fixedFrequencyStatus = ObjectUtils.toInt(data[0]);
                break;
            case 17:
                if (listener != null) {
                    // The raw payload is passed through unparsed.
                    listener.data(2028,data);
                }
                break;
        }
    }

    /**
     * 添加相册监听
     */
    public void addOnUsbAlbumListener(AlbumTag tag, OnUsbAlbumListener listener) {
        // One listener per tag, so registering again under the same tag replaces the earlier
        // listener.
        mUsbAlbumListenerHashMap.put(tag, listener);
    }

    public int getOnUsbAlbumListenerCount() {
        return mUsbAlbumListenerHashMap.size();
    }

    public boolean hasOnUsbAlbumListener(AlbumTag tag) {
        return mUsbAlbumListenerHashMap.containsKey(tag);
    }

    /**
     * 删除相册监听
     */
    public void removeOnUsbAlbumListener(AlbumTag tag) {
        mUsbAlbumListenerHashMap.remove(tag);
    }

    /**
     * 清空相册监听
     */
    public void clearOnUsbAlbumListener() {
        mUsbAlbumListenerHashMap.clear();
    }
}
