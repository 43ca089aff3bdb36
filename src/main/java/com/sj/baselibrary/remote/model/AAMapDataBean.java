/*
 * Airspace map answer of AltitudeAngelApi (a GeoJSON feature collection): its features.
 */
package com.sj.baselibrary.remote.model;

import java.util.List;

public class AAMapDataBean {

    private List<FeaturesBean> features;

    public List<FeaturesBean> getFeatures() {
        return features;
    }
}
