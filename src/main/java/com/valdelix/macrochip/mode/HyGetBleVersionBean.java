/*
 * Holds a timestamp and three reserved ints as plain fields, with no methods.
 */
package com.valdelix.macrochip.mode;

public class HyGetBleVersionBean {
    //    0x01    int timestamp
    public int timestamp;
    //    0x02    int Resv
    public int Resv1;
    //    0x03    int Resv
    public int Resv2;
    //    0x04    int Resv
    public int Resv3;
}
