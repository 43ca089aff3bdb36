/* Stand-in of Agora RTM's SubscribeOptions (Agora RTM is not served here): whether a channel subscription takes the channel's messages. */
package io.agora.rtm;

public class SubscribeOptions {

    boolean mWithMessage = true;

    public void setWithMessage(boolean withMessage) {
        mWithMessage = withMessage;
    }
}
