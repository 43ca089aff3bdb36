/*
 * Gson model of the published version descriptor: the latest versionCode and the list of
 * versionCodes that must update (forceVersion).
 */
package com.valdelix.macrochip.sj.gps.pro.version;

import java.util.List;

public class VersionBean {

    private int versionCode;
    private List<ForceVersionBean> forceVersion;

    public int getVersionCode() {
        return versionCode;
    }

    public List<ForceVersionBean> getForceVersion() {
        return forceVersion;
    }

    public static class ForceVersionBean {

        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }
    }
}
