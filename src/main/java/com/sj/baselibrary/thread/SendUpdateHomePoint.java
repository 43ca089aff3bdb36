/*
 * Packs a home-point update into a 20-byte frame and sends it over UDP. The frame holds two fixed
 * lead bytes, a length byte of 16, the LGDataUtils payload at offset 3 and an XOR checksum in the
 * last byte.
 */
package com.sj.baselibrary.thread;

import com.sj.baselibrary.base.SJBaseApplication;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.macrochip.mode.Hy18Bean;
import com.valdelix.macrochip.sdk.LGDataUtils;

public class SendUpdateHomePoint {

    public static void setUpdateHomePoint(double longitude, double latitude) {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0x68;
        cmd[1] = (byte) 0x18;
        cmd[2] = (byte) 16;

        // Coordinates are degrees times 10^7, truncated toward zero. For example, 113.9 becomes
        // 1139000000, which fits an int because ±180 gives at most 1.8e9.
        Hy18Bean hy18Bean = new Hy18Bean();
        // 经度
        hy18Bean.tHomeGpsLon = (int) (longitude * 10000000);
        // 纬度
        hy18Bean.tHomeGpsLat = (int) (latitude * 10000000);

        byte[] data = LGDataUtils.convertHySet18Bean(hy18Bean);
        LogManager.getInstance().addDisplayLog("发送返航点更新数据：" + hy18Bean);
        System.arraycopy(data, 0, cmd, 3, data.length);

        // The checksum leaves out the 0x68 lead byte and covers bytes 1 through 18.
        cmd[cmd.length - 1] = (byte) (cmd[1] ^ cmd[2] ^ cmd[3] ^ cmd[4] ^ cmd[5] ^ cmd[6] ^ cmd[7] ^ cmd[8] ^ cmd[9] ^ cmd[10] ^ cmd[11] ^ cmd[12] ^ cmd[13] ^ cmd[14] ^ cmd[15] ^ cmd[16] ^ cmd[17] ^ cmd[18]);

        SJBaseApplication.getInstance().writeUDPCmd(cmd);
    }

}
