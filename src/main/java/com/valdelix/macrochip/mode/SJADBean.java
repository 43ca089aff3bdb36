/*
 * Holds speed limits for horizontal flight, climb, yaw and gimbal as setting/actual pairs, with
 * each setting declared before its actual value. The fields are raw ints with no range
 * enforcement, so a value outside the listed ranges is stored exactly as given.
 */
package com.valdelix.macrochip.mode;

public class SJADBean {

    public int HorSpeedSet; // 最大飞行速度设置(取值10~100个水平速度单(cm/s))
    public int HorSpeedMax; // 实际最大速度(取值0~100单位为:cm/s)
    public int VerVelocityMaxSet; // 上升下降最大速度设置(0~50单位为:cm/s)
    public int VerVelocityMax; // 实际最大速度(取值0~50)
    public int YawRateMaxSet; // 最大航向角速度设置(取值10~360单位为：度/秒)
    public int YawRateMax; // 实际最大航向角速度(取值0~360单位为:度/秒)
    /**
     * Nothing clamps this to 30..120: writing 10 stores 10, and any check has to be done by the
     * code that writes it.
     */
    public int GimbalSpeedSet; // 云台速度设置(取值30~120单位为：度/秒)
    public int GimbalSpeedMax; // 实际云台速度(取值0~120单位为：度/秒)
    public int Rscv2; // 预留2个字节

    @Override
    public String toString() {
        return "SJADBean{" +
                "HorSpeedSet=" + HorSpeedSet +
                ", HorSpeedMax=" + HorSpeedMax +
                ", VerVelocityMaxSet=" + VerVelocityMaxSet +
                ", VerVelocityMax=" + VerVelocityMax +
                ", YawRateMaxSet=" + YawRateMaxSet +
                ", YawRateMax=" + YawRateMax +
                ", GimbalSpeedSet=" + GimbalSpeedSet +
                ", GimbalSpeedMax=" + GimbalSpeedMax +
                ", Rscv2=" + Rscv2 +
                '}';
    }

}
