/* Part of the RxPermissions replacement: a view-less fragment that hands a permission request to its Activity and receives the answer. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface ResultListener {
        void onResult(boolean granted);
    }

    /** Pending requests by request code; several may wait at once. */
    private final Map<Integer, ResultListener> mPending = new HashMap<>();
    private int mNextCode = 1;

    public RxPermissionsFragment() {
    }

    void request(String[] permissions, ResultListener listener) {
        int code = mNextCode;
        mNextCode = (mNextCode % 0xFF) + 1;
        mPending.put(code, listener);
        requestPermissions(permissions, code);
    }

    /** Granted only when every permission was granted; an empty answer means the dialog was dismissed. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ResultListener listener = mPending.remove(requestCode);
        if (listener == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        listener.onResult(granted);
    }
}
