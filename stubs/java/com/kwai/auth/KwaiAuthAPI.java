/* Stand-in of the Kwai open SDK's sign-in entry (not served here; a sign-in service): no account is ever signed in, so every login request ends in the listener's failure path. */
package com.kwai.auth;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

public class KwaiAuthAPI {

    private static final int ERROR_NOT_SIGNED_IN = -1;

    private static KwaiAuthAPI sInstance;

    private KwaiAuthAPI() {
    }

    public static synchronized void init(Application application) {
        if (sInstance == null) {
            sInstance = new KwaiAuthAPI();
        }
    }

    public static synchronized KwaiAuthAPI getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("KwaiAuthAPI.init must be called first");
        }
        return sInstance;
    }

    /** Answers on the main thread, after the call returns, as the SDK's sign-in screen would. */
    public void sendRequest(Activity activity, KwaiAuthRequest request, final ILoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFailed("not signed in", ERROR_NOT_SIGNED_IN, "Kwai sign-in is not available"));
    }
}
