/* Stand-in for the Agora 4G licence activation service (a cloud licence server, not reachable here): every activation is refused. */
package com.valdelix.baselibrary.connect.agora.network;

import android.os.Handler;
import android.os.Looper;

import com.valdelix.baselibrary.connect.agora.network.common.LicenseCallback;
import com.valdelix.baselibrary.connect.agora.network.model.AgoraLicenseActivateData;

public class LicenseManager {

    private static final LicenseManager INSTANCE = new LicenseManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread, as a network reply would be delivered: refused. */
    public void activateLicense(String imei, LicenseCallback<AgoraLicenseActivateData> callback) {
        mainHandler.post(() -> callback.onFailure(-1, "licence server not available"));
    }
}
