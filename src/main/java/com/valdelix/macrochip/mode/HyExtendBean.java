/*
 * Holds the extended flight-controller status and command block. It covers protection and motor
 * commands, motor-start acknowledgement with its counter, go-home and low-battery events, vision
 * and obstacle-module health, flight-mode flags and cruise parameters. Every field is a plain int
 * with no accessors, checks or toString. Each bit's meaning comes only from the field
 * documentation, and callers must mask the bits themselves.
 */
package com.valdelix.macrochip.mode;

/**
 * Bit-coded fields are read by shift and mask. For example, HYVisualOA = 0x05 has bits 0 and 2
 * set, so (HYVisualOA >> 2) & 1 is 1. That means the vision module and the rear module report
 * normal, while bit 1, the front module, is 0.
 */
public class HyExtendBean {
    /**
     * 飞行控制器控制。本指令具有高优先级，具备强制性；实际工作中如果不需要强制，请勿赋值。
     * 每次赋值后，将保持。
     * 飞控收到低电量指令时，会上报保护动作。
     * 停止指令发出时，会停止保护动作。
     * 	0x700X：机身保护
     * 	0x7000 无异常
     * 	0x7001 低电量1级保护动作解除指令
     * 	0x7002 低电量1级保护动作启动指令
     * 	8-15：预留。
     * 	0xA50X：电机控制
     * 	0xA500：电机控制，无异常
     * 	0xA501：电机鸣叫控制
     * 	8-15：预留。
     */
    public int ArmServerCrtl;//取值范围0x700X	0xA50X
    /**
     * 电机启动。一般在地面站每次控制前都需要发送指令，如果未收到电机启动指令，飞控会拒绝后续控制指令。
     * 0x01 收到有效指令
     * 0x00 无指令
     */
    public int CloseTx;
    /**
     * 计数值。每次CloseTx到达时，本计数值自加1
     * 0-7：计数值
     * 8-31：预留。
     */
    public int CloseTxCnt;
    /**
     * 飞控报告电机状态
     * Bit 0：	1 异常关闭，请检查电机是否堵转；
     * 	0 执行指令。
     * Bit 1-31: 预留
     */
    public int MotorBeepCrtl;
    /**
     * 飞控报告电量状态
     * 1 低电量返航事件发生
     * Bit 0: 1 返航执行完成；
     * 		  0 返航过程中
     * Bit 1-31 预留
     * 0 正常 无返航
     */
    public int EmergGoHomeStart;
    /**
     * 1 低电量返航时提前中断返航，飞机原地悬停 操作者需要注意降落
     * 0 正常 无返航中断
     */
    public int LowPower1GoHomeAborted;
    /**
     * 距离返航启动指令
     * 0 正常 无返航
     * Bit 0: 1 收到离返航启动指令
     * 0 收到离返航中断指令
     * Bit 1: 1 该指令被接受
     * 0 该指令执行不了
     */
    public int EmergGoHomeAborted;
    /**
     * 电量不足1级低电量返航启动指令
     * 0 正常 无返航中断
     * Bit 0: 1 收到1级返航启动指令
     * 0 收到1级返航中断指令
     * Bit 1: 1 该指令被接受
     * 0 该指令执行不了
     */
    public int LowPower1GoHomestart;
    /**
     * 距离太远返航中断指令
     * 0 正常 无返航中断
     * Bit 0: 1 收到低电量返航启动指令
     * 0 收到低电量返航中断指令
     * Bit 1: 1 该指令被接受
     * 0 该指令执行不了
     */
    public int FarFly;
    /**
     * 飞行状态
     * 上报
     * 0 高度异常
     * Bit 0: 1 视觉模块高度异常或未初始化
     * 0 视觉模块正常
     * Bit 1: 1定高+目视高度异常
     * 0 定高+目视模块正常
     */
    public int HYVisualWarn;
    /**
     * 飞行状态
     * 上报
     * 0 目标避障视觉模块异常
     * Bit 0: 1 视觉模块正常
     * 0 视觉模块异常
     * Bit 1: 1前方避障视觉模块正常
     * 0 前方避障视觉模块异常
     * Bit 2: 1后方避障视觉模块正常
     * 0 后方避障视觉模块异常
     * Bit 3: 1左侧避障视觉模块正常
     * 0 左侧避障视觉模块异常
     * Bit 4: 1右侧避障视觉模块正常
     * 0 右侧避障视觉模块异常
     * Bit 5: 1上方避障视觉模块正常
     * 0 上方避障视觉模块异常
     * Bit 6: 保留
     */
    public int HYVisualOA;
    /**
     * 飞行状态
     * 上报
     * 0 #保留
     * Bit 0: 1锁桨状态
     * <p>
     * Bit 7-8:
     * 00	低功耗模式：
     * 01	休眠模式：
     * 02	待机模式：
     * 03	启动模式：
     * 04	飞行模式：解锁+飞行状态（避障工作状态）
     * Bit 9: 1模式切换中，切换指令会被电机动力系统拒绝
     * 0不在模式切换中，可以接受控制指令
     * Bit 10: 1室内模式
     * 0非室内模式
     * Bit 11：1 运动模式
     * 0 非运动模式
     */
    public int IndoorMode;
    /**
     * 飞行状态
     * 上报
     * 0 默认状态
     * Bit 0: 1飞机高空滞空可用
     * 0高空滞空不可用
     */
    public int SkyFly;
    /**
     * 飞行状态
     * 上报
     * 0 默认状态
     * Bit 0: 1飞机螺旋桨处于转动中
     * 0螺旋桨不能转动
     */
    public int SpiralFly;
    /**
     * 飞行状态
     * 上报
     * 0 默认状态
     * Bit 0: 1飞机禁止起飞
     * 0飞机能正常起飞
     */
    public int ForbidTakeOff;
    /**
     * 巡航下发参数
     * 0   无控制
     * 1    飞机增大俯仰角
     * 2    飞机反向减小俯仰角
     */
    public int CruiseHorFlag;
    /**
     * 巡航下发参数
     * 0   无控制
     * 1    飞机增大横滚角
     * 2    飞机反向减小横滚角
     */
    public int CruiseVerFlag;
    /**
     * 巡航下发参数
     * 巡航方向俯仰控制百分比
     */
    public int CruiseHorPec;
    /**
     * 巡航下发参数
     * 巡航方向横滚控制百分比
     */
    public int CruiseVerPec;
    /**
     * 预留
     */
    public int Reserve0;
    /**
     * Like Reserve0, Reserve1 and Reserve2 are reserved. They hold whatever value the filling code
     * writes, zero by default.
     */
    public int Reserve1;
    public int Reserve2;
    /**
     * 运动模式
     */
    public int SportMode;
}
