/*
 * Keeps one reused handle on the "default_config" preferences file. It stores the aircraft's last
 * known position, heading angle and save time there, next to generic boolean, string and int
 * accessors keyed by the caller. Coordinates go into long slots as raw double bits and come back
 * the same way, so savePlaneLastLocation and getPlaneLastLocation must stay paired.
 * savePlaneLastLocation also caches the coordinates in memory, and nextPlaneIndex checks that
 * cache before it advances its rotating index.
 */
package com.sj.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.LngLat;
import com.valdelix.baselibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {
    /**
     * Built by the first getInstance call and then reused for every later call.
     */
    private static SharedPreferencesUtils instance;
    private SharedPreferences sharedPreferences;
    /**
     * Set only by savePlaneLastLocation. It stays 0.0 until then, which makes nextPlaneIndex
     * refuse to advance.
     */
    private double lastLongitude;
    private double lastLatitude;
    @Deprecated
    private static int PLANE_INDEX = 0;
    private static String PLANE_INDEX_NAME = "planeIndex";
    private static String PLANE_LAST_LATITUDE = "planeLatitude";
    private static String PLANE_LAST_LONGITUDE = "planeLongitude";
    private static String PLANE_LAST_ANGLE="plane_angle";
    private static String SP_NAME = "default_config";
    private static String SAVE_TIME = "saveTime";
    private SharedPreferencesUtils() {
        // The first getInstance call reaches SJBaseApplication.getInstance(), so the application
        // object must exist by then.
        sharedPreferences = SJBaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
        return instance;
    }

    public boolean savePlaneLastLocation(double longitude, double latitude,int angle) {
        lastLongitude = longitude;
        lastLatitude = latitude;
        Editor editor = sharedPreferences.edit();
        // SharedPreferences has no double type, so the 64 bits go unchanged into a long. For
        // example, 1.0 is stored as 4607182418800017408 and decodes back exactly.
        editor.putLong(PLANE_LAST_LONGITUDE, Double.doubleToRawLongBits(longitude));
        editor.putLong(PLANE_LAST_LATITUDE, Double.doubleToRawLongBits(latitude));
        editor.putInt(PLANE_LAST_ANGLE,angle);
        editor.putLong(SAVE_TIME, System.currentTimeMillis());
        // commit writes synchronously and returns false if the write failed.
        return editor.commit();
    }

    public double[] getPlaneLastLocation() {
        // A missing key defaults to bit pattern 0, which decodes to 0.0, so an unsaved location
        // reads as {0.0, 0.0}.
        long long1 = sharedPreferences.getLong(PLANE_LAST_LONGITUDE, 0);
        long long2 = sharedPreferences.getLong(PLANE_LAST_LATITUDE, 0);
        double lastLongitude = Double.longBitsToDouble(long1);
        double lastLatitude = Double.longBitsToDouble(long2);
        return new double[]{lastLongitude, lastLatitude};
    }
    public int getLastAngle(){
        return sharedPreferences.getInt(PLANE_LAST_ANGLE,0);
    }
    public boolean nextPlaneIndex() {
        // Either cached coordinate equal to 0.0 counts as no saved location; nothing is written
        // and false is returned.
        if (0 == lastLongitude || 0 == lastLatitude)
            return false;
        PLANE_INDEX++;
        // Wraps after the fifth slot: 4 becomes 5 and is reset to 0.
        if (PLANE_INDEX >= 5)
            PLANE_INDEX = 0;
        LogUtils.i("nextPlaneIndex", PLANE_INDEX);
        Editor editor = sharedPreferences.edit();
        editor.putInt(PLANE_INDEX_NAME, PLANE_INDEX);
        return editor.commit();
    }

    public List<LngLat> getAllLocation() {
        List<LngLat> lngLats = new ArrayList<>();
        // Reads five slots whose keys carry the index as a suffix, for example "planeLongitude0"
        // to "planeLongitude4" and "saveTime0".
        for (int i = 0; i < 5; i++) {
            long long1 = sharedPreferences.getLong(PLANE_LAST_LONGITUDE + i, 0);
            long long2 = sharedPreferences.getLong(PLANE_LAST_LATITUDE + i, 0);
            long saveTime = sharedPreferences.getLong(SAVE_TIME + i, 0);
            double lastLongitude = Double.longBitsToDouble(long1);
            double lastLatitude = Double.longBitsToDouble(long2);
            // Tests the raw bits, not the decoded doubles. A slot is skipped when either
            // coordinate was never stored, so the list can be empty.
            if (0 != long1 && 0 != long2) {
                lngLats.add(new LngLat(lastLongitude, lastLatitude, saveTime));
            }
        }
        return lngLats;
    }

    public void setBooleanValue(String key, Boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void setStringValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String getStringValue(String key) {
        // Returns an empty string, not null, for an absent key.
        return sharedPreferences.getString(key, "");
    }

    public void setIntValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public int getIntValue(String key) {
        return sharedPreferences.getInt(key, 0);
    }
}
