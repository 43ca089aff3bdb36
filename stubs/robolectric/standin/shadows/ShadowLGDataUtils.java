/*
 * Stand-in for the native LGDataUtils library behind com.valdelix.macrochip.sdk.LGDataUtils, as a
 * Robolectric shadow of the methods the app calls: the converters turn beans into payloads and
 * payloads into beans through BeanCodec, whose layout the stand-in aircraft shares; crc16_8bit is
 * CRC-16/CCITT-FALSE. calculateAndSetXORChecksum stays Java.
 */
package standin.shadows;

import com.valdelix.macrochip.mode.BluetoothBean;
import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.mode.Hy18Bean;
import com.valdelix.macrochip.mode.Hy1BBean;
import com.valdelix.macrochip.mode.Hy20Bean;
import com.valdelix.macrochip.mode.Hy30Bean;
import com.valdelix.macrochip.mode.HyA8Bean;
import com.valdelix.macrochip.mode.HyABBean;
import com.valdelix.macrochip.mode.HyAEBean;
import com.valdelix.macrochip.mode.HyB4Bean;
import com.valdelix.macrochip.mode.HyC4Bean;
import com.valdelix.macrochip.mode.HyExtendBean;
import com.valdelix.macrochip.mode.HyParamBean;
import com.valdelix.macrochip.mode.HyReceiveC1Bean;
import com.valdelix.macrochip.mode.HyReceiveC6Bean;
import com.valdelix.macrochip.mode.HyReceiveParamBean;
import com.valdelix.macrochip.mode.HySet22Bean;
import com.valdelix.macrochip.mode.LGControlHyBean;
import com.valdelix.macrochip.mode.LGCycleBean;
import com.valdelix.macrochip.mode.LGFlyLineBean;
import com.valdelix.macrochip.mode.LGInfo3BHyBean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean2;
import com.valdelix.macrochip.mode.LGPlaneSjBean;
import com.valdelix.macrochip.mode.SJ1DBean;
import com.valdelix.macrochip.mode.SJ9EBean;
import com.valdelix.macrochip.mode.SJADBean;
import com.valdelix.macrochip.mode.SJC2Bean;
import com.valdelix.macrochip.mode.SJC3Bean;
import com.valdelix.macrochip.mode.SJHyGetSettingBean;
import com.valdelix.macrochip.mode.SJHyInfo9BBean;
import com.valdelix.macrochip.mode.SJHyInfo9CBean;
import com.valdelix.macrochip.mode.SJHyInfoBFBean;
import com.valdelix.macrochip.mode.SJHySettingBean;
import com.valdelix.macrochip.mode.SJHyUUIDBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.codec.BeanCodec;

/**
 * Each converter hands its one argument straight to BeanCodec and keeps no state between calls:
 * beans going out go through encode, and payloads coming in go through decode with the bean class
 * as the target. The results therefore depend wholly on BeanCodec's layout, and any bean or
 * payload check is left to it. The empty __staticInitializer__ stands in for the class's static
 * initializer, so Robolectric runs nothing when LGDataUtils is loaded.
 */
@Implements(value = LGDataUtils.class, isInAndroidSdk = false)
public class ShadowLGDataUtils {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Only the low 16 bits are kept ("截取了前两位"). */
    @Implementation
    protected static int crc16_8bit(byte[] crc8Bytes) {
        return BeanCodec.crc16(crc8Bytes);
    }

    @Implementation
    protected static byte[] convertHyControl(LGControlHyBean lgControlHyBean) {
        return BeanCodec.encode(lgControlHyBean);
    }

    @Implementation
    protected static byte[] convertExtend(HyExtendBean hyExtendBean) {
        return BeanCodec.encode(hyExtendBean);
    }

    @Implementation
    protected static byte[] convertHySetB4Bean(HyB4Bean hyC2Bean) {
        return BeanCodec.encode(hyC2Bean);
    }

    @Implementation
    protected static byte[] convertHySet30Bean(Hy30Bean infoBean) {
        return BeanCodec.encode(infoBean);
    }

    @Implementation
    protected static byte[] convertHy1DBean(SJ1DBean settingBean) {
        return BeanCodec.encode(settingBean);
    }

    @Implementation
    protected static byte[] convertFlyLine(LGFlyLineBean lgFlyLineBean) {
        return BeanCodec.encode(lgFlyLineBean);
    }

    @Implementation
    protected static byte[] convertBluetoothBean(BluetoothBean bluetoothBean) {
        return BeanCodec.encode(bluetoothBean);
    }

    @Implementation
    protected static byte[] convertHySet22Bean(HySet22Bean infoBean) {
        return BeanCodec.encode(infoBean);
    }

    @Implementation
    protected static byte[] convertHySet18Bean(Hy18Bean getSettingBean) {
        return BeanCodec.encode(getSettingBean);
    }

