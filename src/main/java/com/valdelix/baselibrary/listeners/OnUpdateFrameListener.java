/*
 * Receives each decoded video frame with its width and height in pixels.
 */
package com.valdelix.baselibrary.listeners;

public interface OnUpdateFrameListener {
    void onUpdateFrame(int width, int height, byte[] frame);
}
