/*
 * A longitude/latitude point: a map waypoint, a saved aircraft position (with the time it was
 * saved) or a vertex of an airspace shape. WaypointManager marks a waypoint sent once the aircraft
 * acknowledges it.
 */
package com.sj.baselibrary.model;

public class LngLat {

    private final double longitude;
    private final double latitude;
    private final long saveTime;
    private boolean sendSuccess;

    public LngLat(double longitude, double latitude) {
        this(longitude, latitude, 0);
    }

    public LngLat(double longitude, double latitude, long saveTime) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.saveTime = saveTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean isSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    @Override
    public String toString() {
        return "LngLat{longitude=" + longitude + ", latitude=" + latitude + ", saveTime=" + saveTime + '}';
    }
}
