/*
 * Holds the string keys for cached values: no-fly circle state and position, log-creation count,
 * order logs, order video and photo entries, and an SD storage entry.
 */
package com.sj.baselibrary.cache;

public class CacheConstants {
    public static final String NO_FLY_HAS_CIRCLE = "no_fly_has_circle";
    public static final String NO_FLY_LAT = "no_fly_lat";
    public static final String NO_FLY_LON = "no_fly_lon";
    public static final String CREATE_LOG_COUNT = "CreateLogCount";
    public static final String ORDER_LOG = "order_log";
    public static final String ORDER_LOG_LAST = "order_log_last";
    public static final String ORDER_VIDEO = "order_video";
    public static final String ORDER_PHOTO = "order_photo";

    public static final String SD_STORAGE = "sd_storage";
}
