/*
 * Holds one telemetry record: gimbal pitch, height above ground, forward detection distance, two
 * return-home countdowns and target yaw rate. The fields are raw public ints that other code sets
 * directly and toString prints.
 */
package com.valdelix.macrochip.mode;

public class SJ9EBean {

    /**
     * Example: -450 means a pitch of -45.0°, and the ±900 range covers ±90°.
     */
    public int GambalAngCmd; // 云台俯仰角度 归一化值*10（范围：-900~900）
    public int TerrainDistanceDm; // 距离地面高度 单位分米
    public int OADisLong; // 前方探测距离 单位分米
    public int EmergGoHomeCountdown; // 紧急电量返航倒计时 秒
    public int YawRateSp; // 航相角速度 目标值
    public int GambalVelctrl; // 云台俯仰速度 归一化值*10（范围：-900~900）
    public int LowPower1GoHomeCountdown; // 低电量1级返航倒计时 秒
    public int Resv; // 预留

    @Override
    public String toString() {
        return "SJ9EBean{" +
                "GambalAngCmd=" + GambalAngCmd +
                ", TerrainDistanceDm=" + TerrainDistanceDm +
                ", OADisLong=" + OADisLong +
                ", EmergGoHomeCountdown=" + EmergGoHomeCountdown +
                ", YawRateSp=" + YawRateSp +
                ", GambalVelctrl=" + GambalVelctrl +
                ", LowPower1GoHomeCountdown=" + LowPower1GoHomeCountdown +
                ", Resv=" + Resv +
                '}';
    }
}
