/* Replacement of GSYVideoPlayer's exo2 Exo2PlayerManager (not served here): the engine name MyApplication hands to PlayerFactory; playback itself goes through android.widget.VideoView. */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
