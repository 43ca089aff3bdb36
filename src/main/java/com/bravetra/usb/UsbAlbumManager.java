/*
 * Holds the one USB video album of the app, so the album page and the video viewer work on the
 * same listing (the download and delete positions are indexes into it). release ends it when the
 * album screen closes; the next getUsbAlbumVideo builds a new one.
 */
package com.bravetra.usb;

public class UsbAlbumManager {

    private static volatile UsbAlbumManager mInstance;

    private UsbAlbumVideo mUsbAlbumVideo;

    public static UsbAlbumManager getInstance() {
        if (mInstance == null) {
            synchronized (UsbAlbumManager.class) {
                if (mInstance == null) {
                    mInstance = new UsbAlbumManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized UsbAlbumVideo getUsbAlbumVideo() {
        if (mUsbAlbumVideo == null) {
            mUsbAlbumVideo = new UsbAlbumVideo();
        }
        return mUsbAlbumVideo;
    }

    public synchronized void release() {
        if (mUsbAlbumVideo != null) {
            mUsbAlbumVideo.release();
            mUsbAlbumVideo = null;
        }
    }
}
