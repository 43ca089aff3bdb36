/*
 * Bridges the protocol beans and the raw byte frames exchanged with the Bluetooth and extension
 * boxes named in the method docs. The bean-to-byte[] methods build outgoing frames and the
 * byte[]-to-bean methods parse incoming ones, all inside the native LGDataUtils library loaded at
 * the bottom of the class. Only calculateAndSetXORChecksum runs in Java, and it fills one byte of
 * a frame in place with the XOR of a byte range. No state is held on the Java side, so as far as
 * this class is concerned the converters can be called in any order.
 */
package com.valdelix.macrochip.sdk;

import android.util.Log;

import com.valdelix.macrochip.mode.BluetoothBean;
import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.mode.Hy18Bean;
import com.valdelix.macrochip.mode.Hy1BBean;
import com.valdelix.macrochip.mode.Hy1EBean;
import com.valdelix.macrochip.mode.Hy20Bean;
import com.valdelix.macrochip.mode.Hy30Bean;
import com.valdelix.macrochip.mode.HyA8Bean;
import com.valdelix.macrochip.mode.HyABBean;
import com.valdelix.macrochip.mode.HyAEBean;
import com.valdelix.macrochip.mode.HyB4Bean;
import com.valdelix.macrochip.mode.HyBleVersionBean;
import com.valdelix.macrochip.mode.HyC4Bean;
import com.valdelix.macrochip.mode.HyExtendBean;
import com.valdelix.macrochip.mode.HyGetBleVersionBean;
import com.valdelix.macrochip.mode.HyParamBean;
import com.valdelix.macrochip.mode.HyReceiveC1Bean;
import com.valdelix.macrochip.mode.HyReceiveC6Bean;
import com.valdelix.macrochip.mode.HyReceiveD0Bean;
import com.valdelix.macrochip.mode.HyReceiveD1Bean;
import com.valdelix.macrochip.mode.HyReceiveParamBean;
import com.valdelix.macrochip.mode.HySet22Bean;
import com.valdelix.macrochip.mode.HySetD0Bean;
import com.valdelix.macrochip.mode.LGControlHyBean;
import com.valdelix.macrochip.mode.LGCycleBean;
import com.valdelix.macrochip.mode.LGFlyLineBean;
import com.valdelix.macrochip.mode.LGInfo3BHyBean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean;
import com.valdelix.macrochip.mode.LGPlaneGpsBean2;
import com.valdelix.macrochip.mode.LGPlaneSjBean;
import com.valdelix.macrochip.mode.LGSettingBean;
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

/**
 * Each native declaration must match a function in the library, either exported under the standard
 * JNI name derived from package, class and method, or registered through RegisterNatives. Renaming
 * a method, changing its parameter types or moving the class therefore breaks linking, and this
 * shows up as UnsatisfiedLinkError at the first call rather than at build time.
 */
public class LGDataUtils {


    /**
     * 计算数组中指定范围内所有值的异或校验和，并设置指定索引的值
     *
     * @param bytes            维数组
     * @param targetIndex      要设置校验和的索引
     * @param valueCheckIndex0 校验和起始索引
     * @param valueCheckIndex1 校验和结束索引
     */
    public static void calculateAndSetXORChecksum(byte[] bytes, int targetIndex, int valueCheckIndex0, int valueCheckIndex1) {

        // The guard rejects a null array, a start index below zero, an end index at or past the
        // array length, a target at or past the length, and a reversed range. An empty array is
        // always rejected, because start must be at least 0 and end at least start, so end can
        // never be below a length of 0.
        if (bytes == null
                || valueCheckIndex0 < 0 || valueCheckIndex1 >= bytes.length
                || targetIndex >= bytes.length || valueCheckIndex0 > valueCheckIndex1) {
            Log.e("LGDataUtils", "非法的索引参数");
            // On bad arguments the method only logs and returns, with no exception or return
            // value, so the caller gets no signal and the target byte keeps whatever value it had.
            return;
        }

        // Starting from zero means the XOR of a single byte equals that byte. The compound ^=
        // applies an implicit narrowing cast back to byte, so the running sum always stays one
        // byte wide.
        byte xorSum = 0;
        // Both ends of the range are inclusive. Example: bytes {0x01, 0x02, 0x04, 0x00} with range
        // 0..2 and target 3 gives 0x01 ^ 0x02 = 0x03, then 0x03 ^ 0x04 = 0x07, which is stored at
        // index 3.
        for (int i = valueCheckIndex0; i <= valueCheckIndex1; i++) {
            xorSum ^= bytes[i];
        }

        // The write happens after the loop, so if the target index lies inside the checked range,
        // its previous contents are folded into the sum before being overwritten.
        bytes[targetIndex] = xorSum;
    }

