/*
 * Limits sent in the 0x68 0x1A settings frame, packed by LGDataUtils.convertSJHySetInfo: height
 * limit, distance limit and return-home height in metres. All zero makes it a read request.
 */
package com.valdelix.macrochip.mode;

public class SJHySettingBean {
    public short Limhigh; // 限高 米
    public short Limdistance; // 限距 米
    public short Gohomehigh; // 返航高度 米

    @Override
    public String toString() {
        return "SJHySettingBean{" +
                "Limhigh=" + Limhigh +
                ", Limdistance=" + Limdistance +
                ", Gohomehigh=" + Gohomehigh +
                '}';
    }
}
