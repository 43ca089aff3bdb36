/*
 * Phone position sent to the Bluetooth Remote-ID box every 500 ms (BluetoothThread), packed by
 * LGDataUtils.convertBluetoothBean: seconds since 2019-01-01 00:00:00, position source type,
 * latitude, longitude and geodetic altitude as the BluetoothThread setters give them.
 */
package com.valdelix.macrochip.mode;

public class BluetoothBean {
    public int timestamp; // 自2019/1/1 00:00:00起的秒数
    public int souceType; // 位置来源类型
    public int latitude; // 纬度
    public int longitude; // 经度
    public int AltitudeGeo; // 大地高度

    @Override
    public String toString() {
        return "BluetoothBean{" +
                "timestamp=" + timestamp +
                ", souceType=" + souceType +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", AltitudeGeo=" + AltitudeGeo +
                '}';
    }
}
