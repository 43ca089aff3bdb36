/* Stand-in of Agora RTM's RtmEventListener (Agora RTM is not served here): what an RtmClient reports; every method has an empty default. */
package io.agora.rtm;

public interface RtmEventListener {

    default void onMessageEvent(MessageEvent event) {
    }

    default void onPresenceEvent(PresenceEvent event) {
    }

    default void onConnectionStateChanged(String channelName, RtmConstants.RtmConnectionState state, RtmConstants.RtmConnectionChangeReason reason) {
    }

    default void onLinkStateEvent(LinkStateEvent event) {
    }
}
