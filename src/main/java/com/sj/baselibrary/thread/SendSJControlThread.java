/*
 * Sends a control frame every 80 ms, built from the BaseControlThread fields in a format that
 * starts with 0x5A 0x55. The frame size depends on SJBaseApplication.supportLockFunction. It is 12
 * bytes normally, and 14 when supportLockFunction is set, with two extra bytes for the surround
 * radius and the lock flags.
 */
package com.sj.baselibrary.thread;

import com.sj.baselibrary.base.SJBaseApplication;

/**
 * 描述:发送遥控数据
 */

public class SendSJControlThread extends BaseControlThread {

    @Override
    public void run() {
        while (isRun) {
            byte[] cmd0;
            // Read on every pass, so a change takes effect in the next frame.
            if (SJBaseApplication.supportLockFunction) {
                cmd0 = new byte[14];
                cmd0[0] = 0x5A;
                cmd0[1] = 0x55;
                cmd0[2] = 10;
            } else {
                cmd0 = new byte[12];
                cmd0[0] = 0x5A;
                cmd0[1] = 0x55;
                cmd0[2] = 8;
            }
            cmd0[3] = 2;
            // Several flags share byte 4: bit 0 take-off, bit 1 land, bit 2 return home, bit 7
            // stop. Each value must be 0 or 1, or it spills into a neighbouring bit.
            cmd0[4] |= toFlyValue;
            cmd0[4] |= toLandValue << 1;
            cmd0[4] |= goHome << 2;
            cmd0[4] |= stopValue << 7;

            cmd0[5] = 0x7F;
            cmd0[6] = 0x7F;
            // 128 does not fit in a signed byte, so the cast stores -128, whose bit pattern is
            // 0x80.
            cmd0[7] = (byte) 128;
            cmd0[8] = (byte) (rotate * 2);

            cmd0[9] = 32;
            cmd0[10] = 32;//微调
            byte checkNum;
            if (SJBaseApplication.supportLockFunction) {
                cmd0[11] = (byte) surroundRadius;
                // Forced to 1 on every pass, so bit 0 of byte 12 is always set.
                controlValue = 1;
                cmd0[12] |= controlValue;
                cmd0[12] |= surroundValue << 1;


                cmd0[12] |= lockValue << 6;
                cmd0[12] |= unLockValue << 7;//解锁按钮


                // The XOR starts at the length byte, index 2, and leaves out both header bytes.
                // The 0x68 frames start their XOR at index 1 instead.
                checkNum = cmd0[2];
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
                cmd0[13] = (byte) checkNum;
            } else {
                checkNum = cmd0[2];
                checkNum ^= cmd0[3];
                checkNum ^= cmd0[4];
                checkNum ^= cmd0[5];
                checkNum ^= cmd0[6];
                checkNum ^= cmd0[7];
                checkNum ^= cmd0[8];
                checkNum ^= cmd0[9];
                checkNum ^= cmd0[10];
                cmd0[11] = (byte) checkNum;
            }
            SJBaseApplication.getInstance().writeUDPCmd(cmd0);
            try {
                sleep(80);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
