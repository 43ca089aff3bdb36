/* Replacement of GSYVideoPlayer's CacheFactory (not served here): records the cache the app picks; this player streams through android.widget.VideoView without one. */
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    private static Class<?> sCacheManager;

    public static void setCacheManager(Class<?> cacheManager) {
        sCacheManager = cacheManager;
    }
}
