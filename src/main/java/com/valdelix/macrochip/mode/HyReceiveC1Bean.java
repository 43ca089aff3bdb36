/*
 * Holds one battery report as plain ints: pack and three cell voltages, current, percentage,
 * temperature, BatNoc, validity and legality flags, capacity and SN. No scaling is applied to any
 * of them.
 */
package com.valdelix.macrochip.mode;

public class HyReceiveC1Bean {
    public int BatVolAll;
    public int BatVolCell1;
    public int BatVolCell2;
    public int BatVolCell3;
    public int BatCurr;
    public int BatPct;
    public int BatTemp;
    public int BatNoc;
    /**
     * 通信是否有效
     * 0x01 有效
     * 0x02 无效
     * 0x00 初始状态
     */
    public int BatValid;
    /**
     * 电池的认证是否合法,1 合法
     */
    public int BatLegal;
    //保留位
    public int Resv1;
    public int Resv2;
    public int BatCapacity;
    public int SN;

    /**
     * toString prints every field raw, so BatValid's 0, 1 and 2 must be read against the codes
     * documented on that field.
     */
    @Override
    public String toString() {
        return "HyReceiveC1Bean{" +
                "BatVolAll=" + BatVolAll +
                ", BatVolCell1=" + BatVolCell1 +
                ", BatVolCell2=" + BatVolCell2 +
                ", BatVolCell3=" + BatVolCell3 +
                ", BatCurr=" + BatCurr +
                ", BatPct=" + BatPct +
                ", BatTemp=" + BatTemp +
                ", BatNoc=" + BatNoc +
                ", BatValid=" + BatValid +
                ", BatLegal=" + BatLegal +
                ", Resv1=" + Resv1 +
                ", Resv2=" + Resv2 +
                ", BatCapacity=" + BatCapacity +
                ", SN=" + SN +
                '}';
    }
}
