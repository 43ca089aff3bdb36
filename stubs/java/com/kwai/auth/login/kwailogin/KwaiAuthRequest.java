/* Stand-in of the Kwai open SDK's sign-in request (not served here): built by its Builder; the stand-in sign-in refuses every request, so the options are not kept. */
package com.kwai.auth.login.kwailogin;

public class KwaiAuthRequest {

    private KwaiAuthRequest() {
    }

    public static class Builder {

        public Builder setState(String state) {
            return this;
        }

        public Builder setAuthMode(String authMode) {
            return this;
        }

        public Builder setLoginType(int loginType) {
            return this;
        }

        public Builder setPlatformArray(String[] platformArray) {
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest();
        }
    }
}
