/*
 * One part of a no-fly zone: a circle (lat, lng, radius) when "polygon_points" is absent or empty,
 * otherwise a polygon given as rings of [lng, lat] points.
 */
package com.sj.baselibrary.nfz.bean;

import java.util.List;

public class SubAreas {

    private String color;
    private double lat;
    private double lng;
    private int radius;
    private int height;
    private List<List<List<Double>>> polygon_points;

    public String getColor() {
        return color;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRadius() {
        return radius;
    }

    public int getHeight() {
        return height;
    }

    public List<List<List<Double>>> getPolygon_points() {
        return polygon_points;
    }
}
