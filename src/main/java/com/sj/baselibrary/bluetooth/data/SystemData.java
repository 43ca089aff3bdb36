/*
 * One Remote ID System message (ASTM F3411, message type 4): where the operator is, and when the
 * message was made (seconds since 2019-01-01 00:00:00 UTC).
 */
package com.sj.baselibrary.bluetooth.data;

public class SystemData {
    /** 0 takeoff location, 1 live GNSS, 2 fixed location. */
    public int operatorLocationType;
    public double operatorLatitude;
    public double operatorLongitude;
    public double operatorAltitudeGeo;
    public long timestamp;
    public long lastUpdate;
}
