/* Replacement of GSYVideoPlayer's StandardGSYVideoPlayer view (not served here): a frame holding an android.widget.VideoView that plays the video, with the platform's MediaController as its controls. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class StandardGSYVideoPlayer extends FrameLayout {

    /** Plays the stream, centred in the frame. */
    private final VideoView mVideoView;
    /** Where onVideoPause left off: the VideoView drops its player while the screen is away. */
    private int mPausedPosition = -1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        mVideoView.setMediaController(new MediaController(context));
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Names the video to play. The VideoView streams the URL as it plays (no cache: cacheWithPlay
     * has nothing to turn on) and the frame has no title bar to show the title in.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url == null || url.isEmpty()) return false;
        mPausedPosition = -1;
        mVideoView.setVideoURI(Uri.parse(url));
        return true;
    }

    /** Starts playing the video given to setUp (as soon as it is prepared). */
    public void startPlayLogic() {
        mVideoView.start();
    }

    public void onVideoPause() {
        if (mVideoView.isPlaying()) {
            mPausedPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    /** Plays on from where onVideoPause stopped; a video not paused there is left as it is. */
    public void onVideoResume() {
        if (mPausedPosition >= 0) {
            mVideoView.seekTo(mPausedPosition);
            mVideoView.start();
            mPausedPosition = -1;
        }
    }

    /** Stops playing and frees the media player. */
    public void release() {
        mVideoView.stopPlayback();
    }
}
