/*
 * Wraps a Google MapView so the user can pick a new home point, with the camera centre as the
 * candidate point. The centre gets its own marker and is joined by red lines to the home and drone
 * markers. init must be called first: it creates the map asynchronously and marks it ready one
 * second after the map object arrives. It also hooks a camera-idle callback that redraws the
 * centre marker and lines and reports the home-to-centre distance to the listener. Home, drone and
 * user positions pass through CoordinateTransformUtil.wgs84togcj02 before drawing and are kept as
 * LatLng fields that later redraws reuse.
 */
package com.sj.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sj.baselibrary.R;
import com.sj.baselibrary.utils.CoordinateTransformUtil;

/**
 * 地图封装
 */
public class UpdateHomeMapView extends FrameLayout {

    //google
    private MapView mMapView;
    /**
     * Null until the getMapAsync callback runs; most public methods dereference it directly.
     */
    private GoogleMap mMap;
    private Marker mHomeMarker;
    private Marker mDroneMarker;
    /**
     * Marks the last idle camera target; it is created on the first idle once a user location is
     * known.
     */
    private Marker mCameraPositionMarker;
    private Circle mHomeCircle;
    /**
     * Both polylines are removed and re-added on every update instead of being moved, so at most
     * one of each is on the map.
     */
    private Polyline mDroneToCenterPolyline;
    private Polyline mHomeToCenterPolyline;
    private Marker mMyMarker;
    private Location myLocation;

    private LatLng mHomeLatLng;
    private LatLng mDroneLatLng;
    /**
     * Last idle camera target; getHomeLocation and getHomeFromDroneDistance both read it.
     */
    private LatLng mCameraPositionTarget;

    /**
     * Last bearing passed to rotate by setOrientation; starts at 0.
     */
    private int lastOrientation;

    /**
     * init is set synchronously, before the map exists, while isMapReady turns true only after the
     * delayed callback.
     */
    private boolean init = false;
    private boolean isMapReady;
    /**
     * Radius in metres for the home circle; it is read only when the circle is first created, so
     * it must be set before the first setHomeLocation.
     */
    private int mMaxDistance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The host forwards its lifecycle here; each call is a no-op before init has created the
     * MapView.
     */
    public void onResume() {
        if (mMapView != null) mMapView.onResume();
    }

    public void onPause() {
        if (mMapView != null) mMapView.onPause();
    }

    public void onDestroy() {
        if (mMapView != null) mMapView.onDestroy();
    }

    public UpdateHomeMapView(@NonNull Context context) {
        super(context);
    }

    public UpdateHomeMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateHomeMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The MapView is added and receives onCreate with no saved state before getMapAsync, because
     * the map callback only arrives on a created view.
     */
    public void init(Context context, Location myLocation) {
        this.myLocation = myLocation;
        mMapView = new MapView(context);
        addView(mMapView);
        mMapView.onCreate(null);
        mMapView.getMapAsync(map -> {
            mMap = map;
            UiSettings settings = map.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setCompassEnabled(false);
            settings.setAllGesturesEnabled(true);
            settings.setMyLocationButtonEnabled(true);
            settings.setScrollGesturesEnabled(true);
            settings.setZoomGesturesEnabled(true);
            settings.setTiltGesturesEnabled(true);
            settings.setRotateGesturesEnabled(true);
            settings.setMapToolbarEnabled(false);
            mMap.setMyLocationEnabled(false);
            // Readiness is delayed 1000 ms after the map object arrives; until then
            // setDroneLocation drops every update.
            mHandler.postDelayed(this::onMapLoadedComplete, 1000);
            // Fires after each pan, zoom or rotation settles, so the centre marker follows the
            // user's gestures.
            mMap.setOnCameraIdleListener(() -> {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                updateCameraPosition(cameraPosition);
            });
        });
        init = true;
    }

    /**
     * Sets the ready flag and draws the user marker with the location handed to init, if there was
     * one.
     */
    private void onMapLoadedComplete() {
        //地图已经加载完成
        isMapReady = true;
        if (myLocation != null) {
            setMyLocation(myLocation);
        }
    }

    public void setMaxDistance(int maxDistance) {
        mMaxDistance = maxDistance;
    }

    /**
     * Current camera bearing in degrees clockwise from north; it throws if the map has not
     * arrived.
     */
    public float bearing() {
        return mMap.getCameraPosition().bearing;
    }

