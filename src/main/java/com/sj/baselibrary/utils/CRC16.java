/*
 * CRC-16/MAXIM over a frame (BluetoothThread's Remote-ID frames): polynomial 0x8005 processed
 * reflected (0xA001), initial value 0, result XORed with 0xFFFF. "123456789" gives 0x44C2.
 */
package com.sj.baselibrary.utils;

public class CRC16 {

    public static int CRC16_MAXIM(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc ^ 0xFFFF;
    }
}
