/*
 * Follows a picture save: the captured bitmap (for an animation), progress, then completion.
 */
package com.valdelix.baselibrary.listeners;

import android.graphics.Bitmap;

public interface OnSavePicturesListener {
    void onStartAnim(Bitmap bitmap);

    void onProgress(int progress);

    void onComplete();
}
