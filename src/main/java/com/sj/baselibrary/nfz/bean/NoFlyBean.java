/*
 * One no-fly zone as GeoFenceDetector checks it and the map draws it: a circle (lng, lat in
 * degrees, radius in metres) or a polygon of [lng, lat] points, with its colour and height limit.
 */
package com.sj.baselibrary.nfz.bean;

import java.util.List;

public class NoFlyBean {

    private String color;
    private double lat;
    private double lng;
    private int radius;
    private int height;
    private List<List<Double>> polygon;

    public void setColor(String color) {
        this.color = color;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<List<Double>> getPolygon() {
        return polygon;
    }

    public void setPolygon(List<List<Double>> polygon) {
        this.polygon = polygon;
    }
}
