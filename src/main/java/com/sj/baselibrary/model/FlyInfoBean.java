/*
 * One flight record, as FlightRecordUtils writes it (Gson JSON, one file per flight) and the
 * replay screen reads it: when the flight began, how long it lasted in seconds, the farthest
 * distance from home in metres, and one sample per second.
 */
package com.sj.baselibrary.model;

import java.io.Serializable;
import java.util.List;

public class FlyInfoBean implements Serializable {

    /**
     * "yyyy-MM-dd HH:mm:ss"; its first ten characters are the date.
     */
    private final String logDate;
    private final long flightDuration;
    private final float maxDistance;
    private final List<FlyDetailInfoBean> data;

    public FlyInfoBean(String logDate, long flightDuration, float maxDistance, List<FlyDetailInfoBean> data) {
        this.logDate = logDate;
        this.flightDuration = flightDuration;
        this.maxDistance = maxDistance;
        this.data = data;
    }

    public String getLogDate() {
        return logDate;
    }

    public long getFlightDuration() {
        return flightDuration;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public List<FlyDetailInfoBean> getData() {
        return data;
    }
}
