/*
 * One I420 frame ready for the GL upload: its Y, U and V planes copied into direct buffers, plus
 * the decoder's array it was copied from, which RenderThread hands straight back to the decoder's
 * pool. FrameDataPool fills and reuses these.
 */
package com.valdelix.baselibrary.egl.drawer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FrameData {

    private final int width;
    private final int height;
    private final ByteBuffer yBuffer;
    private final ByteBuffer uBuffer;
    private final ByteBuffer vBuffer;
    private byte[] originalContainer;

    FrameData(int width, int height) {
        this.width = width;
        this.height = height;
        int ySize = width * height;
        int uvSize = (width / 2) * (height / 2);
        yBuffer = ByteBuffer.allocateDirect(ySize).order(ByteOrder.nativeOrder());
        uBuffer = ByteBuffer.allocateDirect(uvSize).order(ByteOrder.nativeOrder());
        vBuffer = ByteBuffer.allocateDirect(uvSize).order(ByteOrder.nativeOrder());
    }

    boolean hasSize(int width, int height) {
        return this.width == width && this.height == height;
    }

    /**
     * I420 layout: the whole Y plane, then U, then V, each chroma plane a quarter of Y.
     */
    void fill(byte[] i420) {
        int ySize = yBuffer.capacity();
        int uvSize = uBuffer.capacity();
        yBuffer.clear();
        yBuffer.put(i420, 0, ySize).position(0);
        uBuffer.clear();
        uBuffer.put(i420, ySize, uvSize).position(0);
        vBuffer.clear();
        vBuffer.put(i420, ySize + uvSize, uvSize).position(0);
        originalContainer = i420;
    }

    public ByteBuffer getYBuffer() {
        return yBuffer;
    }

    public ByteBuffer getUBuffer() {
        return uBuffer;
    }

    public ByteBuffer getVBuffer() {
        return vBuffer;
    }

    public byte[] getOriginalContainer() {
        return originalContainer;
    }
}
