/*
 * Facts about the phone itself.
 */
package com.valdelix.baselibrary.utils;

import android.os.Build;

public class SystemUtil {

    /** The phone's brand, e.g. "samsung". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
