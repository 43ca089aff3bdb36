/*
 * Starts with the same seven telemetry fields as SJ9EBean, then adds range-sensor distance, state
 * bits for cruise, gimbal, beep, arming, return-home and the arm light, and reserved slots. All
 * values are raw public ints that other code writes directly. Nothing is validated, so a control
 * bit holds whatever number was written, and toString lists each field in declaration order.
 */
package com.valdelix.macrochip.mode;

public class SJC2Bean {

    public int GambalAngCmd; // 云台俯仰角度 归一化值*10（范围：-900~900）
    /**
     * Decimetres: 15 means 1.5 m.
     */
    public int TerrainDistanceDm; // 距离地面高度 单位分米
    public int OADisLong; // 前方探测距离 单位分米
    public int EmergGoHomeCountdown; // 紧急电量返航倒计时 秒
    public int YawRateSp; // 航向角速度 目标值
    public int GambalVelctrl; // 云台俯仰速度 归一化值*10（范围：-900~900）
    public int LowPower1GoHomeCountdown; // 低电量1级返航倒计时 秒
    /**
     * Check for 255 before converting, because 255 is the error marker and not a distance of 255
     * mm.
     */
    public int TOFRawMm; // 测距传感器距离,单位毫米,255异常
    public int CruiseCtrlBit; // 巡航控制位 0暂停 1开始
    public int GimbalStop; // 云台控制 0停止 1使能
    public int GimbalCal; // 云台校准 0或1
    public int MotorBeepSta; // 电机滴滴声
    public int ForbidArmd; // 当前禁止解锁状态
    public int RTLCtrlBit; // 当前返航控制位0不用管1让他停下来
    public int Resv2; // 预留手机遥控端验证
    public int OASensorType; // 传感器类型
    public int ArmLightSta; // 机外手状态灯 1亮 0熄灭
    public int Resv3; // 预留
    public int Resv4; // 预留

    @Override
    public String toString() {
        return "SJC2Bean{" +
                "GambalAngCmd=" + GambalAngCmd +
                ", TerrainDistanceDm=" + TerrainDistanceDm +
                ", OADisLong=" + OADisLong +
                ", EmergGoHomeCountdown=" + EmergGoHomeCountdown +
                ", YawRateSp=" + YawRateSp +
                ", GambalVelctrl=" + GambalVelctrl +
                ", LowPower1GoHomeCountdown=" + LowPower1GoHomeCountdown +
                ", TOFRawMm=" + TOFRawMm +
                ", CruiseCtrlBit=" + CruiseCtrlBit +
                ", GimbalStop=" + GimbalStop +
                ", GimbalCal=" + GimbalCal +
                ", MotorBeepSta=" + MotorBeepSta +
                ", ForbidArmd=" + ForbidArmd +
                ", RTLCtrlBit=" + RTLCtrlBit +
                ", Resv2=" + Resv2 +
                ", OASensorType=" + OASensorType +
                ", ArmLightSta=" + ArmLightSta +
                ", Resv3=" + Resv3 +
                ", Resv4=" + Resv4 +
                '}';
    }
}
