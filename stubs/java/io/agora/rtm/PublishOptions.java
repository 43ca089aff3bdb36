/* Stand-in of Agora RTM's PublishOptions (Agora RTM is not served here): whether a publish goes into a channel or to one user. */
package io.agora.rtm;

public class PublishOptions {

    RtmConstants.RtmChannelType mChannelType = RtmConstants.RtmChannelType.MESSAGE;

    public void setChannelType(RtmConstants.RtmChannelType channelType) {
        mChannelType = channelType;
    }

    /** The loopback carries the bytes only, so the label is not kept. */
    public void setCustomType(String customType) {
    }
}
