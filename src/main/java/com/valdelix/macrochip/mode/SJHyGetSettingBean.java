/*
 * Holds the settings reply: name and firmware version as raw byte arrays, plus height, distance
 * and return-home height limits in metres. The two getters turn the byte arrays into strings, and
 * toString builds its text through them, so an array that TransformationUtils.isEmpty reports as
 * empty shows as null.
 */
package com.valdelix.macrochip.mode;

import com.sj.baselibrary.utils.TransformationUtils;

public class SJHyGetSettingBean {

    public byte[] UavName; // 飞机设置名称 32字节
    public byte[] UavVersion; // 飞控软件版本 32字节
    public int Maxhigh; // 最大飞行高度，单位：米
    public int Maxdistance; // 最大距离，单位：米
    public int Gohomehigh; // 返航高度，单位：米

    public String getUavNameStr() {
        if (TransformationUtils.isEmpty(UavName)) {
            return null;
        }
        // Decodes with the platform default charset and keeps every byte, so any padding in the
        // field ends up inside the string; getUavVersionStr behaves the same way.
        String str = new String(UavName);
        return str;
    }

    public String getUavVersionStr() {
        if (TransformationUtils.isEmpty(UavVersion)) {
            return null;
        }
        String str = new String(UavVersion);
        return str;
    }

    @Override
    public String toString() {
        return "设置数据返回 9A {" +
                "UavName=" + getUavNameStr() +
                ", UavVersion=" + getUavVersionStr() +
                ", Maxhigh=" + Maxhigh +
                ", Maxdistance=" + Maxdistance +
                ", Gohomehigh=" + Gohomehigh +
                '}';
    }
}
