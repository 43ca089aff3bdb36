/*
 * Holds flight and app settings in two stores behind one lazily built instance. Values that differ
 * per aircraft model (novice mode, distance and altitude limits, return altitude, update-interrupt
 * flag) go to ACache under keys prefixed with SJBaseApplication.DRONE_TYPE, so changing that type
 * switches the whole set. Everything else sits in the "fly_param4" SharedPreferences file under
 * fixed keys. Most of those setters use commit and return whether the write succeeded, and getters
 * fall back to the constants below when nothing is stored.
 */
package com.sj.baselibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.cache.ACache;
import com.sj.baselibrary.model.ZoneSetting;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;

/**
 * 描述：SharedPreference管理类
 */
public class SpManager {
    /**
     * Per-model store, read and written only through keys built as DRONE_TYPE + "_" + name.
     */
    private ACache mACache;
    private SharedPreferences sharedPreferences;
    /**
     * Changing this name points to a new, empty file, so every SharedPreferences-backed setting
     * would revert to its default.
     */
    private static final String SP_NAME = "fly_param4";
    private static final String NOVICE = "novice";
    private static final String DISTANCE = "distance";
    private static final String FLY_ALTITUDE = "fly_altitude";
    private static final String RETURN_ALTITUDE = "return_altitude";
    private static final String SHOW_TEXT_HINT = "show_text_hint";
    private static final String SHOW_FLY_LINE = "show_fly_line";
    private static final String OPEN_AUDIO = "open_audio";
    private static final String UNIT = "unit";
    private static final String WATERMARK = "watermark";
    private static final String UPDATE_INTERRUPT = "update_interrupt";
    private static final String SHOW_EMAIL_COUNT = "show_email_count";
    private static final String CLICK_EMAIL_COUNT = "click_email_count";
    private static final String SHOW_DIALOG_COUNT = "show_dialog_count";
    private static final String PHOTO_QUALITY = "photo_quality";
    private static final String DRONE_TYPE = "drone_type";
    private static final String ZONE_SETTING_JSON = "zone_setting_json";
    /**
     * Saved home longitudes are stored under this exact string, so it must stay as written.
     */
    private static final String DRONE_HONE_LONGITUDE = "drone_hone_longitude";
    private static final String DRONE_HOME_LATITUDE = "drone_home_latitude";
    private static final String DRONE_SERIAL_NUMBER = "drone_serial_number";
    private static final String UPDATE_PTZ = "UPDATE_PTZ";
    private static final String TF_RESOLUTION = "tf_resolution";
    private static final String SUPER_ALT = "super_alt";

    /**
     * 默认新手模式
     */
    private static final boolean DEFAULT_NOVICE= true;
    /**
     * 默认限制距离30m
     */
    public static final int DEFAULT_DISTANCE= 30;
    /**
     * 默认限制高度30m
     */
    public static final int DEFAULT_FLY_ALTITUDE= 30;
    /**
     * 默认返航高度
     */
    public static final int DEFAULT_RETURN_ALTITUDE= 20;
    /**
     * 默认升级不中断
     */
    private static final boolean UPDATE_INTERRUPT_FLAG= false;

    /**
     * 照片质量
     * 4K
     */
    public static final int PHOTO_QUALITY_4K= 0;
    /**
     * 照片质量
     * 6K
     */
    public static final int PHOTO_QUALITY_6K= 5;

    /**
     * 水印类型-无水印
     */
    public static final int UNIT_NO_WATERMARK= 11;
    /**
     * 水印类型-普通水印
     */
    public static final int UNIT_NORMAL_WATERMARK= 12;
    /**
     * 水印类型-航线水印
     */
    public static final int UNIT_FLIGHT_WATERMARK= 13;

    /**
     * 单位-公制米/秒
     */
    public static final int UNIT_METRIC_SYSTEM_MS= 10; //公制
    /**
     * 单位-公制千米/小时
     */
    public static final int UNIT_METRIC_SYSTEM_KMH =15;
    /**
     * 单位-英制
     */
    public static final int UNIT_BRITISH_SYSTEM= 5; //英制

    /**
     * TF card recording resolution codes. getTFResolution falls back to TF_RESOLUTION_4K, and
     * isTFResolution4K matches only that code, not TF_RESOLUTION_4K30.
     */
    public static final int TF_RESOLUTION_4K = 3;
    public static final int TF_RESOLUTION_1080P = 2;
    public static final int TF_RESOLUTION_27K = 1;
    public static final int TF_RESOLUTION_4K30 = 4;

    private SpManager() {
        mACache = ACache.get(SJBaseApplication.getInstance().getApplicationContext());
        // Both stores are opened from the application context rather than an Activity.
        sharedPreferences = SJBaseApplication.getInstance().getApplicationContext().getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
    }

