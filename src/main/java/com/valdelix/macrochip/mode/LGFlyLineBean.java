/*
 * Holds one waypoint of a flight route: position as float degrees, then index, altitude, speed and
 * hover time as ints, with toString for logging. No value is checked.
 */
package com.valdelix.macrochip.mode;

public class LGFlyLineBean {
    public float PointGpsLon;//	航点GPS经度,  单位:度

    public float PointGpsLat;//	航点GPS纬度  ，单位:度

    public int PointNum;//航点编号，从1开始

    public int PointAltitude;// 航点海拔高度，单位：米

    /**
     * Example: 25 here means 2.5 m/s.
     */
    public int PointSpeed;// 航点移动速度，单位：0.1m/s

    public int PointTime;//  航点悬停时间，单位：秒

    @Override
    public String toString() {
        return "LGFlyLineBean{" +
                "PointGpsLon=" + PointGpsLon +
                ", PointGpsLat=" + PointGpsLat +
                ", PointNum=" + PointNum +
                ", PointAltitude=" + PointAltitude +
                ", PointSpeed=" + PointSpeed +
                ", PointTime=" + PointTime +
                '}';
    }

}
