/*
 * The answer of the licence server to one request, delivered on the main thread: granted (with
 * the server's data), refused (the server's code and message), or no answer at all (the error).
 */
package com.valdelix.baselibrary.connect.agora.network.common;

public interface LicenseCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);

    void onError(Throwable throwable);
}
