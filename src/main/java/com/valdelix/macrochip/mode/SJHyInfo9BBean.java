/*
 * Holds one sensor report: three-axis accelerometer, gyro and magnetometer readings, barometer and
 * two temperatures, four stick channels and four motor values. The fields are private behind plain
 * getters and setters that hand out and store array references as they are, so a caller who
 * changes a returned array changes this bean. Acc, Gyr and Mag stay null until set, the four
 * channels start at 128, and Motor starts as four zeros.
 */
package com.valdelix.macrochip.mode;

import java.util.Arrays;

public class SJHyInfo9BBean {
    //9B
    private int[] Acc ;//(int32*3, size=12)，各轴向IMU模块采集换为实际数值，单位0.001g
    //9B
    private int[] Gyr;//(int32*3, size=12)，各轴向IMU模块采集换为实际数值，单位0.01°
    //9B
    private int[] Mag; // (int32*3, size=12)，各轴磁力计5883模块采集换为实际数值，单位0.01Guass（特斯拉）
    //9B
    private int baro;// (int32, size=4)，气压模块采集换为实际数值，单位0.01hpa （百帕）
    //9B
    private int ImuTemp; // (int16, size=2)，IMU模块温度采集换为实际数值，单位0.1°
    //9B
    private int BaroTemp; // (int16, size=2)，气压模块温度采集换为实际数值，单位0.1°
    //9B
    private int Roll = 128; // (int32, size=4)
    //9B
    private int Pitch = 128; // (int32, size=4)
    //9B
    private int Thor = 128; // (int32, size=4)
    //9B
    private int Yaw = 128; // (int32, size=4)
    //9B
    private int[] Motor = new int[4]; //(int16*4, size=8)，遥控数值8*4=32

    public int[] getAcc() {
        return Acc;
    }

    public void setAcc(int[] acc) {
        // Stores the reference without copying; every array setter here does the same.
        Acc = acc;
    }

    public int[] getGyr() {
        return Gyr;
    }

    public void setGyr(int[] gyr) {
        Gyr = gyr;
    }

    public int[] getMag() {
        return Mag;
    }

    public void setMag(int[] mag) {
        Mag = mag;
    }

    public int getBaro() {
        return baro;
    }

    public void setBaro(int baro) {
        this.baro = baro;
    }

    public int getImuTemp() {
        return ImuTemp;
    }

    public void setImuTemp(int imuTemp) {
        ImuTemp = imuTemp;
    }

    public int getBaroTemp() {
        return BaroTemp;
    }

    public void setBaroTemp(int baroTemp) {
        BaroTemp = baroTemp;
    }

    public int getRoll() {
        return Roll;
    }

    public void setRoll(int roll) {
        Roll = roll;
    }

    public int getPitch() {
        return Pitch;
    }

    public void setPitch(int pitch) {
        Pitch = pitch;
    }

    public int getThor() {
        return Thor;
    }

    public void setThor(int thor) {
        Thor = thor;
    }

    public int getYaw() {
        return Yaw;
    }

    public void setYaw(int yaw) {
        Yaw = yaw;
    }

    public int[] getMotor() {
        return Motor;
    }

    public void setMotor(int[] motor) {
        Motor = motor;
    }

    /**
     * Covers only the magnetometer array, and prints null if Mag was never set.
     */
    public String toMagString() {
        return Arrays.toString(Mag);
    }

    /**
     * Arrays.toString prints null for an unset array instead of throwing, so this is safe to call
     * before Acc, Gyr or Mag is filled.
     */
    @Override
    public String toString() {
        return "SJHyInfo9BBean{" +
                "Acc=" + Arrays.toString(Acc) +
                ", Gyr=" + Arrays.toString(Gyr) +
                ", Mag=" + Arrays.toString(Mag) +
                ", baro=" + baro +
                ", ImuTemp=" + ImuTemp +
                ", BaroTemp=" + BaroTemp +
                ", Roll=" + Roll +
                ", Pitch=" + Pitch +
                ", Thor=" + Thor +
                ", Yaw=" + Yaw +
                ", Motor=" + Arrays.toString(Motor) +
                '}';
    }
}
