/*
 * Holds the Application given to init and answers questions about the app from it: its label,
 * version name, package name, whether it is debuggable and whether its locale is Chinese. Every
 * method except init needs init to have run.
 */
package com.valdelix.baselibrary.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getApplicationContext() {
        return application;
    }

    /** The manifest's application label. */
    public static String getAppName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    /** The manifest's versionName, or "" when the package cannot be read. */
    public static String getVersionName() {
        try {
            String name = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getApplicationId() {
        return application.getPackageName();
    }

    public static boolean isDebug() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True when the app's current locale language is Chinese. */
    public static boolean isChinese() {
        return "zh".equals(application.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