    /**
     * 计算CRC8码的函数
     *
     * @param crc8Bytes
     * @return 返回校验后的数据，这里截取了前两位
     */
    public native static int crc16_8bit(byte[] crc8Bytes);

    /**
     * 蓝牙箱设置
     *
     * @param lgSettingBean
     * @return
     */
    public native static byte[] convertSetInfo(LGSettingBean lgSettingBean);

    /**
     * 蓝牙箱遥控数据
     *
     * @param lgControlHyBean
     * @return
     */
    public native static byte[] convertHyControl(LGControlHyBean lgControlHyBean);

    /**
     * 蓝牙箱导航数据
     *
     * @param lgFlyLineBean
     * @return
     */
    public native static byte[] convertFlyLine(LGFlyLineBean lgFlyLineBean);

    /**
     * 蓝牙箱作业组数据
     *
     * @param lgCycleBean
     * @return
     */
    public native static byte[] convertCycle(LGCycleBean lgCycleBean);

    /**
     * 拓展箱设置
     *
     * @param hyExtendBean
     * @return
     */
    public native static byte[] convertExtend(HyExtendBean hyExtendBean);

    /**
     * 拓展箱设置
     *
     * @param settingBean
     * @return
     */
    public native static byte[] convertHySetParamBean(HyParamBean settingBean);

    /**
     * 拓展箱遥控
     *
     * @param infoBean
     * @return
     */
    public native static byte[] convertHySet30Bean(Hy30Bean infoBean);

    /**
     * 拓展箱查询设置
     *
     * @param getSettingBean
     * @return
     */
    public native static byte[] convertHySet18Bean(Hy18Bean getSettingBean);

    /**
     * 拓展箱系统设置
     *
     * @param infoBean
     * @return
     */
    public native static byte[] convertHySet22Bean(HySet22Bean infoBean);

    /**
     * 拓展箱作业遥控
     *
     * @param settingBean
     * @return
     */
    public native static byte[] convertHy20Bean(Hy20Bean settingBean);

    /**
     * 拓展箱特技
     *
     * @param settingBean
     * @return
     */
    public native static byte[] convertHy1BSetInfo(Hy1BBean settingBean);

    /**
     * 拓展箱特技1
     *
     * @param settingBean
     * @return
     */
    public native static byte[] convertHy1DBean(SJ1DBean settingBean);

    /**
     * 拓展箱特技2
     *
     * @param settingBean
     * @return
     */
    public native static byte[] convertHy1EBean(Hy1EBean settingBean);


    /**
     * C2设置
     *
     * @param dataInput
     * @return
     */
    public native static SJC2Bean convertSjHyC2Info(byte[] dataInput);


    /**
     * 9C设置
     *
     * @param dataInput
     * @return
     */
    public native static SJHyInfo9CBean convertSjGetHyInfo9C(byte[] dataInput);

    /**
     * b4 彩色的整套容错数据
     *
     * @param hyC2Bean
     * @return
     */
    public native static byte[] convertHySetB4Bean(HyB4Bean hyC2Bean);

    /**
     * b4 彩色的整套容错数据
     *
     * @param dataInput
     * @return
     */
    public native static HyA8Bean convertHyReceiveA8Bean(byte[] dataInput);

    /**
     * b4 彩色的整套容错数据
     *
     * @param dataInput
     * @return
     */
    public native static HyC4Bean convertHyReceiveC4Bean(byte[] dataInput);

    /**
     * C1的头部数据
     *
     * @param dataInput
     * @return
     */
    public native static HyReceiveC1Bean convertHyReceiveC1Bean(byte[] dataInput);

    /**
     * b0 c2的设置
     *
     * @param hyC2Bean
     * @return
     */
    public native static byte[] convertHySetD0Bean(HySetD0Bean hyC2Bean);

    /**
     * d0 c2的设置
     *
     * @param dataInput
     * @return
     */
    public native static HyReceiveD0Bean convertHyReceiveD0Bean(byte[] dataInput);


    /**
     * This declaration has no doc on the Java side. Like the other byte[]-to-bean converters, the
     * returned object is built entirely in native code, and what comes back for a short or
     * malformed buffer is decided there, not here.
     */
    public native static SJADBean convertHyReceiveADBean(byte[] dataInput);


    /**
     * d1 黑白的整套容错数据
     *
     * @param dataInput
     * @return
     */
    public native static HyReceiveD1Bean convertHyReceiveD1Bean(byte[] dataInput);

