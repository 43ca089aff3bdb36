/* Stand-in of Agora RTM's PresenceEvent (Agora RTM is not served here): a presence change in a subscribed channel. */
package io.agora.rtm;

public class PresenceEvent {

    private final String mChannelName;
    private final RtmConstants.RtmPresenceEventType mEventType;

    PresenceEvent(String channelName, RtmConstants.RtmPresenceEventType eventType) {
        mChannelName = channelName;
        mEventType = eventType;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public RtmConstants.RtmPresenceEventType getEventType() {
        return mEventType;
    }
}
