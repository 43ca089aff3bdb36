/*
 * Sends a single no-fly-zone frame on demand: a circle with a fixed 200 m radius at the given
 * point, using the caller's height. The frame is 16 bytes: 0x68, command 0x30, length 12, the
 * Hy30Bean payload at bytes 3..14, and an XOR checksum of bytes 1..14 at byte 15.
 */
package com.sj.baselibrary.thread;

import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.macrochip.mode.Hy30Bean;
import com.valdelix.macrochip.sdk.LGDataUtils;

/**
 * 设置禁飞区
 *
 */

public class SendNFZ {

    public static final int nfZRadiusM = 200;
    public static final int nfZRadiusM_Buffer = 280;

    /**
     * @param lon     经度
     * @param lat     纬度
     * @param heightM 高度
     */
    public static void sendNoFly(double lon, double lat, int heightM) {
        Hy30Bean bean = new Hy30Bean();
        // Degrees times 10^7, truncated to int. For example, 113.5 becomes 1,135,000,000.
        bean.nfZGpsLon = (int) (lon * 1E7);//经度
        bean.nfZGpsLat = (int) (lat * 1E7);//纬度
        bean.nfZRadiusM = nfZRadiusM;
        // The height is passed through unchanged.
        bean.nfZHeighM = heightM;
        LogManager.getInstance().addDisplayLog("禁飞区发送数据：" + bean);
        send(bean);
    }

    private static void send(Hy30Bean bean) {
        byte[] cmd0 = new byte[16];
        cmd0[0] = 0x68;
        cmd0[1] = (byte) 0x30;
        cmd0[2] = 0x0C;
        byte[] tempBytes = LGDataUtils.convertHySet30Bean(bean);
        // The payload must fit in 12 bytes from offset 3, or arraycopy throws.
        System.arraycopy(tempBytes, 0, cmd0, 3, tempBytes.length);
        int checkNum = cmd0[1];
        checkNum ^= cmd0[2];
        checkNum ^= cmd0[3];
        checkNum ^= cmd0[4];
        checkNum ^= cmd0[5];
        checkNum ^= cmd0[6];
        checkNum ^= cmd0[7];
        checkNum ^= cmd0[8];
        checkNum ^= cmd0[9];
        checkNum ^= cmd0[10];
        checkNum ^= cmd0[11];
        checkNum ^= cmd0[12];
        checkNum ^= cmd0[13];
        checkNum ^= cmd0[14];
        cmd0[15] = (byte) checkNum;
        SJBaseApplication.getInstance().writeUDPCmd(cmd0);

    }

}
