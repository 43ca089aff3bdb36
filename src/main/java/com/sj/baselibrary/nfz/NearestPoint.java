/*
 * The point of the nearest no-fly zone that GeoFenceDetector found for a position, with the
 * distance to it in metres (0 when the position lies inside a zone; the point is then the
 * position itself).
 */
package com.sj.baselibrary.nfz;

public class NearestPoint {

    private final double longitude;
    private final double latitude;
    private final double distance;

    public NearestPoint(double longitude, double latitude, double distance) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "NearestPoint{longitude=" + longitude + ", latitude=" + latitude + ", distance=" + distance + "}";
    }
}
