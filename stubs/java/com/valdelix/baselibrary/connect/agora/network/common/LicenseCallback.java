/* Part of the licence-service stand-in: the answer of an activation request (granted, refused with a code, or failed). */
package com.valdelix.baselibrary.connect.agora.network.common;

public interface LicenseCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);

    void onError(Throwable throwable);
}
