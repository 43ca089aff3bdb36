/*
 * Holds a 20-byte serial number, two reserved bytes and a CRC value. toString prints the byte
 * arrays as signed decimal numbers through Arrays.toString, not as text.
 */
package com.valdelix.macrochip.mode;

import java.util.Arrays;

public class Hy20Bean {
    /**
     * 序列号
     */
    public byte[] UASID = new byte[20];
    /**
     * 保留双字节
     */
    public byte[] Rscv = new byte[2];
    /**
     * 校验和
     */
    public int Crc16;

    @Override
    public String toString() {
        return "Hy20Bean{" +
                "UASID=" + Arrays.toString(UASID) +
                ", Rscv=" + Arrays.toString(Rscv) +
                ", Crc16=" + Crc16 +
                '}';
    }
}
