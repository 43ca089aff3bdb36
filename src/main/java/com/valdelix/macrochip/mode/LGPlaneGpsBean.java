/*
 * Aircraft GPS report, filled by LGDataUtils.convertGetPlaneGpsInfo: position in 1e-7 degrees,
 * altitude in tenths of a metre offset by 1000, horizontal and vertical speed in tenths of m/s.
 */
package com.valdelix.macrochip.mode;

public class LGPlaneGpsBean {
    public int AirplaneLon; // 经度 1e-7度
    public int AirplaneLat; // 纬度 1e-7度
    public int Altitude; // 高度 0.1米，偏移1000
    public int Speed; // 水平速度 0.1米/秒
    public int Velocity; // 垂直速度 0.1米/秒

    @Override
    public String toString() {
        return "LGPlaneGpsBean{" +
                "AirplaneLon=" + AirplaneLon +
                ", AirplaneLat=" + AirplaneLat +
                ", Altitude=" + Altitude +
                ", Speed=" + Speed +
                ", Velocity=" + Velocity +
                '}';
    }
}
