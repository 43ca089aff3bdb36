/*
 * Routes raw reply packets through the app. build drops any packet whose sixth byte marks a failed
 * command. Otherwise it feeds the packet to ShootAdjustmentManager, posts it on the default
 * EventBus as TYPE_HISI_RECEIVE_DATA and passes it to the one registered listener. Only then does
 * it update global state for two command codes read from the fifth byte. isHisiData recognises
 * packets by a fixed three-byte header, and build never calls it.
 */
package com.sj.baselibrary.hisi;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.utils.ShootAdjustmentManager;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenOrientation;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

public class HisiDataObserver {

    /**
     * Only one listener is held: setHisiDataListener replaces the previous one, and passing null
     * stops the callbacks.
     */
    private static HisiDataListener mHisiDataListener;
    /**
     * One message object is reused for every packet, so its data field is overwritten by the next
     * call to build.
     */
    private static EventMessage mEventMessage = new EventMessage();

    public static void build(byte[] data) {
        // The failure check needs at least six bytes, so shorter packets skip it and are always
        // dispatched.
        if (data.length >= 6) {
            if (data[5] == (byte) 0xFF) {
                LogUtils.d("执行指令失败", ObjectUtils.bytesToHexString(data));
                return;
            }
        }

        ShootAdjustmentManager.getInstance().receiveData(data);
        mEventMessage.setType(EventMessage.TYPE_HISI_RECEIVE_DATA);
        mEventMessage.setData(data);
        EventBus.getDefault().post(mEventMessage);

        if (mHisiDataListener != null) {
            mHisiDataListener.onReceiveData(data);
        }

        // The command code sits at index 4, so shorter packets still reach the bus and the
        // listener but change no state.
        if (data.length < 5) {
            return;
        }

        //根据指令，对指令进行分类处理
        switch (data[4]) {
            case 0x02: {//设备信息
                // The payload is everything after the command byte, so a 12-byte packet yields a
                // 7-byte name and a 5-byte packet an empty one, decoded with the platform default
                // charset.
                byte[] info = new byte[data.length - 5];
                System.arraycopy(data, 5, info, 0, data.length - 5);
                SJBaseApplication.SENSOR = new String(info);
                LogUtils.d("SENSOR", SJBaseApplication.SENSOR);
                LogManager.getInstance().addLog("SENSOR接收成功 = " + SJBaseApplication.SENSOR);
            }
            break;

            case 0x21: {//获取缩放/横竖屏
                if (SJBaseApplication.PRODUCTS_TYPE != ProductsType.F11_S3_PRO) {
                    break;
                }
                // The mode byte and the value byte must both be present; only the mode byte picks
                // the orientation, and the value byte is just logged.
                if (data.length < 7) {
                    break;
                }
                byte value1 = data[5];
                byte value2 = data[6];
                LogUtils.d("获取缩放/横竖屏成功: Mode=" + value1 + " Val=" + value2);
                if (value1 == (byte) 0x01) {
                    PlayInfo.screenOrientation = ScreenOrientation.PORTRAIT_LANDSCAPE_CORP;
                } else {
                    PlayInfo.screenOrientation = ScreenOrientation.LANDSCAPE;
                }

            }
            break;
        }
    }

    public static void setHisiDataListener(HisiDataListener hisiDataListener) {
        mHisiDataListener = hisiDataListener;
    }

    public static boolean isHisiData(byte[] data) {
        if (data.length >= 5 && data[0] == (byte) 0xFF && data[1] == (byte) 0x35 && data[2] == (byte) 0x19) {
            return true;
        }
        return false;
    }

    public interface HisiDataListener {
        void onReceiveData(byte[] data);
    }

}
