/*
 * Static helpers that each build one 12-byte gimbal command and send it over UDP through
 * BaseApplication. Every frame starts with 0x68, 29 and 0x08, then holds an SJ1DBean packed by
 * LGDataUtils from index 3. A one-byte XOR goes last. setPtzSpeed and setYawSpeed each raise their
 * own "Set" flag together with a limit. readGimbalVal sends both flags as 0.
 */
package com.sj.baselibrary.thread;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.macrochip.mode.SJ1DBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

/**
 * @descripiton Gimbal设置
 */
public class GimbalSet {


    /**
     * Only GimbalSpeedSet and GimbalSpeedMax are assigned. Every other SJ1DBean field keeps its
     * default.
     */
    public static void setPtzSpeed(int speed) {
        byte[] bytes = new byte[12];
        bytes[0] = 0x68;
        bytes[1] = 29;
        bytes[2] = 0x08;

        SJ1DBean sj1DBean = new SJ1DBean();
        sj1DBean.GimbalSpeedSet = 1;
        sj1DBean.GimbalSpeedMax = speed;

        byte[] data = LGDataUtils.convertHy1DBean(sj1DBean);
        // The packed data must fit in indices 3 to 11, which is 9 bytes, or arraycopy throws.
        System.arraycopy(data, 0, bytes, 3, data.length);


        // The XOR covers bytes 1 to 11, with byte 0 left out. Byte 11 takes part with whatever
        // value the copy left there, and is then replaced by the result.
        byte xorVal = (byte) (bytes[1] ^ bytes[2] ^ bytes[3] ^ bytes[4] ^ bytes[5] ^ bytes[6] ^ bytes[7] ^ bytes[8] ^ bytes[9] ^ bytes[10] ^ bytes[11]);
        bytes[11] = xorVal;
        BaseApplication.getInstance().writeUDPCmd(bytes);

    }


    /**
     * Both Set flags are 0, so the frame carries no new limit.
     */
    public static void readGimbalVal() {
        byte[] bytes = new byte[12];
        bytes[0] = 0x68;
        bytes[1] = 29;
        bytes[2] = 0x08;

        SJ1DBean sj1DBean = new SJ1DBean();
        sj1DBean.GimbalSpeedSet = 0;
        sj1DBean.YawRateMaxSet = 0;

        byte[] data = LGDataUtils.convertHy1DBean(sj1DBean);
        System.arraycopy(data, 0, bytes, 3, data.length);

        byte xorVal = (byte) (bytes[1] ^ bytes[2] ^ bytes[3] ^ bytes[4] ^ bytes[5] ^ bytes[6] ^ bytes[7] ^ bytes[8] ^ bytes[9] ^ bytes[10] ^ bytes[11]);
        bytes[11] = xorVal;
        BaseApplication.getInstance().writeUDPCmd(bytes);

    }

    public static void setYawSpeed(int yawMax) {
        byte[] bytes = new byte[12];
        bytes[0] = 0x68;
        bytes[1] = 29;
        bytes[2] = 0x08;

        SJ1DBean sj1DBean = new SJ1DBean();
        sj1DBean.YawRateMaxSet = 1;
        sj1DBean.YawRateMax = yawMax;

        byte[] data = LGDataUtils.convertHy1DBean(sj1DBean);
        System.arraycopy(data, 0, bytes, 3, data.length);


        byte xorVal = (byte) (bytes[1] ^ bytes[2] ^ bytes[3] ^ bytes[4] ^ bytes[5] ^ bytes[6] ^ bytes[7] ^ bytes[8] ^ bytes[9] ^ bytes[10] ^ bytes[11]);
        bytes[11] = xorVal;
        BaseApplication.getInstance().writeUDPCmd(bytes);

    }
}
