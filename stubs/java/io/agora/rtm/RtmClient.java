/* Stand-in of Agora RTM 2.x's RtmClient (a cloud service, not served here): signs in, subscribes and publishes through the in-process io.agora.loopback.LoopbackHub; no network. */
package io.agora.rtm;

import io.agora.loopback.LoopbackHub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtmClient {

    /** The SDK keeps one client per process. */
    private static RtmClient sInstance;

    private final String mUserId;
    private volatile RtmEventListener mListener;
    private volatile boolean mLoggedIn;
    /** Subscribed channels, each with whether it takes the channel's messages. */
    private final Map<String, Boolean> mSubscriptions = new ConcurrentHashMap<>();

    /** Messages to this user always arrive; channel messages only while subscribed with messages. */
    private final LoopbackHub.Inbox mInbox = (channel, publisher, data) -> {
        if (channel != null && !Boolean.TRUE.equals(mSubscriptions.get(channel))) return;
        RtmEventListener listener = mListener;
        if (listener != null) listener.onMessageEvent(new MessageEvent(new RtmMessage(data)));
    };

    private RtmClient(RtmConfig config) {
        mUserId = config.mUserId;
        mListener = config.mEventListener;
    }

    /** A new client takes the place of the one made before, which is signed out. */
    public static synchronized RtmClient create(RtmConfig config) {
        release();
        sInstance = new RtmClient(config);
        return sInstance;
    }

    /** Signs the client out of the loopback and drops it. */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.leave();
            sInstance = null;
        }
    }

    /** The loopback takes any token. */
    public void login(String token, ResultCallback<Void> callback) {
        LoopbackHub.rtmLogin(mUserId, mInbox);
        mLoggedIn = true;
        LoopbackHub.post(() -> {
            RtmEventListener listener = mListener;
            if (listener != null) {
                listener.onLinkStateEvent(new LinkStateEvent(RtmConstants.RtmLinkState.IDLE, RtmConstants.RtmLinkState.CONNECTED));
            }
            callback.onSuccess(null);
        });
    }

    public void logout(ResultCallback<Void> callback) {
        boolean wasLoggedIn = mLoggedIn;
        leave();
        LoopbackHub.post(() -> {
            RtmEventListener listener = mListener;
            if (wasLoggedIn && listener != null) {
                listener.onLinkStateEvent(new LinkStateEvent(RtmConstants.RtmLinkState.CONNECTED, RtmConstants.RtmLinkState.IDLE));
            }
            callback.onSuccess(null);
        });
    }

    public void subscribe(String channelName, SubscribeOptions options, ResultCallback<Void> callback) {
        if (!mLoggedIn) {
            LoopbackHub.post(() -> callback.onFailure(new ErrorInfo("subscribe", "not logged in")));
            return;
        }
        mSubscriptions.put(channelName, options == null || options.mWithMessage);
        LoopbackHub.rtmSubscribe(channelName, mUserId, mInbox);
        LoopbackHub.post(() -> {
            RtmEventListener listener = mListener;
            if (listener != null) {
                listener.onConnectionStateChanged(channelName, RtmConstants.RtmConnectionState.CONNECTED, RtmConstants.RtmConnectionChangeReason.JOIN_SUCCESS);
                listener.onPresenceEvent(new PresenceEvent(channelName, RtmConstants.RtmPresenceEventType.SNAPSHOT));
            }
            callback.onSuccess(null);
        });
    }

    public void unsubscribe(String channelName, ResultCallback<Void> callback) {
        if (mSubscriptions.remove(channelName) == null) {
            LoopbackHub.post(() -> callback.onFailure(new ErrorInfo("unsubscribe", "not subscribed to " + channelName)));
            return;
        }
        LoopbackHub.rtmUnsubscribe(channelName, mUserId, mInbox);
        LoopbackHub.post(() -> {
            RtmEventListener listener = mListener;
            if (listener != null) {
                listener.onConnectionStateChanged(channelName, RtmConstants.RtmConnectionState.DISCONNECTED, RtmConstants.RtmConnectionChangeReason.LEAVE_CHANNEL);
            }
            callback.onSuccess(null);
        });
    }

    /** To the user named channelName (USER) or into that channel (MESSAGE); a user who is not signed in fails the publish. */
    public void publish(String channelName, byte[] message, PublishOptions options, ResultCallback<Void> callback) {
        if (!mLoggedIn) {
            LoopbackHub.post(() -> callback.onFailure(new ErrorInfo("publish", "not logged in")));
            return;
        }
        RtmConstants.RtmChannelType type = options == null ? RtmConstants.RtmChannelType.MESSAGE : options.mChannelType;
        if (type == RtmConstants.RtmChannelType.USER) {
            if (!LoopbackHub.rtmPublishToUser(mUserId, channelName, message)) {
                LoopbackHub.post(() -> callback.onFailure(new ErrorInfo("publish", "user " + channelName + " is offline")));
                return;
            }
        } else {
            LoopbackHub.rtmPublishToChannel(mUserId, channelName, message);
        }
        LoopbackHub.post(() -> callback.onSuccess(null));
    }

    public void removeEventListener(RtmEventListener listener) {
        if (mListener == listener) mListener = null;
    }

    private void leave() {
        for (String channel : mSubscriptions.keySet()) {
            LoopbackHub.rtmUnsubscribe(channel, mUserId, mInbox);
        }
        mSubscriptions.clear();
        LoopbackHub.rtmLogout(mUserId, mInbox);
        mLoggedIn = false;
    }
}
