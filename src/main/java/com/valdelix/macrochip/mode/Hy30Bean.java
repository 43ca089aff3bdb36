/*
 * Holds one no-fly zone: a centre longitude and latitude in the scaled units documented on those
 * fields, plus a radius and a height limit in metres. toString prints the raw integers without
 * applying any scale.
 */
package com.valdelix.macrochip.mode;

public class Hy30Bean {
    /**
     * 经度，10e-7精度，实际经度=nfZGpsLon*10e-7
     */
    public int nfZGpsLon;
    /**
     * 纬度，10e-7精度，实际纬度=nfZGpsLat*10e-7
     */
    public int nfZGpsLat;
    /**
     * 禁飞区的半径（单位：米）
     */
    public int nfZRadiusM;
    /**
     * 禁飞区的限飞高度（单位：米）
     */
    public int nfZHeighM;

    @Override
    public String toString() {
        return "Hy30Bean{" +
                "nfZGpsLon=" + nfZGpsLon +
                ", nfZGpsLat=" + nfZGpsLat +
                ", nfZRadiusM=" + nfZRadiusM +
                ", nfZHeighM=" + nfZHeighM +
                '}';
    }
}
