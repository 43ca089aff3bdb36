/*
 * Plain holder for four int values: home longitude, home latitude and two reserved values, going
 * by their names. toString prints all four raw and unscaled.
 */
package com.valdelix.macrochip.mode;

public class Hy18Bean {
    public int tHomeGpsLon;
    public int tHomeGpsLat;
    public int Reserve1;
    public int Reserve2;

    @Override
    public String toString() {
        return "Hy18Bean{" +
                "tHomeGpsLon=" + tHomeGpsLon +
                ", tHomeGpsLat=" + tHomeGpsLat +
                ", Reserve1=" + Reserve1 +
                ", Reserve2=" + Reserve2 +
                '}';
    }
}
