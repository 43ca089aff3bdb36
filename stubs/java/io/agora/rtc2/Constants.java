/* Stand-in of Agora RTC 4.x's Constants (Agora RTC is not served here): the profile, role and result codes the app passes and checks. */
package io.agora.rtc2;

public class Constants {

    public static final int ERR_OK = 0;

    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
