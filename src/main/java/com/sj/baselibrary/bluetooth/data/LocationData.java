/*
 * One Remote ID Location/Vector message (ASTM F3411, message type 1), in the units it describes:
 * degrees, metres and metres per second; the message's "unknown" values are kept as they decode
 * (direction 361, altitudes -1000 m).
 */
package com.sj.baselibrary.bluetooth.data;

public class LocationData {
    /** 0 undeclared, 1 ground, 2 airborne, 3 emergency, 4 Remote ID system failure. */
    public int status;
    /** 0 above takeoff, 1 above ground. */
    public int heightType;
    /** Track direction, degrees clockwise from true north. */
    public int direction;
    public double speedHorizontal;
    public double speedVertical;
    public double latitude;
    public double longitude;
    public double altitudePressure;
    public double altitudeGeodetic;
    public double height;
    /** Tenths of seconds since the start of the hour. */
    public int timestamp;
    public long lastUpdate;
}
