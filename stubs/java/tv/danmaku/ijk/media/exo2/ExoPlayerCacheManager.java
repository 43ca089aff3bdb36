/* Replacement of GSYVideoPlayer's exo2 ExoPlayerCacheManager (not served here): the cache name MyApplication hands to CacheFactory; android.widget.VideoView streams without one. */
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
