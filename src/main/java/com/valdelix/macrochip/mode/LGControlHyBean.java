/*
 * Stick and button state of the Bluetooth-box remote, packed by LGDataUtils.convertHyControl into
 * the 0x68 0x01 control frame (SendHyControlThread). Sticks rest at 0x80 and trims at 0x20; the
 * other fields are 0/1 switches.
 */
package com.valdelix.macrochip.mode;

public class LGControlHyBean {
    public int rocker1; // 摇杆1
    public int rocker2; // 摇杆2
    public int rocker3; // 摇杆3
    public int rocker4; // 摇杆4
    public int leftRightTrim; // 左右微调
    public int upDownTrim; // 前后微调
    public int ctrlPanel; // 控制面板
    public int display; // 显示
    public int goHome; // 一键返航
    public int stop; // 急停
    public int autoTakeoff; // 一键起飞
    public int autoLand; // 一键降落
    public int lockUnlock; // 解锁/上锁
    public int followMe; // 跟随
    public int circleFly; // 环绕
    public int popublicFly; // 指点飞行
    public int gpsMode; // GPS模式
    public int video; // 录像
    public int magCor; // 指南针校准
    public int PTZ_V; // 云台俯仰
    public int VisionFollow; // 视觉跟随

    @Override
    public String toString() {
        return "LGControlHyBean{" +
                "rocker1=" + rocker1 +
                ", rocker2=" + rocker2 +
                ", rocker3=" + rocker3 +
                ", rocker4=" + rocker4 +
                ", leftRightTrim=" + leftRightTrim +
                ", upDownTrim=" + upDownTrim +
                ", ctrlPanel=" + ctrlPanel +
                ", display=" + display +
                ", goHome=" + goHome +
                ", stop=" + stop +
                ", autoTakeoff=" + autoTakeoff +
                ", autoLand=" + autoLand +
                ", lockUnlock=" + lockUnlock +
                ", followMe=" + followMe +
                ", circleFly=" + circleFly +
                ", popublicFly=" + popublicFly +
                ", gpsMode=" + gpsMode +
                ", video=" + video +
                ", magCor=" + magCor +
                ", PTZ_V=" + PTZ_V +
                ", VisionFollow=" + VisionFollow +
                '}';
    }
}
