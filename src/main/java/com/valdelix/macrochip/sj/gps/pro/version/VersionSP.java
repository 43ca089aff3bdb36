/*
 * Keeps the last version descriptor JSON that VersionManager received, in its own
 * SharedPreferences file, so the update check can replay it offline.
 */
package com.valdelix.macrochip.sj.gps.pro.version;

import android.app.Activity;
import android.content.SharedPreferences;

import com.valdelix.macrochip.sj.gps.pro.app.MyApplication;

public class VersionSP {

    private static final String SP_NAME = "version";
    private static final String JSON = "json";

    private static VersionSP instance;
    private final SharedPreferences sharedPreferences;

    private VersionSP() {
        sharedPreferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
    }

    public static synchronized VersionSP getInstance() {
        if (null == instance) {
            instance = new VersionSP();
        }
        return instance;
    }

    public String getJson() {
        return sharedPreferences.getString(JSON, "");
    }

    public void putJson(String json) {
        sharedPreferences.edit().putString(JSON, json).apply();
    }
}
