/* Stand-in of Agora RTM's RtmConstants (Agora RTM is not served here): the kinds and states the stand-in client reports. */
package io.agora.rtm;

public class RtmConstants {

    /** MESSAGE: publish into a channel; USER: publish to one user by id. */
    public enum RtmChannelType {
        MESSAGE, USER
    }

    /** A subscribed channel's state. */
    public enum RtmConnectionState {
        CONNECTED, DISCONNECTED
    }

    public enum RtmConnectionChangeReason {
        JOIN_SUCCESS, LEAVE_CHANNEL
    }

    /** The client's sign-in link. */
    public enum RtmLinkState {
        IDLE, CONNECTED
    }

    public enum RtmServiceType {
        MESSAGE
    }

    /** SNAPSHOT: the presence state given on subscribing. */
    public enum RtmPresenceEventType {
        SNAPSHOT
    }
}
