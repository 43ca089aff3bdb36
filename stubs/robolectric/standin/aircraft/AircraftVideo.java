/*
 * The stand-in aircraft's camera stream: a TCP client on port 8888 that sends the stream link's
 * heartbeat (FF 53 54 'H' and one byte, StreamTcpConnection) is the video link; from then on it
 * gets a tiny H.264 clip made here, 25 frames a second until it closes, in ShadowVNDK's framing
 * (4-byte big-endian length N, code 0xA1 for a key frame, the N-byte frame). Every frame is one
 * key access unit: SPS and PPS of a WIDTH x HEIGHT baseline stream, an IDR slice header, then the
 * picture NAL unit ShadowVNDK's decoder reads (type 24: width, height, an I420 gradient in video
 * range). No real slice data: only ShadowVNDK decodes it.
 */
package standin.aircraft;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AircraftVideo implements Closeable {

    public static final int WIDTH = 64;
    public static final int HEIGHT = 48;
    private static final long FRAME_MS = 40;
    private static final byte[] START = {0, 0, 0, 1};

    private final Set<Socket> links = ConcurrentHashMap.newKeySet();
    private final List<Thread> threads = new ArrayList<>();
    private volatile boolean closed;
    private volatile int opened;

    /** TCP bytes from a client; true when they make it a (new) video link, which it then feeds. */
    boolean take(Socket client, byte[] bytes) {
        if (closed || links.contains(client) || !isHeartbeat(bytes)) {
            return false;
        }
        links.add(client);
        opened++;
        Thread thread = new Thread(() -> stream(client), "standin-video");
        thread.setDaemon(true);
        synchronized (threads) {
            threads.add(thread);
        }
        thread.start();
        return true;
    }

    /** How many video links the app has opened so far (a reconnect opens another). */
    public int linksOpened() {
        return opened;
    }

    /** One framed key frame as it goes over the link. */
    private static byte[] record() {
        byte[] frame = accessUnit();
        byte[] out = new byte[5 + frame.length];
        out[0] = (byte) (frame.length >>> 24);
        out[1] = (byte) (frame.length >>> 16);
        out[2] = (byte) (frame.length >>> 8);
        out[3] = (byte) frame.length;
        out[4] = (byte) 0xA1;
        System.arraycopy(frame, 0, out, 5, frame.length);
        return out;
    }

    private void stream(Socket client) {
        byte[] record = record();
        try {
            OutputStream out = client.getOutputStream();
            while (!closed && !client.isClosed()) {
                out.write(record);
                out.flush();
                Thread.sleep(FRAME_MS);
            }
        } catch (IOException | InterruptedException e) {
            // the app closed the link
        } finally {
            links.remove(client);
        }
    }

    @Override
    public void close() {
        closed = true;
        List<Thread> started;
        synchronized (threads) {
            started = new ArrayList<>(threads);
        }
        for (Thread thread : started) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean isHeartbeat(byte[] b) {
        for (int i = 0; i + 3 < b.length; i++) {
            if ((b[i] & 0xFF) == 0xFF && b[i + 1] == 0x53 && b[i + 2] == 0x54 && b[i + 3] == 'H') {
                return true;
            }
        }
        return false;
    }

    private static byte[] accessUnit() {
        ByteArrayOutputStream au = new ByteArrayOutputStream();
        // SPS: baseline (66), level 1.0, id 0, log2_max_frame_num 4, POC type 2, one reference,
        // size in macroblocks, frame_mbs_only, direct_8x8, no cropping, no VUI.
        Bits sps = new Bits().u(8, 66).u(8, 0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(WIDTH / 16 - 1).ue(HEIGHT / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
        nal(au, 0x67, sps.trailing());
        // PPS: ids 0, CAVLC, one slice group, QP 26, deblocking control present.
        Bits pps = new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0);
        nal(au, 0x68, pps.trailing());
        // IDR slice header: first MB 0, slice type 7 (I), PPS 0, frame_num 0, idr_pic_id 0,
        // no_output_of_prior_pics 0, long_term 0, QP delta 0, deblocking idc 1.
        Bits slice = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).se(0).ue(1);
        nal(au, 0x65, slice.trailing());
        // The picture: samples 16..240 never make a start code.
        byte[] picture = new byte[4 + WIDTH * HEIGHT * 3 / 2];
        picture[0] = (byte) (WIDTH >> 8);
        picture[1] = (byte) WIDTH;
        picture[2] = (byte) (HEIGHT >> 8);
        picture[3] = (byte) HEIGHT;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                picture[4 + y * WIDTH + x] = (byte) (16 + (x + y) * 224 / (WIDTH + HEIGHT));
            }
        }
        for (int i = 4 + WIDTH * HEIGHT; i < picture.length; i++) {
            picture[i] = (byte) 128;
        }
        nal(au, 0x18, picture);
        return au.toByteArray();
    }

    private static void nal(ByteArrayOutputStream au, int header, byte[] payload) {
        au.write(START, 0, START.length);
        au.write(header);
        au.write(payload, 0, payload.length);
    }

    /** MSB-first bit writer with Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int code = value + 1;
            int bits = 32 - Integer.numberOfLeadingZeros(code);
            return u(bits - 1, 0).u(bits, code);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        /** rbsp_stop_one_bit and zero alignment. */
        byte[] trailing() {
            u(1, 1);
            while (count != 0) {
                u(1, 0);
            }
            return out.toByteArray();
        }
    }
}
