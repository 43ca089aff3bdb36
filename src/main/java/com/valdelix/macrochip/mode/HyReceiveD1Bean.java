/*
 * Holds one remote stick report: the roll, pitch, thr, yaw, wt1 and wt2 values, a maximum and a
 * minimum calibration value for each of those six channels, one reserved calibration value and
 * eight reserved ints. Every field is a plain int with no scaling or range check, and toString
 * prints all of them.
 */
package com.valdelix.macrochip.mode;

import java.util.Arrays;

public class HyReceiveD1Bean {
    public int roll;
    public int pitch;
    public int thr;
    public int yaw;
    public int wt1;
    public int wt2;
    /**
     * Calibration values come in Max/Min pairs in the order throttle, yaw, roll, pitch, WR, WL.
     * This differs from the order of the live values above.
     */
    public int joyCalStaCalThrMax;
    public int joyCalStaCalThrMin;
    public int joyCalStaCalYawMax;
    public int joyCalStaCalYawMin;
    public int joyCalStaCalRolMax;
    public int joyCalStaCalRolMin;
    public int joyCalStaCalPitMax;
    public int joyCalStaCalPitMin;
    public int joyCalStaCalWRMax;
    public int joyCalStaCalWRMin;
    public int joyCalStaCalWLMax;
    public int joyCalStaCalWLMin;
    public int joyCalStaCalRescv;
    /**
     * 保留有效位
     */
    public int[] Rescv = new int[8];

    @Override
    public String toString() {
        return "HyReceiveD1Bean{" +
                "roll=" + roll +
                ", pitch=" + pitch +
                ", thr=" + thr +
                ", yaw=" + yaw +
                ", wt1=" + wt1 +
                ", wt2=" + wt2 +
                ", joyCalStaCalThrMax=" + joyCalStaCalThrMax +
                ", joyCalStaCalThrMin=" + joyCalStaCalThrMin +
                ", joyCalStaCalYawMax=" + joyCalStaCalYawMax +
                ", joyCalStaCalYawMin=" + joyCalStaCalYawMin +
                ", joyCalStaCalRolMax=" + joyCalStaCalRolMax +
                ", joyCalStaCalRolMin=" + joyCalStaCalRolMin +
                ", joyCalStaCalPitMax=" + joyCalStaCalPitMax +
                ", joyCalStaCalPitMin=" + joyCalStaCalPitMin +
                ", joyCalStaCalWRMax=" + joyCalStaCalWRMax +
                ", joyCalStaCalWRMin=" + joyCalStaCalWRMin +
                ", joyCalStaCalWLMax=" + joyCalStaCalWLMax +
                ", joyCalStaCalWLMin=" + joyCalStaCalWLMin +
                ", joyCalStaCalRescv=" + joyCalStaCalRescv +
                ", Rescv=" + Arrays.toString(Rescv) +
                '}';
    }
}
