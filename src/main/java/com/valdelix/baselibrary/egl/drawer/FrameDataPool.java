/*
 * A ring of FrameData for the render thread: acquire copies the next decoded frame into the
 * oldest slot (only the newest frame is drawn, so a slot is free again long before the ring comes
 * round), and replaces a slot whose size no longer matches. Created with the surface, released
 * with it.
 */
package com.valdelix.baselibrary.egl.drawer;

public class FrameDataPool {

    private final FrameData[] frames;
    private int next = 0;

    public FrameDataPool(int size, int width, int height) {
        frames = new FrameData[size];
        for (int i = 0; i < size; i++) {
            frames[i] = new FrameData(width, height);
        }
    }

    public synchronized FrameData acquire(byte[] buffer, int width, int height) {
        FrameData frameData = frames[next];
        if (frameData == null || !frameData.hasSize(width, height)) {
            frameData = new FrameData(width, height);
            frames[next] = frameData;
        }
        next = (next + 1) % frames.length;
        frameData.fill(buffer);
        return frameData;
    }

    public synchronized void releasePool() {
        for (int i = 0; i < frames.length; i++) {
            frames[i] = null;
        }
    }
}
