/*
 * Plain mutable holder for one controller-settings record: a stick calibration switch, a hand-mode
 * value and two custom-key values, each paired with an _rw field, plus one reserved int and a
 * reserved array. Other code fills the public fields directly; the class does no parsing or
 * validation.
 */
package com.valdelix.macrochip.mode;

import java.util.Arrays;

public class HySetD0Bean {

    public int ctrl_joy_cal; // 操作遥感开启/关闭校准
    public int ctrl_joy_hand_mode_rw; // 遥控手模式可读可写
    public int ctrl_joy_hand_mode; // 手模式
    public int ctrl_custom_key_num1_rw;
    public int ctrl_custom_key_num1;
    public int ctrl_custom_key_num2_rw;
    public int ctrl_custom_key_num2;
    public int ctrl_rescv;
    /**
     * Always twelve slots, all zero until filled; toString prints them through Arrays.toString.
     */
    public int[] rescv2 = new int[12];

    @Override
    public String toString() {
        return "HySetD0Bean{" +
                "ctrl_joy_cal=" + ctrl_joy_cal +
                ", ctrl_joy_hand_mode_rw=" + ctrl_joy_hand_mode_rw +
                ", ctrl_joy_hand_mode=" + ctrl_joy_hand_mode +
                ", ctrl_custom_key_num1_rw=" + ctrl_custom_key_num1_rw +
                ", ctrl_custom_key_num1=" + ctrl_custom_key_num1 +
                ", ctrl_custom_key_num2_rw=" + ctrl_custom_key_num2_rw +
                ", ctrl_custom_key_num2=" + ctrl_custom_key_num2 +
                ", ctrl_rescv=" + ctrl_rescv +
                ", rescv2=" + Arrays.toString(rescv2) +
                '}';
    }
}
