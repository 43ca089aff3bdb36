/* Stand-in of the Kwai open SDK's OpenSdkConfig (not served here): built by its Builder; the stand-in never opens the Kwai app, so the options are not kept. */
package com.kwai.opensdk.sdk.model.base;

public class OpenSdkConfig {

    private OpenSdkConfig() {
    }

    public static class Builder {

        public Builder setGoToMargetAppNotInstall(boolean value) {
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean value) {
            return this;
        }

        public Builder setSetNewTaskFlag(boolean value) {
            return this;
        }

        public Builder setSetClearTaskFlag(boolean value) {
            return this;
        }

        public Builder setShowDefaultLoading(boolean value) {
            return this;
        }

        public OpenSdkConfig build() {
            return new OpenSdkConfig();
        }
    }
}
