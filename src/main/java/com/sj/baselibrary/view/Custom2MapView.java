/*
 * The map of the flight-record screens (activity_record_detail, activity_seek_plane): a
 * CustomMapView that can also draw a whole recorded track. showLine draws the points as one
 * polyline, replacing the previous one, and moves the camera to the track's start.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sj.baselibrary.model.LngLat;

import java.util.ArrayList;
import java.util.List;

public class Custom2MapView extends CustomMapView {
    private Polyline trackLine;

    public Custom2MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs init to have run (it adds the MapView); an empty list only removes the old line.
     */
    public void showLine(List<LngLat> lngLats) {
        final List<LatLng> points = new ArrayList<>();
        for (LngLat lngLat : lngLats) {
            points.add(new LatLng(lngLat.getLatitude(), lngLat.getLongitude()));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MapView) {
                // getMapAsync hands back the same GoogleMap that CustomMapView set up in init.
                ((MapView) child).getMapAsync(map -> {
                    if (trackLine != null) {
                        trackLine.remove();
                        trackLine = null;
                    }
                    if (points.isEmpty()) {
                        return;
                    }
                    trackLine = map.addPolyline(new PolylineOptions()
                            .addAll(points)
                            .width(8)
                            .color(Color.parseColor("#ceff0000")));
                    map.moveCamera(CameraUpdateFactory.newLatLng(points.get(0)));
                });
                return;
            }
        }
    }
}
