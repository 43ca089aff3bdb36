/*
 * Geometry of a FeaturesBean as it arrives (GeoJSON type and raw coordinates), plus the point,
 * polygon rings or line that AltitudeAngelRepository reads from those coordinates.
 */
package com.sj.baselibrary.remote.model;

import com.sj.baselibrary.model.LngLat;

import java.util.List;

public class GeometryBean {

    private String type;
    private Object coordinates;
    private transient LngLat point;
    private transient List<List<LngLat>> polygon;
    private transient List<LngLat> multiple;

    public String getType() {
        return type;
    }

    public Object getCoordinates() {
        return coordinates;
    }

    public void setPoint(LngLat point) {
        this.point = point;
    }

    public void setPolygon(List<List<LngLat>> polygon) {
        this.polygon = polygon;
    }

    public void setMultiple(List<LngLat> multiple) {
        this.multiple = multiple;
    }
}
