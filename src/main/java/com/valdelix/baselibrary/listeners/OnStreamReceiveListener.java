/*
 * Receives raw video stream bytes from a stream connection: the buffer and how many of its bytes
 * are valid.
 */
package com.valdelix.baselibrary.listeners;

public interface OnStreamReceiveListener {
    void onReceive(byte[] data, int length);
}
