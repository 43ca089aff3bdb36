/*
 * Settings of the album screens. The application fills them once through the fluent builder
 * (language, whether the aircraft's album is shown, the activity that plays an mp4);
 * MediaActivity sets savePath, where downloads are written, from its intent.
 */
package com.bravetra.entity;

import java.util.Locale;

public class Setting {

    //下载保存目录
    public static String savePath = "";
    //遥控器相册每行显示数量
    public static int spanCountRemote = 4;

    private static Locale locale;
    private static boolean showRemoteAlbum;
    private static Class<?> mp4Class;

    private static final Setting INSTANCE = new Setting();

    private Setting() {
    }

    public static Setting getInstance() {
        return INSTANCE;
    }

    //相册界面的语言
    public Setting locale(Locale locale) {
        Setting.locale = locale;
        return this;
    }

    //是否显示遥控器（飞机）相册
    public Setting showRemoteAlbum(boolean show) {
        Setting.showRemoteAlbum = show;
        return this;
    }

    //播放 mp4 的界面
    public Setting mp4(Class<?> activityClass) {
        Setting.mp4Class = activityClass;
        return this;
    }

    public static Locale getLocale() {
        return locale;
    }

    public static boolean isShowRemoteAlbum() {
        return showRemoteAlbum;
    }
}
