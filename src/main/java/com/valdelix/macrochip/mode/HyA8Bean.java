/*
 * Same four-int layout as Hy18Bean (home longitude, home latitude and two reserved values), kept
 * as a separate type. toString prints the values unscaled.
 */
package com.valdelix.macrochip.mode;

public class HyA8Bean {
    public int tHomeGpsLon;
    public int tHomeGpsLat;
    public int Reserve1;
    public int Reserve2;

    @Override
    public String toString() {
        return "HyA8Bean{" +
                "tHomeGpsLon=" + tHomeGpsLon +
                ", tHomeGpsLat=" + tHomeGpsLat +
                ", Reserve1=" + Reserve1 +
                ", Reserve2=" + Reserve2 +
                '}';
    }
}
