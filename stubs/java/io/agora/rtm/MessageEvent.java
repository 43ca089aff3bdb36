/* Stand-in of Agora RTM's MessageEvent (Agora RTM is not served here): one message received. */
package io.agora.rtm;

public class MessageEvent {

    private final RtmMessage mMessage;

    MessageEvent(RtmMessage message) {
        mMessage = message;
    }

    public RtmMessage getMessage() {
        return mMessage;
    }
}
