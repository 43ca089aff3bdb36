/*
 * Sends a single stunt command as an 8-byte frame: 0x68, command 0x22, length 4, the HySet22Bean
 * payload at bytes 3..6, and an XOR checksum of bytes 1..6 at byte 7. The finished frame is logged
 * in hex before it is written.
 */
package com.sj.baselibrary.thread;

import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.macrochip.mode.HySet22Bean;
import com.valdelix.macrochip.sdk.LGDataUtils;

/**
 * 描述:特技命令
 */

public class SendStuntMode {

    public static void sendNoFly(int mode, int param1, int autoDir) {
        HySet22Bean bean = new HySet22Bean();
        bean.mode = mode;
        bean.AutoDir = autoDir;
        bean.param1 = param1;
        // returnFlag is always 1 in frames sent from here.
        bean.returnFlag = 1;
        send(bean);
    }

    private static void send(HySet22Bean bean) {
        byte[] cmd0 = new byte[8];
        cmd0[0] = 0x68;
        cmd0[1] = 0x22;
        cmd0[2] = 4;
        byte[] tempBytes = LGDataUtils.convertHySet22Bean(bean);
        System.arraycopy(tempBytes, 0, cmd0, 3, tempBytes.length);
        // The checksum covers command, length and payload, but not the 0x68 lead byte.
        int checkNum = cmd0[1];
        checkNum ^= cmd0[2];
        checkNum ^= cmd0[3];
        checkNum ^= cmd0[4];
        checkNum ^= cmd0[5];
        checkNum ^= cmd0[6];
        cmd0[7] = (byte) checkNum;
        LogManager.getInstance().addDisplayLog("发送特技参数设置数据：" + bean + " : " + ObjectUtils.bytesToHexString(cmd0));
        SJBaseApplication.getInstance().writeUDPCmd(cmd0);

    }

}
