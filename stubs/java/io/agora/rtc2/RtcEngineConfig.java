/* Stand-in of Agora RTC 4.x's RtcEngineConfig (Agora RTC is not served here): what an RtcEngine is created with. */
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {

    public Context mContext;
    /** The loopback needs no app id: any is taken. */
    public String mAppId;
    public int mChannelProfile;
    public IRtcEngineEventHandler mEventHandler;
}
