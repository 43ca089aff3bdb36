/*
 * Frame 0x1E of the extension box, packed by LGDataUtils.convertHy1EBean. Like the other 0x1X/0xAX
 * pairs (Hy18Bean/HyA8Bean, Hy1BBean/HyABBean) it has the layout of its reply, HyAEBean: a 20-byte
 * serial number and a 20-byte extension code. No Java code fills it yet.
 */
package com.valdelix.macrochip.mode;

public class Hy1EBean {
    //序列号
    public byte[] uasid = new byte[20];
    //扩展码
    public byte[] oprid = new byte[20];

    @Override
    public String toString() {
        return "Hy1EBean{" +
                "uasid=" + new String(uasid) +
                ", oprid=" + new String(oprid) +
                '}';
    }
}
