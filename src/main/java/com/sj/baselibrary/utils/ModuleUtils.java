/*
 * Tells which app variant is running by comparing the application's package name with fixed
 * package ids. Three ids count as the SJ variant, and one id each matches ZhuoYou and Loolinn. The
 * name is read again on every call, and the application context from AppUtils must already be
 * available.
 */
package com.sj.baselibrary.utils;

import com.valdelix.baselibrary.utils.AppUtils;

public class ModuleUtils {
    private static final String SJ_F_PRO = "com.valdelix.macrochip.sj.f.pro";
    private static final String SJ_F_PRO_BETA = "com.valdelix.macrochip.sj.f.pro.beta";
    private static final String UFO2 = "com.valdelix.macrochip.sj.f.pro2";
    private static final String LOOLINN = "com.valdelix.macrochip.sj.loolinn";
    private static final String ZHUO_YOU = "com.valdelix.macrochip.sj.zhuo.you";

    public static boolean isSJ() {
        String packageName = AppUtils.getApplicationContext().getPackageName();
        return packageName.equals(SJ_F_PRO) || packageName.equals(UFO2) || packageName.equals(SJ_F_PRO_BETA);
    }

    public static boolean isZhuoYou() {
        String packageName = AppUtils.getApplicationContext().getPackageName();
        return packageName.equals(ZHUO_YOU);
    }

    public static boolean isLoolinn() {
        String packageName = AppUtils.getApplicationContext().getPackageName();
        return packageName.equals(LOOLINN);
    }
}
