/*
 * One no-fly zone of a record. Without "sub_areas" it is a circle: centre lat/lng in degrees,
 * radius in metres; height is the height limit in metres (0 = no flight at all). With "sub_areas"
 * the zone is made of those parts instead.
 */
package com.sj.baselibrary.nfz.bean;

import java.util.List;

public class Areas {

    private String color;
    private double lat;
    private double lng;
    private int radius;
    private int height;
    private List<SubAreas> sub_areas;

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

    public List<SubAreas> getSub_areas() {
        return sub_areas;
    }
}
