/*
 * Keeps the phone's own position and satellite count for the no-fly-zone features and announces
 * changes over EventBus. init, once fine-location permission is granted, creates the LocationUtils
 * source with mLocationListener and registers the GNSS callback. The listener then updates
 * mMyLocation and NFZAirspaceMonitor on each fix, and the callback counts the satellites used in
 * the fix. The first known position, whether last-known at init or the first fix afterwards, also
 * triggers the China check and loading of zone data.
 */
package com.sj.baselibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sj.baselibrary.model.AttributeEvent;
import com.sj.baselibrary.nfz.LocationChinaChecker;
import com.sj.baselibrary.nfz.NFZAirspaceDataManager;
import com.sj.baselibrary.nfz.NFZAirspaceMonitor;
import com.valdelix.baselibrary.log.LogManager;

import org.greenrobot.eventbus.EventBus;

public class LocationUpdateManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile LocationUpdateManager mInstance;

    private LocationManager mLocationManager;
    private Location mMyLocation;

    private LocationUpdateManager() {
    }

    public static LocationUpdateManager getInstance() {
        if (mInstance == null) {
            synchronized (LocationUpdateManager.class) {
                if (mInstance == null) {
                    mInstance = new LocationUpdateManager();
                }
            }
        }
        return mInstance;
    }

    private LocationUtils mLocationUtils;

    /**
     * Without permission it returns before creating anything, so a later call after permission is
     * granted still sets up. The null checks mean repeated calls attach the listener and the GNSS
     * callback only once, and any exception is logged rather than thrown.
     */
    public void init(Context context) {
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogManager.getInstance().addDisplayLog("设备GPS定位:无定位权限");
                return;
            }

            if (mLocationUtils == null) {
                mLocationUtils = new LocationUtils(context);
                mLocationUtils.setLocationListener(mLocationListener);
                mMyLocation = mLocationUtils.getLastKnownLocation();
                if (mMyLocation != null) {
                    LogManager.getInstance().addDisplayLog(String.format("设备GPS坐标:[%s]", mMyLocation));
                    //确认是不是在中国
                    LocationChinaChecker.getInstance().checkerInChina(mMyLocation.getLatitude(), mMyLocation.getLongitude());
                }
                // Runs even when the last-known location is null; mMyLocation then stays null, so
                // the first fix in mLocationListener takes the first-location path.
                NFZAirspaceDataManager.getInstance().loadZoneData(mMyLocation);
                NFZAirspaceMonitor.getInstance().setMyLocation(mMyLocation);
            }

            if (mLocationManager == null) {
                mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                mLocationManager.registerGnssStatusCallback(mGNSSCallback);
            }
            LogManager.getInstance().addDisplayLog("设备GPS定位:初始化成功");
        } catch (Exception e) {
            LogManager.getInstance().addDisplayLog("设备GPS定位:初始化异常");
            e.printStackTrace(System.err);
            LogManager.getInstance().addExceptionLog(e);
        }
    }


    /**
     * 获取手机最后的定位信息
     */

    public Location getLastKnownLocation() {
        // Returns null until init has run with permission; otherwise asks LocationUtils again
        // instead of returning mMyLocation.
        if (mLocationUtils == null) {
            return null;
        }
        return mLocationUtils.getLastKnownLocation();
    }


    /**
     * A null mMyLocation marks the first fix: zone data is loaded only if none has been drawn yet,
     * and the China check runs once here rather than on every update.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            if (mMyLocation == null) {
                if (!NFZAirspaceDataManager.getInstance().isHasDrawerZone()) {
                    LogManager.getInstance().addDisplayLog("重定位后，读取禁飞区数据");
                    NFZAirspaceDataManager.getInstance().loadZoneData(location);
                }
                //确认是不是在中国
                LocationChinaChecker.getInstance().checkerInChina(location.getLatitude(), location.getLongitude());
            }
            mMyLocation = location;
            NFZAirspaceMonitor.getInstance().setMyLocation(location);
            LogManager.getInstance().addDisplayLog(String.format("设备GPS坐标:[%s]", location));
            // Posted after the fields are updated, so subscribers see the new position through
            // getMyLocation.
            EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_IPAD_LOCATION_CHANGE);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            LocationListener.super.onProviderEnabled(provider);
            LogManager.getInstance().addDisplayLog("onProviderEnabled : " + provider);
            EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_IPAD_LOCATION_PROVIDER_ENABLED);
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            LocationListener.super.onProviderDisabled(provider);
            LogManager.getInstance().addDisplayLog("onProviderDisabled : " + provider);
            EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_IPAD_LOCATION_PROVIDER_DISABLED);
        }
    };

    /**
     * Number of satellites used in the latest fix, 0 until the first status callback.
     */
    protected int mSatelliteNumber = 0;

    public int getSatelliteNumber() {
        return mSatelliteNumber;
    }

    private final GnssStatus.Callback mGNSSCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            // Counts only satellites marked usedInFix, e.g. 12 reported with 8 used gives 8; a
            // status with no satellites resets the count to 0.
            if (status.getSatelliteCount() > 0) {
                int counter = 0;
                for (int i = 0; i < status.getSatelliteCount(); i++) {
                    if (status.usedInFix(i)) {
                        counter++;
                    }
                }
                mSatelliteNumber = counter;
            } else {
                mSatelliteNumber = 0;
            }
            LogManager.getInstance().addDisplayLog("设备GPS数量：" + mSatelliteNumber);
            EventBus.getDefault().post(AttributeEvent.ATTRIBUTE_IPAD_LOCATION_SATELLITE);
        }
    };


    /**
     * Latest fix, or the last-known location read in init; null until either exists.
     */
    public Location getMyLocation() {
        return mMyLocation;
    }
}