    /**
     * Distance between the drone and the last idle camera target, computed by
     * CoordinateTransformUtil.getDistanceValue with longitude first; 0 until both are known.
     */
    public double getHomeFromDroneDistance() {
        if (mDroneLatLng == null || mCameraPositionTarget == null) return 0;
        return CoordinateTransformUtil.getDistanceValue(mDroneLatLng.longitude, mDroneLatLng.latitude,
                mCameraPositionTarget.longitude, mCameraPositionTarget.latitude);
    }

    /**
     * Returns {longitude, latitude} of the last idle camera target in the map's converted
     * coordinates, or null before the first processed idle.
     */
    public double[] getHomeLocation() {
        if (mCameraPositionTarget == null) return null;
        return new double[]{mCameraPositionTarget.longitude, mCameraPositionTarget.latitude};
    }

    private void updateCameraPosition(CameraPosition cameraPosition) {
        // Without a user location the whole update is skipped, so the target is not recorded
        // either.
        if (myLocation == null) return;
        mCameraPositionTarget = cameraPosition.target;
        if (mCameraPositionMarker == null) {
            mCameraPositionMarker = mMap.addMarker(new MarkerOptions().position(mCameraPositionTarget).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_center_location)));
        } else {
            mCameraPositionMarker.setPosition(mCameraPositionTarget);
        }
        if (mDroneToCenterPolyline != null) mDroneToCenterPolyline.remove();
        if (mDroneLatLng != null) {
            PolylineOptions options = new PolylineOptions();
            options.add(mDroneLatLng, mCameraPositionTarget);
            options.width(10).color(Color.RED);
            mDroneToCenterPolyline = mMap.addPolyline(options);
        }
        if (mHomeToCenterPolyline != null) mHomeToCenterPolyline.remove();
        if (mHomeLatLng != null) {
            PolylineOptions options = new PolylineOptions();
            options.add(mHomeLatLng, mCameraPositionTarget);
            options.width(10).color(Color.RED);
            mHomeToCenterPolyline = mMap.addPolyline(options);
            // The listener is called only when a home point exists; the distance is in metres.
            if (mUpdateCameraPositionListener != null) {
                float distance = calculateDistance(mHomeLatLng.latitude, mHomeLatLng.longitude, mCameraPositionTarget.latitude, mCameraPositionTarget.longitude);
                mUpdateCameraPositionListener.OnUpdateCameraPosition(distance);
            }
        }
    }

    /**
     * Location.distanceTo is an instance method, so two throwaway Location objects are built; the
     * provider strings are only labels.
     */
    private float calculateDistance(double latA, double longA, double latB, double longB) {
        Location locA = new Location("point A");
        locA.setLatitude(latA);
        locA.setLongitude(longA);
        Location locB = new Location("point B");
        locB.setLatitude(latB);
        locB.setLongitude(longB);
        return locA.distanceTo(locB);
    }

    /**
     * Guarded by mMap rather than isMapReady, so a home point can be drawn during the one-second
     * wait.
     */
    public void setHomeLocation(double longitude, double latitude) {
        if (mMap == null) {
            return;
        }
        double[] xys = CoordinateTransformUtil.wgs84togcj02(longitude, latitude);
        mHomeLatLng = new LatLng(xys[1], xys[0]);
        if (mHomeMarker == null) {
            mHomeMarker = mMap.addMarker(new MarkerOptions().position(mHomeLatLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_drone_turn_back)));
        } else {
            mHomeMarker.setPosition(mHomeLatLng);
        }
        if (mHomeToCenterPolyline != null) mHomeToCenterPolyline.remove();

        // The current camera target is used instead of mCameraPositionTarget, so the line appears
        // even before the first camera idle.
        LatLng center = mMap.getCameraPosition().target;
        PolylineOptions options = new PolylineOptions();
        options.add(mHomeLatLng, center);
        options.width(10).color(Color.RED);
        mHomeToCenterPolyline = mMap.addPolyline(options);

        // The radius is fixed at creation; later calls only move the circle's centre.
        if (mHomeCircle == null) {
            CircleOptions circleOptions = new CircleOptions().center(mHomeLatLng).radius(mMaxDistance)
                    .strokeColor(0x60FFEA00).strokeWidth(5).fillColor(0x39FFEA00);
            mHomeCircle = mMap.addCircle(circleOptions);
        } else {
            mHomeCircle.setCenter(mHomeLatLng);
        }
    }

    /**
     * Storing the location also enables updateCameraPosition, which ignores idles while it is
     * null.
     */
    public void setMyLocation(Location location) {
        myLocation = location;
        if (!isMapReady) {
            return;
        }
        double[] xys = CoordinateTransformUtil.wgs84togcj02(location.getLongitude(), location.getLatitude());
        LatLng latLng = new LatLng(xys[1], xys[0]);
        if (mMyMarker == null) {
            mMyMarker = mMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_my_new_loaction)));
        } else {
            mMyMarker.setPosition(latLng);
        }
    }

    /**
     * Updates are dropped until onMapLoadedComplete has run.
     */
    public void setDroneLocation(double longitude, double latitude, float yaw) {
        if (!isMapReady) {
            return;
        }
        double[] xys = CoordinateTransformUtil.wgs84togcj02(longitude, latitude);
        mDroneLatLng = new LatLng(xys[1], xys[0]);
        if (mDroneMarker == null) {
            mDroneMarker = mMap.addMarker(new MarkerOptions().position(mDroneLatLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_new_drone_location)));
        } else {
            mDroneMarker.setPosition(mDroneLatLng);
        }
        // yaw is applied as the marker's rotation in degrees, as supplied by the caller.
        if (mDroneMarker != null) mDroneMarker.setRotation(yaw);
        if (mDroneToCenterPolyline != null) mDroneToCenterPolyline.remove();

        LatLng center = mMap.getCameraPosition().target;
        PolylineOptions options = new PolylineOptions();
        options.add(mDroneLatLng, center);
        options.width(10).color(Color.RED);
        mDroneToCenterPolyline = mMap.addPolyline(options);
    }

    /**
     * 0 is normal, 1 satellite and 2 terrain; any other value, or a call before the map exists,
     * changes nothing.
     */
    public void setMapType(int type) {
        switch (type) {
            case 0:
                if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case 1:
                if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 2:
                if (mMap != null) mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            default:
                break;
        }
    }

    /**
     * Recentres on the user marker while keeping tilt and bearing, with a zoom of at least 19:
     * zoom 15 becomes 19, and 20.5 stays 20.5.
     */
    public void moveMyLocation() {
        if (mMyMarker != null) {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(mMyMarker.getPosition(), cameraPosition.zoom > 19 ? cameraPosition.zoom : 19,
                            cameraPosition.tilt, cameraPosition.bearing));
            mMap.moveCamera(cameraUpdate);
        }
    }

    public void moveDroneLocation() {
        if (mDroneMarker != null) {
            CameraPosition cameraPosition = mMap.getCameraPosition();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(mDroneMarker.getPosition(), cameraPosition.zoom > 19 ? cameraPosition.zoom : 19,
                            cameraPosition.tilt, cameraPosition.bearing));
            mMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Returns false when no home marker exists yet; the dialog's retry loop depends on this
     * result.
     */
    public boolean moveHomePointLocation() {
        if (mHomeMarker == null) return false;
        CameraPosition cameraPosition = mMap.getCameraPosition();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(mHomeMarker.getPosition(), cameraPosition.zoom > 19 ? cameraPosition.zoom : 19,
                        cameraPosition.tilt, cameraPosition.bearing));
        mMap.moveCamera(cameraUpdate);
        return true;
    }

    /**
     * Only the bearing changes; target, zoom and tilt are kept.
     */
    public void rotate(float direction) {
        CameraPosition cameraPosition = mMap.getCameraPosition();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, direction));
        mMap.moveCamera(cameraUpdate);
    }

    public boolean isInit() {
        return init;
    }

    public boolean isMapReady() {
        return isMapReady;
    }

    /**
     * Changes of 2 degrees or less are ignored: from 90, an orientation of 92 does nothing, while
     * 93 rotates and stores 93.
     */
    public void setOrientation(int orientation) {
        if (isMapReady) {
            if (Math.abs(orientation - lastOrientation) > 2) {
                rotate(orientation);
                lastOrientation = orientation;
            }
        }
    }


    private OnUpdateCameraPositionListener mUpdateCameraPositionListener;

    public void setUpdateCameraPositionListener(OnUpdateCameraPositionListener l) {
        mUpdateCameraPositionListener = l;
    }

    /**
     * Receives the home-to-centre distance in metres after each processed camera idle.
     */
    public interface OnUpdateCameraPositionListener {
        void OnUpdateCameraPosition(float distance);
    }
}
