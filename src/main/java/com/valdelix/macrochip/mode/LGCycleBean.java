/*
 * Circle (orbit) flight request packed by LGDataUtils.convertCycle into the 0x68 0x03 frame:
 * centre in degrees, speed, altitude and radius in tenths of a metre, number of turns.
 */
package com.valdelix.macrochip.mode;

public class LGCycleBean {
    public float CircleGpsLon; // 环绕中心经度
    public float CircleGpsLat; // 环绕中心纬度
    public int CircleSpeed; // 环绕速度
    public short CircleAltitude; // 环绕高度 0.1米
    public short CircleRadius; // 环绕半径 0.1米
    public int CircleNumber; // 环绕圈数

    @Override
    public String toString() {
        return "LGCycleBean{" +
                "CircleGpsLon=" + CircleGpsLon +
                ", CircleGpsLat=" + CircleGpsLat +
                ", CircleSpeed=" + CircleSpeed +
                ", CircleAltitude=" + CircleAltitude +
                ", CircleRadius=" + CircleRadius +
                ", CircleNumber=" + CircleNumber +
                '}';
    }
}
