/* Part of the licence-service stand-in: what a granted activation carries (the licence text and its expiry). */
package com.valdelix.baselibrary.connect.agora.network.model;

public class AgoraLicenseActivateData {
    private String license;
    private String expireTime;

    public String getLicense() {
        return license;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
