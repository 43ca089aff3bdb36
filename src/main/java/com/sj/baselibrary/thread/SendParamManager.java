/*
 * Reads and writes named flight parameters on the aircraft and caches the replies. Each setter
 * fills a HyParamBean with a class, index, data type and name, and sendUdp packs it into a 28-byte
 * frame under command 0x21. When a reply arrives, processData parses it, stores its value in
 * SharedPreferences under the parameter name, and posts ATTRIBUTE_PARAM_SUCCESS on EventBus. The
 * typed getters then read the stored value back.
 */
package com.sj.baselibrary.thread;

import android.content.Context;
import android.content.SharedPreferences;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.AttributeEvent;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.macrochip.mode.HyParamBean;
import com.valdelix.macrochip.mode.HyReceiveParamBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:发送参数管理类
 */

public class SendParamManager {

    public static class ParamNames {
        public static final String MAX_DISTANCE = "MaxDistance";
        public static final String MAX_HEIGHT = "MaxHeight";
        public static final String MAX_HEIGHT_ALT = "MaxHeightAlt";
        public static final String YAW_RATE_MAX1 = "YawRateMax1";
        public static final String YAW_RATE_MAX2 = "YawRateMax2";
        public static final String YAW_RATE_MAX3 = "YawRateMax3";
    }


    private HyReceiveParamBean hyReceiveParamBean;
    /**
     * Resolved when the singleton is first built, so SJBaseApplication must already have its
     * instance by then.
     */
    private final SharedPreferences sp = SJBaseApplication.getInstance().getApplicationContext().getSharedPreferences("SendParamManager", Context.MODE_PRIVATE);
    private static SendParamManager mInstance;

    /**
     * Creates the single instance lazily on the first call and returns it on every call after
     * that.
     */
    public static SendParamManager getInstance() {
        if (mInstance == null) {
            mInstance = new SendParamManager();
        }
        return mInstance;
    }

    private SendParamManager() {

    }

    /**
     * 最大距离
     *
     * @param distance 距离值
     */
    public void setMaxDistance(int set, int distance) {
        HyParamBean bean = new HyParamBean();
        // requestParam passes 0 for set and sendYawRateMax passes 1.
        bean.ParamSet = set;
        bean.ParamSave = 1;
        // Class 1 holds the distance and height limits at indices 0, 1 and 2. Class 0 holds the
        // three yaw rates at the same indices.
        bean.ParamClass = 1;
        // When the reply comes back, saveParamToSP stores type 4 as a long and type 0 as a float.
        bean.ParamDataType = 4;
        bean.ParamIndex = 0;
        bean.setParamName("MaxDistance");
        bean.setParamData(distance);
        sendUdp(bean);
    }

    /**
     * 最大高度
     *
     * @param height 高度
     */
    public void setMaxHeight(int set, int height) {
        HyParamBean bean = new HyParamBean();
        bean.ParamSet = set;
        bean.ParamSave = 1;
        bean.ParamClass = 1;
        bean.ParamDataType = 4;
        bean.ParamIndex = 1;
        bean.setParamName("MaxHeight");
        bean.setParamData(height);
        sendUdp(bean);
    }

    /**
     * 最大高度
     *
     * @param height 高度
     */
    public void setMaxHeightAlt(int set, int height) {
        HyParamBean bean = new HyParamBean();
        bean.ParamSet = set;
        // MaxDistance and MaxHeight send ParamSave 1, but this parameter sends 0.
        bean.ParamSave = 0;
        bean.ParamClass = 1;
        bean.ParamDataType = 4;
        bean.ParamIndex = 2;
        bean.setParamName(ParamNames.MAX_HEIGHT_ALT);
        bean.setParamData(height);
        sendUdp(bean);
    }

    /**
     * 偏航角速度1
     *
     * @param dpsValue dps值
     */
    public void setYawRateMax1(int set, int dpsValue) {
        HyParamBean bean = new HyParamBean();
        bean.ParamSet = set;
        bean.ParamSave = 0;
        bean.ParamClass = 0;
        bean.ParamDataType = 0;
        bean.ParamIndex = 0;
        bean.setParamName(ParamNames.YAW_RATE_MAX1);
        bean.setParamData(dpsValue);
        sendUdp(bean);
    }

    /**
     * 偏航角速度2
     *
     * @param dpsValue dps值
     */
    public void setYawRateMax2(int set, int dpsValue) {
        HyParamBean bean = new HyParamBean();
        bean.ParamSet = set;
        bean.ParamSave = 0;
        bean.ParamClass = 0;
        bean.ParamDataType = 0;
        bean.ParamIndex = 1;
        bean.setParamName(ParamNames.YAW_RATE_MAX2);
        bean.setParamData(dpsValue);
        sendUdp(bean);
    }

