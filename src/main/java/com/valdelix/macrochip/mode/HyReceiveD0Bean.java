/*
 * Holds remote-controller status: a voltage value, shutdown countdown, calibration state, hand
 * mode, two custom-key codes, charge state, key states and a reserved block. cvtString flattens
 * the status into one comma-separated line, and toString gives a labelled form.
 */
package com.valdelix.macrochip.mode;

import java.util.Arrays;

public class HyReceiveD0Bean {
    public int RemoteVol;
    /**
     * 关机键按下时的计时器，单位s
     */
    public int ShutdownCD;
    public int joyCalSta;
    /**
     * 遥控器手模式:
     * 1：一键起落手
     * 2：摇杆手
     */
    public int joyHandMode;
    /**
     * 自定义按键4取值
     * 0x00 取消定义
     * 0x01 屏截
     * 0x02 关闭辅助对焦
     * 0x03 打开辅助对焦
     * 0x04 切换辅助对焦
     * 0x05 录像
     * 0x06 无人机返航
     * 0x07 遥控器录像
     * 0x08 暂停/播放
     * 0x09 云台回中
     */
    public int customKeyNum1;
    /**
     * 自定义按键5取值
     */
    public int customKeyNum2;
    /**
     * 遥控器状态
     */
    public int RemoteCharge;
    public int KeyStaR;
    public int KeyStaL;
    /**
     * 保留有效位
     */
    public int[] Rescv = new int[4];
    public int RemoterTurevol;

    /**
     * Emits 14 comma-separated values in field order, but the four reserved slots are always the
     * literal 0 whatever Rescv holds. For example, RemoteVol 80 and RemoterTurevol 4100 give a
     * line starting with 80 and ending with ,0,0,0,0,4100.
     */
    public String cvtString() {

        String string = RemoteVol + "," + ShutdownCD + "," + joyCalSta + "," + joyHandMode + "," + customKeyNum1 + "," + customKeyNum2 + ","
                + RemoteCharge + "," + KeyStaR + "," + KeyStaL + "," + "0" + "," + "0" + "," + "0" + ","
                + "0" + "," + RemoterTurevol;
        return string;
    }

    /**
     * Unlike cvtString, toString prints the actual Rescv contents, so the two outputs can differ.
     */
    @Override
    public String toString() {
        return "HyReceiveD0Bean{" +
                "RemoteVol=" + RemoteVol +
                ", ShutdownCD=" + ShutdownCD +
                ", joyCalSta=" + joyCalSta +
                ", joyHandMode=" + joyHandMode +
                ", customKeyNum1=" + customKeyNum1 +
                ", customKeyNum2=" + customKeyNum2 +
                ", RemoteCharge=" + RemoteCharge +
                ", KeyStaR=" + KeyStaR +
                ", KeyStaL=" + KeyStaL +
                ", Rescv=" + Arrays.toString(Rescv) +
                ", RemoterTurevol=" + RemoterTurevol +
                '}';
    }
}