    /**
     * d6 彩色的整套容错数据
     *
     * @param dataInput
     * @return
     */
    public native static HyReceiveC6Bean convertHyReceiveC6Bean(byte[] dataInput);

    /**
     * ab 参数
     *
     * @param dataInput
     * @return
     */
    public native static HyABBean convertHyABGetSetInfo(byte[] dataInput);


    /**
     * Also undocumented here; as with the other parsers, only the Java signature is fixed, and all
     * decoding of the buffer happens in the library.
     */
    public native static HyAEBean convertHyAEBean(byte[] dataInput);

    /**
     * B7 的接收数据
     *
     * @param dataInput
     * @return
     */
    public native static HyReceiveParamBean convertHyReceiveParamBean(byte[] dataInput);


    /**
     * 解析黑白的蓝牙箱info
     *
     * @param info1
     * @return
     */
    public native static BluetoothInfoBean convertBluetoothInfo(byte[] info1);

    /**
     * 解析黑白的蓝牙箱info3B
     *
     * @param infoDataBuff
     * @return
     */
    public native static LGInfo3BHyBean convertGetHyInfo3B(byte[] infoDataBuff);


    /**
     * 9b的接收数据
     *
     * @param infoDataBuff
     * @return
     */
    public native static SJHyInfo9BBean convertSjGetHyInfo9B(byte[] infoDataBuff);

    /**
     * 9e的接收数据
     *
     * @param infoDataBuff
     * @return
     */
    public native static SJ9EBean convertSjHy9EInfo(byte[] infoDataBuff);

    /**
     * 蓝牙箱版本APP升级蓝牙APP
     *
     * @param hyGetBleVersionBean
     * @return
     */
    public native static byte[] convertHyBleGetVersionBean(HyGetBleVersionBean hyGetBleVersionBean);

    /**
     * 蓝牙箱版本APP升级蓝牙APP
     *
     * @param infoDataBuff
     * @return
     */
    public native static HyBleVersionBean convertHyBleVersionBean(byte[] infoDataBuff);

    /**
     * 蓝牙箱版本飞控头数据
     *
     * @param lgInfo02Bean
     * @return
     */
    public native static LGPlaneSjBean convertGetPlaneHyInfo(byte[] lgInfo02Bean);

    /**
     * 蓝牙箱版本飞控GPS数据
     *
     * @param infoDataBuff
     * @return
     */
    public native static LGPlaneGpsBean convertGetPlaneGpsInfo(byte[] infoDataBuff);

    /**
     * 蓝牙箱版本飞控GPS数据
     *
     * @param infoDataBuff
     * @return
     */
    public native static LGPlaneGpsBean2 convertGetPlaneGpsInfo2(byte[] infoDataBuff);

    /**
     * 蓝牙箱版本，获取蓝牙箱BLE协议
     *
     * @param bluetoothBean
     * @return
     */
    public native static byte[] convertBluetoothBean(BluetoothBean bluetoothBean);

    /**
     * 北斗设置
     *
     * @param hySettingBean
     * @return
     */
    public native static byte[] convertSJHySetInfo(SJHySettingBean hySettingBean);

    /**
     * 北斗数据
     *
     * @param info1
     * @return
     */
    public native static SJHyGetSettingBean convertSjHyGetSetInfo(byte[] info1);

    /**
     * 北斗数据基准板设置
     *
     * @param info1
     * @return
     */
    public native static SJHyInfoBFBean convertSjHyBfInfo(byte[] info1);

    /**
     * 北斗飞控头数据
     *
     * @param lgInfo02Bean
     * @return
     */
    public native static LGPlaneSjBean convertGetPlaneSjInfo(byte[] lgInfo02Bean);

    /**
     * 北斗蓝牙箱查询飞控
     *
     * @param info1
     * @return
     */
    public native static SJC3Bean convertHyReceiveC3Bean(byte[] info1);

    /**
     * 北斗UUID
     *
     * @param info1
     * @return
     */
    public native static SJHyUUIDBean convertSjHyUUIDInfo(byte[] info1);

    /**
     * 获取C++获取全局的版本
     *
     * @return 版本号
     */
    public native static String getVersion();

    static {
        // This sits at the end of the class, but as a static initializer it still runs during
        // class initialization, before any static method body or native call. Every native
        // declaration above is therefore bound against this library, and a load failure surfaces
        // as UnsatisfiedLinkError on the first use of the class.
        System.loadLibrary("LGDataUtils");
    }
}
