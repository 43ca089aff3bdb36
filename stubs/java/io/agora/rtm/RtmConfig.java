/* Stand-in of Agora RTM's RtmConfig (Agora RTM is not served here): the user id and listener an RtmClient is created with. */
package io.agora.rtm;

public class RtmConfig {

    final String mUserId;
    final RtmEventListener mEventListener;

    private RtmConfig(Builder builder) {
        mUserId = builder.mUserId;
        mEventListener = builder.mEventListener;
    }

    public static class Builder {
        private final String mUserId;
        private RtmEventListener mEventListener;

        /** The loopback needs no app id: any is taken. */
        public Builder(String appId, String userId) {
            mUserId = userId;
        }

        public Builder eventListener(RtmEventListener listener) {
            mEventListener = listener;
            return this;
        }

        /** The stand-in SDK writes no log, so the settings are not kept. */
        public Builder logConfig(RtmLogConfig logConfig) {
            return this;
        }

        public RtmConfig build() {
            return new RtmConfig(this);
        }
    }
}
