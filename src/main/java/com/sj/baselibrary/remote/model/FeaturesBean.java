/*
 * One airspace feature of AAMapDataBean: its id and geometry.
 */
package com.sj.baselibrary.remote.model;

public class FeaturesBean {

    private String id;
    private GeometryBean geometry;

    public String getId() {
        return id;
    }

    public GeometryBean getGeometry() {
        return geometry;
    }
}
