/*
 * Flight-controller status report 0x9C, filled by LGDataUtils.convertSjGetHyInfo9C. Every field
 * is a raw int; the meanings below are those the control screens act on.
 */
package com.valdelix.macrochip.mode;

public class SJHyInfo9CBean {
    public int GpsQuality; // GPS质量，150以上信号弱，250以上受干扰
    public int BatPer; // 飞机电量百分比
    public int BatVal; // 飞机电池电压 0.01V
    public int BatLegal; // 电池是否合法 0：非法
    public int RmoteVol; // 遥控器电量百分比
    public int IndoorMode; // 室内模式 1：室内 0：室外
    public int HeighLimt; // 1：到达高度限制
    public int DistanceLimit; // 1：到达距离限制
    public int AutoMode; // 自动模式，12：紧急返航
    public int RtlSetp; // 返航步骤
    public int FarFlySta; // 远飞 0：未启动 1：进行中 2：完成
    public int SkyFlySta; // 天飞 0：未启动 1：进行中 2：完成
    public int SpiralSta; // 螺旋飞 0：未启动 1：进行中 2：完成
    public int MagErr; // 1：指南针故障
    public int MagNeedCal; // 1：指南针需要校准
    public int MagInterference; // 指南针干扰值
    public int ZoomInOut; // 变焦
    public int SportMode; // 运动模式
    public int OAWarn; // 避障告警 1：告警
    public int OADis; // 障碍物距离

    @Override
    public String toString() {
        return "SJHyInfo9CBean{" +
                "GpsQuality=" + GpsQuality +
                ", BatPer=" + BatPer +
                ", BatVal=" + BatVal +
                ", BatLegal=" + BatLegal +
                ", RmoteVol=" + RmoteVol +
                ", IndoorMode=" + IndoorMode +
                ", HeighLimt=" + HeighLimt +
                ", DistanceLimit=" + DistanceLimit +
                ", AutoMode=" + AutoMode +
                ", RtlSetp=" + RtlSetp +
                ", FarFlySta=" + FarFlySta +
                ", SkyFlySta=" + SkyFlySta +
                ", SpiralSta=" + SpiralSta +
                ", MagErr=" + MagErr +
                ", MagNeedCal=" + MagNeedCal +
                ", MagInterference=" + MagInterference +
                ", ZoomInOut=" + ZoomInOut +
                ", SportMode=" + SportMode +
                ", OAWarn=" + OAWarn +
                ", OADis=" + OADis +
                '}';
    }
}
