/*
 * A Thread that is fed by location updates and starts itself on the first fix. startLocation
 * registers it with LocationUtils. Each onLocationChanged then stores the fix in fields, saves
 * longitude and latitude to SharedPreferences, starts the thread once, and notifies an optional
 * listener. Subclasses supply run() and read these fields and the follow flag on each pass. cancel
 * unregisters the listener, clears isRun and interrupts the thread, which ends the subclass loop.
 */
package com.sj.baselibrary.thread;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.sj.baselibrary.utils.SharedPreferencesUtils;
import com.sj.baselibrary.utils.LocationUtils;

public class BaseFollowThread extends Thread implements LocationListener {

    public interface OnLocationChangedListener {
        void onLocation(Location location);
    }

    protected LocationUtils locationUtils;

    protected volatile double longitude, latitude;

    /**
     * accuracy stays at 100 and bearing at 0 until the first fix replaces them.
     */
    protected volatile float bearing = 0.0f, accuracy = 100f;//精度

    /**
     * starting guards start(), which the Thread class allows only once per object. isRun is the
     * loop condition that subclasses check and cancel clears.
     */
    protected boolean starting = false, isRun = true;

    protected volatile Location myLocation;

    protected OnLocationChangedListener onLocationChangedListener;

    public SharedPreferencesUtils sharedPreferencesUtils;

    protected BaseFollowThread(Context context) {
        super();
        locationUtils = new LocationUtils(context);
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
    }

    protected boolean follow;

    /**
     * Nothing is sent until this has been called and a first fix has arrived, because only
     * onLocationChanged starts the thread.
     */
    public void startLocation() {
        locationUtils.setLocationListener(this);
    }

    /**
     * Removes the listener first, so no later fix can reach start(). The interrupt wakes a
     * subclass that is sleeping between sends.
     */
    public void cancel() {
        locationUtils.removeLocationListener(this);
        isRun = false;
        interrupt();
    }

    /**
     * 设置跟随状态
     */
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * 获取跟随状态
     */
    public boolean isFollow() {
        return follow;
    }

    /**
     * 精度值
     */
    public float getAccuracy() {
        return accuracy;
    }


    public Location getMyLocation() {
        return myLocation;
    }


    @Override
    public void onLocationChanged(Location location) {
        myLocation = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        bearing = location.getBearing();
        if (location != null) {
            // The values are stored as strings under the keys "getLongitude" and "getLatitude",
            // and each new fix overwrites them.
            sharedPreferencesUtils.setStringValue("getLongitude", String.valueOf(location.getLongitude()));
            sharedPreferencesUtils.setStringValue("getLatitude", String.valueOf(location.getLatitude()));
        }
        // The first fix starts the thread. Later fixes only refresh the fields that the running
        // loop reads.
        if (!starting) {
            start();
            starting = true;
        }
        if (onLocationChangedListener != null)
            onLocationChangedListener.onLocation(location);
    }

    public void setOnLocationChangedListener(OnLocationChangedListener onLocationChangedListener) {
        this.onLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {
    }

}
