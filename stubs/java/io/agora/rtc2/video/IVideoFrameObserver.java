/* Stand-in of Agora RTC 4.x's IVideoFrameObserver (Agora RTC is not served here): receives video frames at the positions it observes. */
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

public interface IVideoFrameObserver {

    int PROCESS_MODE_READ_ONLY = 0;

    int VIDEO_PIXEL_I420 = 1;

    /** A bit of getObservedFramePosition: remote video just before it is drawn. */
    int POSITION_PRE_RENDERER = 1 << 1;

    boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame);

    boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame);

    boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId);

    boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame);

    int getVideoFrameProcessMode();

    int getVideoFormatPreference();

    boolean getRotationApplied();

    boolean getMirrorApplied();

    int getObservedFramePosition();
}
