/* Stand-in of Agora RTC 4.x's ChannelMediaOptions (Agora RTC is not served here): how a channel is joined. */
package io.agora.rtc2;

public class ChannelMediaOptions {

    /** Take the remote users' video when joining. */
    public boolean autoSubscribeVideo;
    public int clientRoleType;
}
