/*
 * Gson model of a granted 4G licence activation: the licence text (written to the aircraft's 4G
 * module) and its expiry.
 */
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
