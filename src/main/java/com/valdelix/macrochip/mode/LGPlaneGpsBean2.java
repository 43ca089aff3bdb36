/*
 * Second aircraft GPS report, filled by LGDataUtils.convertGetPlaneGpsInfo2: like LGPlaneGpsBean
 * but altitude has no offset, plus the distance from home in metres.
 */
package com.valdelix.macrochip.mode;

public class LGPlaneGpsBean2 {
    public int AirplaneLon; // 经度 1e-7度
    public int AirplaneLat; // 纬度 1e-7度
    public int Altitude; // 高度 0.1米
    public int Speed; // 水平速度 0.1米/秒
    public int Velocity; // 垂直速度 0.1米/秒
    public int Distance; // 距离 米

    @Override
    public String toString() {
        return "LGPlaneGpsBean2{" +
                "AirplaneLon=" + AirplaneLon +
                ", AirplaneLat=" + AirplaneLat +
                ", Altitude=" + Altitude +
                ", Speed=" + Speed +
                ", Velocity=" + Velocity +
                ", Distance=" + Distance +
                '}';
    }
}
