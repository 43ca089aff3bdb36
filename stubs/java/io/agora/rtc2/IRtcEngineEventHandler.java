/* Stand-in of Agora RTC 4.x's IRtcEngineEventHandler (Agora RTC is not served here): what an RtcEngine reports; every method is empty until overridden. */
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {

    /** The statistics of a call; the loopback counts nothing. */
    public static class RtcStats {
    }

    public void onError(int err) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onLocalUserRegistered(int uid, String userAccount) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserInfoUpdated(int uid, UserInfo userInfo) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