    @Implementation
    protected static byte[] convertHySetParamBean(HyParamBean settingBean) {
        return BeanCodec.encode(settingBean);
    }

    @Implementation
    protected static byte[] convertSJHySetInfo(SJHySettingBean hySettingBean) {
        return BeanCodec.encode(hySettingBean);
    }

    @Implementation
    protected static byte[] convertHy1BSetInfo(Hy1BBean settingBean) {
        return BeanCodec.encode(settingBean);
    }

    @Implementation
    protected static byte[] convertHy20Bean(Hy20Bean settingBean) {
        return BeanCodec.encode(settingBean);
    }

    @Implementation
    protected static byte[] convertCycle(LGCycleBean lgCycleBean) {
        return BeanCodec.encode(lgCycleBean);
    }

    @Implementation
    protected static HyReceiveParamBean convertHyReceiveParamBean(byte[] dataInput) {
        return BeanCodec.decode(dataInput, HyReceiveParamBean.class);
    }

    @Implementation
    protected static SJHyInfo9BBean convertSjGetHyInfo9B(byte[] infoDataBuff) {
        return BeanCodec.decode(infoDataBuff, SJHyInfo9BBean.class);
    }

    @Implementation
    protected static SJHyInfo9CBean convertSjGetHyInfo9C(byte[] dataInput) {
        return BeanCodec.decode(dataInput, SJHyInfo9CBean.class);
    }

    @Implementation
    protected static SJHyInfoBFBean convertSjHyBfInfo(byte[] info1) {
        return BeanCodec.decode(info1, SJHyInfoBFBean.class);
    }

    @Implementation
    protected static LGInfo3BHyBean convertGetHyInfo3B(byte[] infoDataBuff) {
        return BeanCodec.decode(infoDataBuff, LGInfo3BHyBean.class);
    }

    @Implementation
    protected static LGPlaneSjBean convertGetPlaneSjInfo(byte[] lgInfo02Bean) {
        return BeanCodec.decode(lgInfo02Bean, LGPlaneSjBean.class);
    }

    @Implementation
    protected static LGPlaneGpsBean convertGetPlaneGpsInfo(byte[] infoDataBuff) {
        return BeanCodec.decode(infoDataBuff, LGPlaneGpsBean.class);
    }

    @Implementation
    protected static LGPlaneGpsBean2 convertGetPlaneGpsInfo2(byte[] infoDataBuff) {
        return BeanCodec.decode(infoDataBuff, LGPlaneGpsBean2.class);
    }

    @Implementation
    protected static SJC2Bean convertSjHyC2Info(byte[] dataInput) {
        return BeanCodec.decode(dataInput, SJC2Bean.class);
    }

    @Implementation
    protected static BluetoothInfoBean convertBluetoothInfo(byte[] info1) {
        return BeanCodec.decode(info1, BluetoothInfoBean.class);
    }

    @Implementation
    protected static HyAEBean convertHyAEBean(byte[] dataInput) {
        return BeanCodec.decode(dataInput, HyAEBean.class);
    }

    @Implementation
    protected static HyReceiveC1Bean convertHyReceiveC1Bean(byte[] dataInput) {
        return BeanCodec.decode(dataInput, HyReceiveC1Bean.class);
    }

    @Implementation
    protected static SJADBean convertHyReceiveADBean(byte[] dataInput) {
        return BeanCodec.decode(dataInput, SJADBean.class);
    }

    @Implementation
    protected static SJHyGetSettingBean convertSjHyGetSetInfo(byte[] info1) {
        return BeanCodec.decode(info1, SJHyGetSettingBean.class);
    }

    @Implementation
    protected static SJHyUUIDBean convertSjHyUUIDInfo(byte[] info1) {
        return BeanCodec.decode(info1, SJHyUUIDBean.class);
    }

    @Implementation
    protected static HyReceiveC6Bean convertHyReceiveC6Bean(byte[] dataInput) {
        return BeanCodec.decode(dataInput, HyReceiveC6Bean.class);
    }

    @Implementation
    protected static HyABBean convertHyABGetSetInfo(byte[] dataInput) {
        return BeanCodec.decode(dataInput, HyABBean.class);
    }

    @Implementation
    protected static SJC3Bean convertHyReceiveC3Bean(byte[] info1) {
        return BeanCodec.decode(info1, SJC3Bean.class);
    }

    @Implementation
    protected static HyC4Bean convertHyReceiveC4Bean(byte[] dataInput) {
        return BeanCodec.decode(dataInput, HyC4Bean.class);
    }

    @Implementation
    protected static HyA8Bean convertHyReceiveA8Bean(byte[] dataInput) {
        return BeanCodec.decode(dataInput, HyA8Bean.class);
    }

    @Implementation
    protected static SJ9EBean convertSjHy9EInfo(byte[] infoDataBuff) {
        return BeanCodec.decode(infoDataBuff, SJ9EBean.class);
    }
}
