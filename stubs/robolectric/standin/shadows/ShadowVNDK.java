/*
 * Stand-in for the native vison_main library behind com.valdelix.sdk.VNDK, as a Robolectric shadow
 * of the methods the app calls.
 * Video stream (createVideoStream / addVideoStream / add872Stream / getVideoOneFrameArray): the
 * link hands over bytes in any pieces; they are joined and split into records
 *   4 bytes  frame length N, big-endian
 *   1 byte   frame code: 0xA1 key frame (VideoStreamHandle waits for it), 0xA0 other frames
 *   N bytes  the frame: an H.264/H.265 access unit (Annex B start codes), a JPEG or a 120x120 Y plane
 * getVideoOneFrameArray hands back one whole frame with params = {sequence number, N, code, last
 * four bytes of the frame}; a length over 16 MiB drops what is buffered and hands back the 5-byte
 * marker VideoStreamHandle reads as a discontinuity. hasFilter and timeoutMs are not used.
 * Soft decoding (decodeFrameArray) decodes no H.264/H.265: the picture travels in the access unit
 * as a NAL unit of a type the standards leave unspecified (H.264 type 24, header byte 0x18; H.265
 * type 48, header bytes 0x60 0x01) placed after the slice: width (2 bytes, big-endian), height
 * (2 bytes), then the I420 picture (width * height * 3 / 2 bytes) with samples in video range
 * (16..240), which never form a start code. An access unit without it does not decode (null).
 * DeviceStatusParser: the bytes after FF 53 54 76 in BeanCodec's layout of DeviceStatus (93 bytes).
 * JPEG and NV12 conversions are done for real. No SRT link: srtStart fails.
 */
package standin.shadows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valdelix.sdk.DeviceStatus;
import com.valdelix.sdk.SrtStats;
import com.valdelix.sdk.VNDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

import standin.codec.BeanCodec;

@Implements(value = VNDK.class, isInAndroidSdk = false)
public class ShadowVNDK {

    private static final int MAX_FRAME = 16 << 20;
    private static final Object STREAM_LOCK = new Object();
    private static byte[] stream = new byte[0];
    private static int streamStart;
    private static int streamEnd;
    private static int sequence;
    private static boolean discontinuous;
    private static int decoder = -1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getVersion() {
        return "vison_main stand-in 1.0";
    }

    @Implementation
    protected static DeviceStatus DeviceStatusParser(byte[] frame, int length) {
        return BeanCodec.decode(Arrays.copyOf(frame, length), DeviceStatus.class);
    }

    @Implementation
    protected static void createVideoStream(int mode) {
        clearStream();
    }

    @Implementation
    protected static void addVideoStream(byte[] data, int size) {
        synchronized (STREAM_LOCK) {
            if (streamEnd + size > stream.length) {
                int held = streamEnd - streamStart;
                byte[] grown = held + size > stream.length ? new byte[Math.max(2 * stream.length, held + size)] : stream;
                System.arraycopy(stream, streamStart, grown, 0, held);
                stream = grown;
                streamStart = 0;
                streamEnd = held;
            }
            System.arraycopy(data, 0, stream, streamEnd, size);
            streamEnd += size;
        }
    }

    @Implementation
    protected static void add872Stream(byte[] data, int size) {
        addVideoStream(data, size);
    }

    @Implementation
    protected static void releaseVideoStream() {
        clearStream();
    }

    @Implementation
    protected static byte[] getVideoOneFrameArray(boolean hasFilter, int[] params, int timeoutMs) {
        synchronized (STREAM_LOCK) {
            if (discontinuous) {
                discontinuous = false;
                Arrays.fill(params, 0);
                params[0] = sequence;
                return new byte[5];
            }
            if (streamEnd - streamStart < 5) {
                return null;
            }
            int length = ((stream[streamStart] & 0xFF) << 24) | ((stream[streamStart + 1] & 0xFF) << 16)
                    | ((stream[streamStart + 2] & 0xFF) << 8) | (stream[streamStart + 3] & 0xFF);
            if (length < 0 || length > MAX_FRAME) {
                streamStart = streamEnd = 0;
                discontinuous = true;
                return null;
            }
            if (streamEnd - streamStart < 5 + length) {
                return null;
            }
            int code = stream[streamStart + 4] & 0xFF;
            byte[] frame = Arrays.copyOfRange(stream, streamStart + 5, streamStart + 5 + length);
            streamStart += 5 + length;
            params[0] = sequence++;
            params[1] = length;
            params[2] = code;
            for (int i = 0; i < 4; i++) {
                params[3 + i] = length >= 4 ? frame[length - 4 + i] & 0xFF : 0;
            }
            return frame;
        }
    }

