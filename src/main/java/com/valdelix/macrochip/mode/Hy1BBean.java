/*
 * Settings sent in the 0x68 0x1B frame, packed by LGDataUtils.convertHy1BSetInfo: magnetic
 * declination switch and value, height and distance limits, return-home and safe return-home
 * heights in metres. The 0xAB reply (HyABBean) carries the same settings back.
 */
package com.valdelix.macrochip.mode;

public class Hy1BBean {
    public int UseMagDec; // 是否使用磁偏角
    public int MagDec; // 磁偏角
    public short Limhigh; // 限高 米
    public short Limdistance; // 限距 米
    public short Gohomehigh; // 返航高度 米
    public short Gohomehigh2; // 安全返航高度 米

    @Override
    public String toString() {
        return "Hy1BBean{" +
                "UseMagDec=" + UseMagDec +
                ", MagDec=" + MagDec +
                ", Limhigh=" + Limhigh +
                ", Limdistance=" + Limdistance +
                ", Gohomehigh=" + Gohomehigh +
                ", Gohomehigh2=" + Gohomehigh2 +
                '}';
    }
}
