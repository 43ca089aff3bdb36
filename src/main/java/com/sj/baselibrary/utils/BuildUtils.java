/*
 * Build-variant questions answered from the app's generated BuildConfig: debug build, release
 * build, and the alternate ("super alt") channel, i.e. any channel other than NORMAL.
 */
package com.sj.baselibrary.utils;

import com.valdelix.macrochip.sj.gps.pro.BuildConfig;

public class BuildUtils {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static boolean isRelease() {
        return "release".equals(BuildConfig.BUILD_TYPE);
    }

    public static boolean isSuperAlt() {
        return !"NORMAL".equals(BuildConfig.CHANNEL);
    }
}
