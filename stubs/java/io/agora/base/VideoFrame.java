/* Stand-in of Agora's io.agora.base.VideoFrame (Agora RTC is not served here): a video picture whose buffer gives its I420 planes. */
package io.agora.base;

import java.nio.ByteBuffer;

public class VideoFrame {

    public interface Buffer {
        I420Buffer toI420();
    }

    /** Y plane width x height, U and V planes half that each way (rounded up). */
    public interface I420Buffer extends Buffer {
        int getWidth();

        int getHeight();

        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        void release();
    }

    private final Buffer mBuffer;

    public VideoFrame(Buffer buffer) {
        mBuffer = buffer;
    }

    public Buffer getBuffer() {
        return mBuffer;
    }
}
