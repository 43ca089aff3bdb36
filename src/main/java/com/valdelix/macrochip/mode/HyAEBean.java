/*
 * Holds two fixed 20-byte ASCII fields, a serial number and an extension code. Both are decoded to
 * String with the platform default charset, and trailing zero bytes stay in the result.
 */
package com.valdelix.macrochip.mode;

public class HyAEBean {
    //序列号
    public byte[] uasid = new byte[20];
    //扩展码
    public byte[] oprid = new byte[20];

    public String getUasid() {
        return new String(uasid);
    }

    public String getOprid() {
        return new String(oprid);
    }


    @Override
    public String toString() {
        return "HyAEBean{" +
                "uasid=" + new String(uasid) +
                ", oprid=" + new String(oprid) +
                '}';
    }
}