    private static SpManager instance;

    /**
     * The first call runs the constructor, which opens both stores through SJBaseApplication.
     */
    public static SpManager getInstance() {
        if (null == instance) {
            instance = new SpManager();
        }
        return instance;
    }

    public void setUpdateInterrupt(boolean isUpdateInterrupt) {
        // Key example: with DRONE_TYPE 7 this builds "7_update_interrupt", so each model keeps its
        // own entry.
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(UPDATE_INTERRUPT);
        // The boolean is boxed and stored as an object, and isUpdateInterruptFlag casts it back.
        mACache.put(key.toString(), isUpdateInterrupt);
    }

    public boolean isUpdateInterruptFlag() {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(UPDATE_INTERRUPT);
        // The unboxing cast needs the cached object to be a Boolean; UPDATE_INTERRUPT_FLAG (false)
        // is passed as the fallback.
        return (boolean) mACache.getAsObject(key.toString(),UPDATE_INTERRUPT_FLAG);
    }

    public void setNovice(boolean isNovice) {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(NOVICE);
        mACache.put(key.toString(), isNovice);
    }
    public boolean isNovice() {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(NOVICE);
        // DEFAULT_NOVICE (true) is the fallback, so a model with nothing stored reads as novice.
        return (boolean) mACache.getAsObject(key.toString(), DEFAULT_NOVICE);
    }

    public void setDistance(int distance) {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(DISTANCE);
        mACache.put(key.toString(), distance);
    }
    public int getDistance() {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(DISTANCE);
        // The cast needs an Integer in the cache; DEFAULT_DISTANCE (30) is the fallback.
        return (int) mACache.getAsObject(key.toString(), DEFAULT_DISTANCE);
    }

    public void setFlyAltitude(int flyAltitude) {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(FLY_ALTITUDE);
        mACache.put(key.toString(), flyAltitude);
    }
    public int getFlyAltitude() {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(FLY_ALTITUDE);
        // The fallback is DEFAULT_FLY_ALTITUDE (30), read under this model's own key.
        return (int) mACache.getAsObject(key.toString(), DEFAULT_FLY_ALTITUDE);
    }

    public void setReturnAltitude(int returnAltitude) {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(RETURN_ALTITUDE);
        mACache.put(key.toString(), returnAltitude);
    }
    public int getReturnAltitude() {
        StringBuilder key = new StringBuilder();
        key.append(SJBaseApplication.DRONE_TYPE);
        key.append("_");
        key.append(RETURN_ALTITUDE);
        // The fallback is DEFAULT_RETURN_ALTITUDE (20), below the default fly altitude.
        return (int) mACache.getAsObject(key.toString(), DEFAULT_RETURN_ALTITUDE);
    }

