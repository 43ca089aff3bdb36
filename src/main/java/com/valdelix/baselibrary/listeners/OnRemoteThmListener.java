/*
 * Follows the download of a remote thumbnail: its name and bytes on success, an error text on
 * failure, and progress on the way.
 */
package com.valdelix.baselibrary.listeners;

public interface OnRemoteThmListener {
    void onSuccess(String name, byte[] bytes);

    void onFail(String error);

    void onProgress(int progress);
}
