/* Stand-in of Agora RTC 4.x's RtcEngine (a cloud service, not served here): joins channels of the in-process io.agora.loopback.LoopbackHub and hands remote video frames to the registered observer; no network. */
package io.agora.rtc2;

import io.agora.base.VideoFrame;
import io.agora.loopback.LoopbackHub;
import io.agora.rtc2.video.IVideoFrameObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = 2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = 17;

    private final IRtcEngineEventHandler mHandler;
    private volatile IVideoFrameObserver mObserver;
    private volatile boolean mVideoEnabled;
    private volatile boolean mSubscribeVideo;
    private volatile String mChannel;
    private String mAccount;

    private final LoopbackHub.RtcPeer mPeer = new LoopbackHub.RtcPeer() {
        @Override
        public void onUserJoined(int uid, String account) {
            if (mHandler == null) return;
            mHandler.onUserJoined(uid, 0);
            UserInfo info = new UserInfo();
            info.uid = uid;
            info.userAccount = account;
            mHandler.onUserInfoUpdated(uid, info);
        }

        @Override
        public void onUserOffline(int uid) {
            if (mHandler != null) mHandler.onUserOffline(uid, 0);
        }

        /** Remote video reaches the observer when video is on, it is subscribed, and the observer watches the pre-render position. */
        @Override
        public void onVideoFrame(String channel, int uid, VideoFrame frame) {
            IVideoFrameObserver observer = mObserver;
            if (observer == null || !mVideoEnabled || !mSubscribeVideo || !channel.equals(mChannel)) return;
            if ((observer.getObservedFramePosition() & IVideoFrameObserver.POSITION_PRE_RENDERER) == 0) return;
            observer.onRenderVideoFrame(channel, uid, frame);
        }
    };

    private RtcEngine(RtcEngineConfig config) {
        mHandler = config.mEventHandler;
    }

    public static RtcEngine create(RtcEngineConfig config) {
        return new RtcEngine(config);
    }

    public static String getSdkVersion() {
        return "loopback";
    }

    public static String getErrorDescription(int error) {
        switch (error) {
            case Constants.ERR_OK:
                return "no error";
            case ERR_INVALID_ARGUMENT:
                return "invalid argument";
            case ERR_JOIN_CHANNEL_REJECTED:
                return "already in a channel";
            default:
                return "error " + error;
        }
    }

    /** Takes any well-formed JSON object; the loopback has no tuning to apply. */
    public int setParameters(String parameters) {
        try {
            new JSONObject(parameters);
            return Constants.ERR_OK;
        } catch (JSONException | NullPointerException e) {
            return -ERR_INVALID_ARGUMENT;
        }
    }

    /** Either role receives the channel's video; the loopback sends none. */
    public int setClientRole(int role) {
        return Constants.ERR_OK;
    }

    /** null stops the frames. */
    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        mObserver = observer;
        return Constants.ERR_OK;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return Constants.ERR_OK;
    }

    /** Joins at once; the registration, the join and the members already there are reported on the callback thread. */
    public int joinChannelWithUserAccount(String token, String channelName, String userAccount, ChannelMediaOptions options) {
        if (channelName == null || channelName.isEmpty() || userAccount == null || userAccount.isEmpty()) {
            return -ERR_INVALID_ARGUMENT;
        }
        if (mChannel != null) {
            return -ERR_JOIN_CHANNEL_REJECTED;
        }
        mSubscribeVideo = options == null || options.autoSubscribeVideo;
        mChannel = channelName;
        mAccount = userAccount;
        // The local user's own events are queued first, then the members rtcJoin reports.
        int uid = LoopbackHub.rtcUid(userAccount);
        LoopbackHub.post(() -> {
            if (mHandler == null) return;
            mHandler.onLocalUserRegistered(uid, userAccount);
            mHandler.onJoinChannelSuccess(channelName, uid, 0);
        });
        LoopbackHub.rtcJoin(channelName, userAccount, mPeer);
        return Constants.ERR_OK;
    }

    public int leaveChannel() {
        String channel = mChannel;
        if (channel == null) return Constants.ERR_OK;
        mChannel = null;
        LoopbackHub.rtcLeave(channel, mAccount, mPeer);
        LoopbackHub.post(() -> {
            if (mHandler != null) mHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        });
        return Constants.ERR_OK;
    }
}
