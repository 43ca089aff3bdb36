/*
 * Bluetooth-box settings, packed by LGDataUtils.convertSetInfo: height limit, distance limit and
 * return-home height in metres, as in SJHySettingBean. No Java code fills it yet.
 */
package com.valdelix.macrochip.mode;

public class LGSettingBean {
    public short Limhigh; // 限高 米
    public short Limdistance; // 限距 米
    public short Gohomehigh; // 返航高度 米

    @Override
    public String toString() {
        return "LGSettingBean{" +
                "Limhigh=" + Limhigh +
                ", Limdistance=" + Limdistance +
                ", Gohomehigh=" + Gohomehigh +
                '}';
    }
}
