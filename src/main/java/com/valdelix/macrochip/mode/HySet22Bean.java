/*
 * Holds six plain ints (mode, returnFlag, AutoDir, a reserved value and two parameters) with no
 * meaning assigned in this class. toString prints them in declaration order.
 */
package com.valdelix.macrochip.mode;

public class HySet22Bean {
    public int mode;
    public int returnFlag;
    public int AutoDir;
    public int rescv;
    public int param1;
    public int param2;

    @Override
    public String toString() {
        return "HySet22Bean{" +
                "mode=" + mode +
                ", returnFlag=" + returnFlag +
                ", AutoDir=" + AutoDir +
                ", rescv=" + rescv +
                ", param1=" + param1 +
                ", param2=" + param2 +
                '}';
    }
}
