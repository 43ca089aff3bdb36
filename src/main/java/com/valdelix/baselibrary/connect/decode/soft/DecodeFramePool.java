/*
 * Pool of decoded-frame arrays for the soft decoder, the counterpart of DecodeHardManager's output
 * queue. DecodeSoftManager creates one in initDecode and clears it in release, so arrays of one
 * stream size never outlive that stream.
 */
package com.valdelix.baselibrary.connect.decode.soft;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DecodeFramePool {

    private final ConcurrentLinkedQueue<byte[]> frames = new ConcurrentLinkedQueue<>();

    public void clear() {
        frames.clear();
    }
}