    /**
     * 偏航角速度3
     *
     * @param dpsValue dps值
     */
    public void setYawRateMax3(int set, int dpsValue) {
        HyParamBean bean = new HyParamBean();
        bean.ParamSet = set;
        // ParamSave is 1 here but 0 for the first two yaw rates. In sendYawRateMax, only the last
        // of the three frames carries it.
        bean.ParamSave = 1;
        bean.ParamClass = 0;
        bean.ParamDataType = 0;
        bean.ParamIndex = 2;
        bean.setParamName(ParamNames.YAW_RATE_MAX3);
        bean.setParamData(dpsValue);
        sendUdp(bean);
    }

    /**
     * 批量设置偏航速度
     *
     * @param YawRateMax1 YawRateMax1值
     * @param YawRateMax2 YawRateMax2值
     * @param YawRateMax3 YawRateMax3值
     */
    public void sendYawRateMax(int YawRateMax1, int YawRateMax2, int YawRateMax3) {
        // Sends three separate frames in the fixed order 1, 2, 3, each with set 1.
        setYawRateMax1(1, YawRateMax1);
        setYawRateMax2(1, YawRateMax2);
        setYawRateMax3(1, YawRateMax3);
    }


    /**
     * 请求参数
     *
     */
    public void requestParam() {
        // Sends four frames with set 0 and data 20. MaxDistance and MaxHeight are not included.
        // Each reply comes back on its own through processData.
        setYawRateMax1(0, 20);
        setYawRateMax2(0, 20);
        setYawRateMax3(0, 20);
        setMaxHeightAlt(0, 20);
    }

    private void sendUdp(HyParamBean bean) {
        if (bean == null) {
            return;
        }
        // 28 bytes: 3 header bytes, 24 payload bytes at indices 3..26, and the checksum at index
        // 27.
        byte[] cmd0 = new byte[28];
        cmd0[0] = 0x68;
        cmd0[1] = 0x21;
        cmd0[2] = 24;
        byte[] tempBytes = LGDataUtils.convertHySetParamBean(bean);
        System.arraycopy(tempBytes, 0, cmd0, 3, tempBytes.length);
        // Passed checksum slot 27 and the span 1..26, the same span the other frames XOR by hand.
        LGDataUtils.calculateAndSetXORChecksum(cmd0, 27, 1, 26);

        LogUtils.d(bean.toString());
        LogManager.getInstance().addLog(bean.toString());

        SJBaseApplication.getInstance().writeUDPCmd(cmd0);
    }

    public void processData(byte[] recCmd) {
        // A null reply is ignored: the cache, the storage and the event are all left untouched.
        if (recCmd == null) {
            return;
        }
        // Replaces the previous reply, so getReceiveParam returns only the most recent one.
        hyReceiveParamBean = LGDataUtils.convertHyReceiveParamBean(recCmd);
        LogManager.getInstance().addLog(hyReceiveParamBean.toString());
        LogManager.getInstance().addLog(hyReceiveParamBean.getParamStatusDesc());
        LogUtils.d(hyReceiveParamBean.toString());
        LogUtils.d(hyReceiveParamBean.getParamStatusDesc());
        // The value is stored before the event is posted, so subscribers that read the getters see
        // the new value.
        saveParamToSP(hyReceiveParamBean, sp);
        EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_PARAM_SUCCESS);
    }

    public HyReceiveParamBean getReceiveParam() {
        return hyReceiveParamBean;
    }

    private void saveParamToSP(HyReceiveParamBean paramBean, SharedPreferences sp) {
        Object paramValue = paramBean.getParsedValue();
        String paramName = paramBean.extractParamName();
        SharedPreferences.Editor editor = sp.edit();
        // Each cast must match the object getParsedValue returns for that type, or it throws
        // ClassCastException. A type outside 0..6 writes nothing, though apply still runs.
        switch (paramBean.ParamDataType) {
            case 0:
                editor.putFloat(paramName, (Float) paramValue);
                break;
            case 1:
                editor.putInt(paramName, (Integer) paramValue);
                break;
            case 2:
                editor.putInt(paramName, ((Short) paramValue).intValue());
                break;
            case 3:
                editor.putInt(paramName, ((Byte) paramValue).intValue());
                break;
            case 4:
                editor.putLong(paramName, (Long) paramValue);
                break;
            case 5:
                // 注意：Java/Android没有原生无符号整型，这里按int保存
                editor.putInt(paramName, (Integer) paramValue);
                break;
            case 6:
                editor.putInt(paramName, (Integer) paramValue); // 同上
                break;
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }


    /**
     * Returns 0 for a missing key. A key saved as a float or a long must be read with the matching
     * getter, because SharedPreferences throws ClassCastException on a type mismatch.
     */
    public int getParamDataInt(String key) {
        return sp.getInt(key, 0);
    }

    public long getParamDataLong(String key) {
        return sp.getLong(key, 0);
    }

    public float getParamDataFloat(String key) {
        return sp.getFloat(key, 0);
    }

}