    public boolean setShowTextHint(boolean showTextHint) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_TEXT_HINT, showTextHint);
        // Returns the commit result, which is false when the write fails.
        return editor.commit();
    }
    public boolean isShowTextHint() {
        // Defaults to true, so hints show until they are switched off.
        return sharedPreferences.getBoolean(SHOW_TEXT_HINT, true);
    }

    public boolean setShowFlyLine(boolean showFlyLine) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_FLY_LINE, showFlyLine);
        return editor.commit();
    }
    public boolean isShowFlyLine() {
        return sharedPreferences.getBoolean(SHOW_FLY_LINE, true);
    }

    public boolean setOpenAudio(boolean openAudio) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(OPEN_AUDIO, openAudio);
        return editor.commit();
    }

    public boolean isOpenAudio() {
        return sharedPreferences.getBoolean(OPEN_AUDIO, true);
    }

    public boolean setUnit(int unit) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(UNIT, unit);
        return editor.commit();
    }
    public int getUnit() {
        // The default depends on the device locale: metric m/s (10) for Chinese, imperial (5)
        // otherwise. Once setUnit has stored a value, the locale no longer matters.
        if (AppUtils.isChinese()) {
            return sharedPreferences.getInt(UNIT, UNIT_METRIC_SYSTEM_MS);
        }
        return sharedPreferences.getInt(UNIT, UNIT_BRITISH_SYSTEM);
    }

    public boolean setWaterMark(int waterMark) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(WATERMARK, waterMark);
        return editor.commit();
    }
    public int getWaterMark() {
        // Defaults to no watermark (11).
        return sharedPreferences.getInt(WATERMARK, UNIT_NO_WATERMARK);
    }

    public boolean setPhotoQuality(int photoQuality) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(PHOTO_QUALITY, photoQuality);
        return editor.commit();
    }

    public int getPhotoQuality() {
        return sharedPreferences.getInt(PHOTO_QUALITY, PHOTO_QUALITY_4K);
    }

    public boolean setDroneType(int droneType) {
        Editor edit = sharedPreferences.edit();
        return edit.putInt(DRONE_TYPE, droneType).commit();
    }

    public int getDroneType() {
        // With nothing stored, it returns the current SJBaseApplication.DRONE_TYPE instead of a
        // fixed constant.
        return sharedPreferences.getInt(DRONE_TYPE, SJBaseApplication.DRONE_TYPE);
    }

    public boolean setShowEmailCount(int count) {
        Editor edit = sharedPreferences.edit();
        return edit.putInt(SHOW_EMAIL_COUNT, count).commit();
    }

    public int getShowEmailCount() {
        return sharedPreferences.getInt(SHOW_EMAIL_COUNT, 0);
    }

    public boolean setShowDialogCount(int count) {
        Editor edit = sharedPreferences.edit();
        return edit.putInt(SHOW_DIALOG_COUNT, count).commit();
    }

    public int getClickEmailCount() {
        return sharedPreferences.getInt(CLICK_EMAIL_COUNT, 0);
    }

    public boolean setClickEmailCount(int count) {
        Editor edit = sharedPreferences.edit();
        return edit.putInt(CLICK_EMAIL_COUNT, count).commit();
    }

    public int getShowDialogCount() {
        return sharedPreferences.getInt(SHOW_DIALOG_COUNT, 0);
    }

    public void saveZoneSettingBean(ZoneSetting zoneSetting){
        String zoneSettingJson = new Gson().toJson(zoneSetting);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(ZONE_SETTING_JSON,zoneSettingJson);
        // apply writes in the background and reports nothing, unlike the commit-based setters.
        edit.apply();
    }

    public ZoneSetting getZoneSetting(){
        // Starts from a newly built ZoneSetting, so callers get an object rather than null when no
        // JSON is stored.
        ZoneSetting zoneSetting = new ZoneSetting();
        String json = sharedPreferences.getString(ZONE_SETTING_JSON, "");
        // Only non-empty JSON is parsed, and Gson parse errors propagate to the caller.
        if (!ObjectUtils.isEmpty(json)) {
            zoneSetting = new Gson().fromJson(json, ZoneSetting.class);
        }
        return zoneSetting;
    }

    public boolean saveDroneSerialNumber(String serialNumber){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DRONE_SERIAL_NUMBER,serialNumber);
        return editor.commit();
    }

    /**
     * save home longitude and latitude
     * @param longitude longitude
     * @param latitude latitude
     */
    public boolean saveDroneHomeLocation(double longitude, double latitude) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as raw double bits in long slots, because SharedPreferences has no double type;
        // getDroneHomeLocation reverses this.
        editor.putLong(DRONE_HONE_LONGITUDE, Double.doubleToRawLongBits(longitude));
        editor.putLong(DRONE_HOME_LATITUDE, Double.doubleToRawLongBits(latitude));
        return editor.commit();
    }

    public double[] getDroneHomeLocation(){
        // Absent keys give bits 0, which decode to 0.0, so a home never saved reads as {0.0, 0.0}.
        long long1 = sharedPreferences.getLong(DRONE_HONE_LONGITUDE, 0);
        long long2 = sharedPreferences.getLong(DRONE_HOME_LATITUDE, 0);
        double lastLongitude = Double.longBitsToDouble(long1);
        double lastLatitude = Double.longBitsToDouble(long2);
        return new double[]{lastLongitude, lastLatitude};
    }

    public String getDroneSerialNumber(){
        // Returns null, not an empty string, when no serial number has been saved.
        return sharedPreferences.getString(DRONE_SERIAL_NUMBER,null);
    }

    /**
     * @param tfResolution TF卡录像分辨率
     */
    @SuppressLint("ApplySharedPref")
    public boolean setTFResolution(int tfResolution) {
        Editor editor = sharedPreferences.edit();
        editor.putInt(TF_RESOLUTION, tfResolution);
        return editor.commit();
    }

    public int getTFResolution() {
        // Defaults to TF_RESOLUTION_4K (3).
        return sharedPreferences.getInt(TF_RESOLUTION, TF_RESOLUTION_4K);
    }

    public boolean isTFResolution4K() {
        return getTFResolution() == TF_RESOLUTION_4K;
    }

    public boolean setSuperAlt(boolean superAlt) {
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(SUPER_ALT, superAlt);
        return editor.commit();
    }
    public boolean isSuperAlt() {
        // Off until explicitly enabled.
        return sharedPreferences.getBoolean(SUPER_ALT, false);
    }
}
