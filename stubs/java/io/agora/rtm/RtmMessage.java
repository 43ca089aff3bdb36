/* Stand-in of Agora RTM's message body (Agora RTM is not served here): the bytes of one received message. */
package io.agora.rtm;

public class RtmMessage {

    private final byte[] mData;

    RtmMessage(byte[] data) {
        mData = data;
    }

    /** A byte[] (the loopback carries bytes only). */
    public Object getData() {
        return mData;
    }
}
