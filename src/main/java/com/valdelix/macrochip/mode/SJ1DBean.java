/*
 * Holds paired actual and configured limits for climb, horizontal flight, gimbal and yaw rate,
 * each actual value followed by its setting. These are plain public fields with no methods and no
 * range checks.
 */
package com.valdelix.macrochip.mode;

public class SJ1DBean {

    public int VerVelocityMax; // 当前实际上天最大速度0.1米/秒
    public int VerVelocityMaxSet; // 设置的上升、下降的最大速度0.1米/秒，最大50
    public int HorSpeedMax; // 当前实际飞行最大速度0.1米/秒
    public int HorSpeedSet; // 设置水平最大飞行速度0.1米/秒，最大100
    public int GimbalSpeedMax; // 当前实际云台最大速度0.1度/秒
    public int GimbalSpeedSet; // 设置云台运动最大速度0.1度/秒，最大360
    public int YawRateMax; // 当前正在飞行中的实际最大航向角速度
    public int YawRateMaxSet; // 设置飞行最大航向角速度，
    public int Rscv2; // 预留
}