    private static void clearStream() {
        synchronized (STREAM_LOCK) {
            streamStart = streamEnd = 0;
            sequence = 0;
            discontinuous = false;
        }
    }

    @Implementation
    protected static boolean initDecode(int params) {
        decoder = params;
        return true;
    }

    @Implementation
    protected static void releaseDecode() {
        decoder = -1;
    }

    /** The picture NAL unit of the access unit (see the header); param gets width, height, length. */
    @Implementation
    protected static byte[] decodeFrameArray(byte[] frame, int length, int[] param) {
        // PlayInfo.Decoder: 0 FF_H264, 1 FF_H265, 2 HISI_H265.
        boolean hevc = decoder == 1 || decoder == 2;
        for (int i = 0; i + 3 < length; i++) {
            if (frame[i] != 0 || frame[i + 1] != 0 || frame[i + 2] != 1) {
                continue;
            }
            int nal = i + 3;
            int type = hevc ? (frame[nal] >> 1) & 0x3F : frame[nal] & 0x1F;
            if (type != (hevc ? 48 : 24)) {
                continue;
            }
            int p = nal + (hevc ? 2 : 1);
            if (p + 4 > length) {
                return null;
            }
            int width = ((frame[p] & 0xFF) << 8) | (frame[p + 1] & 0xFF);
            int height = ((frame[p + 2] & 0xFF) << 8) | (frame[p + 3] & 0xFF);
            int size = width * height * 3 / 2;
            if (size == 0 || p + 4 + size > length) {
                return null;
            }
            param[0] = width;
            param[1] = height;
            param[2] = size;
            return Arrays.copyOfRange(frame, p + 4, p + 4 + size);
        }
        return null;
    }

    @Implementation
    protected static void convertNV12ToI420(byte[] input, byte[] output, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        System.arraycopy(input, 0, output, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            output[ySize + i] = input[ySize + 2 * i];
            output[ySize + quarter + i] = input[ySize + 2 * i + 1];
        }
    }

    /** 0 and the picture size when jpegFrame is a JPEG (starts with FF D8 and decodes), else -1. */
    @Implementation
    protected static int getJPEGPixels(byte[] jpegFrame, int jpegSize, int[] dimensions) {
        if (jpegSize < 2 || (jpegFrame[0] & 0xFF) != 0xFF || (jpegFrame[1] & 0xFF) != 0xD8) {
            return -1;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpegFrame, 0, jpegSize, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return -1;
        }
        dimensions[0] = options.outWidth;
        dimensions[1] = options.outHeight;
        return 0;
    }

    /** Decodes the JPEG and writes it as I420 (BT.601, video range); 0 on success, -1 otherwise. */
    @Implementation
    protected static int convertJPEGToI420(byte[] jpegFrame, int frameSize, byte[] i420Buf, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegFrame, 0, frameSize);
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            return -1;
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        bitmap.recycle();
        int chromaWidth = width / 2;
        int uStart = width * height;
        int vStart = uStart + chromaWidth * (height / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                i420Buf[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0 && x / 2 < chromaWidth && y / 2 < height / 2) {
                    int i = (y / 2) * chromaWidth + x / 2;
                    i420Buf[uStart + i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    i420Buf[vStart + i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return 0;
    }

    @Implementation
    protected static boolean srtInit(int port, VNDK.SrtDataCallback callback) {
        return true;
    }

    @Implementation
    protected static boolean srtStart() {
        return false;
    }

    @Implementation
    protected static void srtStop() {
    }

    @Implementation
    protected static void srtRelease() {
    }

    @Implementation
    protected static SrtStats srtGetStats() {
        return new SrtStats();
    }
}
