/*
 * Holds settings read back from the drone: its name and firmware version as ASCII byte arrays,
 * plus height, distance and go-home heights as ints. Both arrays start null and must be assigned
 * before the string getters or toString are called.
 */
package com.valdelix.macrochip.mode;

public class HyABBean {
    /**
     * UAV名称（ASCII）
     */
    public byte[] UavName;
    /**
     * UAV 固件版本（ASCII）
     */
    public byte[] UavVersion;
    /**
     * 最大高度
     */
    public int Maxhigh;
    /**
     * 与起飞点的最大距离
     */
    public int Maxdistance;
    /**
     * 低电量返航时的飞行高度
     */
    public int Gohomehigh;
    /**
     * 按键返航时的飞行高度
     */
    public int Gohomehigh2;


    /**
     * new String(byte[]) decodes with the platform default charset and keeps any trailing zero
     * bytes as '\0' characters.
     */
    public String getUavNameStr() {

        return new String(UavName);
    }

    public String getUavVersionStr() {

        return new String(UavVersion);
    }


    @Override
    public String toString() {
        return "设置数据返回 AB" + "{" +
                "UavName=" + getUavNameStr() +
                ", UavVersion=" + getUavVersionStr() +
                ", Maxhigh=" + Maxhigh +
                ", Maxdistance=" + Maxdistance +
                ", Gohomehigh=" + Gohomehigh +
                ", Gohomehigh2=" + Gohomehigh2 +
                '}';
    }
}
