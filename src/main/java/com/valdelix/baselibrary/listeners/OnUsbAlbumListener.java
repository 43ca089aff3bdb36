/*
 * Receives album data that came over USB: whether it belongs to the photo or the video album, the
 * bytes, and the USB command that carried them.
 */
package com.valdelix.baselibrary.listeners;

import com.valdelix.baselibrary.model.AlbumTag;

public interface OnUsbAlbumListener {
    void onReceiveAlbumData(AlbumTag albumTag, byte[] data, int command);
}
