/*
 * Classifies a latitude/longitude as inside or outside China by taking a coarse rectangle and
 * excluding five rough neighbour regions. The last result is remembered in a
 * double-checked-locking singleton. checkerInChina both returns the answer and stores it, so
 * isInChina reports the most recent check, and true before any check has run.
 */
package com.sj.baselibrary.nfz;

public class LocationChinaChecker {
    private static volatile LocationChinaChecker instance;
    private static final double MIN_LATITUDE = 18.0;
    private static final double MAX_LATITUDE = 53.55;
    private static final double MIN_LONGITUDE = 73.66;
    private static final double MAX_LONGITUDE = 135.05;
    /**
     * Starts as true and is updated by every checkerInChina call.
     */
    private boolean isInChina = true;

    private LocationChinaChecker() {
        // Private constructor to prevent instantiation
    }

    public static LocationChinaChecker getInstance() {
        // Double-checked locking: volatile on instance ensures other threads see a fully
        // constructed object, and the lock is taken only while it is still null.
        if (instance == null) {
            synchronized (LocationChinaChecker.class) {
                if (instance == null) {
                    instance = new LocationChinaChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 检查给定的经纬度是否在中国大陆范围内
     * 使用简化的边界排除周边国家区域
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return 如果在中国大陆范围内返回true，否则返回false
     */
    public boolean checkerInChina(double latitude, double longitude) {

        // The rectangle bounds are inclusive, so points exactly on them pass this stage.
        boolean inChina = latitude >= MIN_LATITUDE && latitude <= MAX_LATITUDE &&
                longitude >= MIN_LONGITUDE && longitude <= MAX_LONGITUDE;

        if (!inChina) {
            // 如果在基本范围之外，直接返回false
            updateStatus(false, latitude, longitude);
            return false;
        }

        // 简化的边界模拟，只排除最明显的海外区域
        if (isNorthKorea(latitude, longitude) || isRussia(latitude, longitude) ||
                isMongolia(latitude, longitude) || isVietnam(latitude, longitude) ||
                isMyanmar(latitude, longitude)) {
            // Any exclusion match wins. The region tests use strict bounds, so a point exactly on
            // a region's edge stays counted as inside.
            inChina = false;
        }

        updateStatus(inChina, latitude, longitude);
        return inChina;
    }

    /**
     * 检查是否在北朝鲜的主要区域
     */
    private boolean isNorthKorea(double latitude, double longitude) {
        return latitude > 38.0 && longitude > 127.0 && longitude < 130.0 && latitude < 43.0;
    }

    /**
     * 检查是否在俄罗斯的主要区域
     */
    private boolean isRussia(double latitude, double longitude) {
        // e.g. (50, 133) is excluded, while (50, 131) is not.
        return latitude > 48.0 && longitude > 132.0;
    }

    /**
     * 检查是否在蒙古的主要区域
     */
    private boolean isMongolia(double latitude, double longitude) {
        // The last term cuts a diagonal corner; e.g. at longitude 100 only latitudes above 44 (and
        // below 52) are excluded.
        return latitude > 41.0 && latitude < 52.0 && longitude > 97.0 && longitude < 116.0 && latitude > longitude - 56.0;
    }

    /**
     * 检查是否在越南的主要区域
     */
    private boolean isVietnam(double latitude, double longitude) {
        // Because of MIN_LATITUDE, only the band from 18 up to 20 can ever reach this test.
        return latitude < 20.0 && longitude > 105.0 && longitude < 110.0;
    }

    /**
     * 检查是否在缅甸的主要区域
     */
    private boolean isMyanmar(double latitude, double longitude) {
        // The diagonal limit lowers as longitude drops; e.g. at longitude 98, only latitudes below
        // 23 are excluded.
        return latitude > 20.0 && latitude < 28.0 && longitude > 92.0 && longitude < 100.0 && latitude < 0.5 * longitude - 26.0;
    }

    private void updateStatus(boolean newStatus, double latitude, double longitude) {
        // Assigns only when the status changes, which leaves the same final value as assigning
        // unconditionally.
        if (this.isInChina != newStatus) {
            this.isInChina = newStatus;
        }
    }

    public boolean isInChina() {
        return isInChina;
    }

}
