/*
 * The live broadcast of the flight screen: start(url) begins a broadcast to a push URL (the Kwai
 * flow fetches one), stop() ends it, and isLiveStarted() tells the screen's live button which way
 * to go. The render thread hands every GL frame of the screen (texture and size) to onDrawFrame,
 * which reads the picture back from the texture and hands it to the push thread; a frame that
 * comes while the push thread is still busy with the last one is skipped. The push thread sends
 * the pictures as a Motion-JPEG stream (one multipart part per JPEG): over a plain socket for a
 * tcp:// URL, as the body of a chunked HTTP POST for http:// and https://. There is no RTMP
 * encoder in the app, so any other URL (rtmp://) is logged as not supported and nothing is sent;
 * the broadcast still counts as started until stop(), so the live button stays in step.
 */
package com.sj.baselibrary.live.manager;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.valdelix.baselibrary.egl.util.GlUtils;
import com.valdelix.baselibrary.log.LogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class LiveManager {

    private static final String BOUNDARY = "liveframe";
    private static final int JPEG_QUALITY = 80;
    private static final int TIMEOUT = 10 * 1000;

    private static LiveManager instance;

    private volatile Pusher pusher;

    /**
     * Render thread only: the read-back buffer, kept while the frame size stays the same.
     */
    private ByteBuffer pixels;

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    public synchronized void start(String url) {
        if (pusher != null) {
            return;
        }
        pusher = new Pusher(url);
        pusher.start();
        LogManager.getInstance().addLog("直播开始：" + url);
    }

    public synchronized void stop() {
        if (pusher == null) {
            return;
        }
        pusher.cancel();
        pusher = null;
        LogManager.getInstance().addLog("直播结束");
    }

    public boolean isLiveStarted() {
        return pusher != null;
    }

    /**
     * Render thread, with its EGL context current: the texture is attached to a framebuffer of
     * its own and read with glReadPixels. The render chain draws the picture's first row at
     * texture row 0, so the rows come out top first, as a Bitmap holds them.
     */
    public void onDrawFrame(int textureId, int width, int height) {
        Pusher current = pusher;
        if (current == null || !current.isWaiting() || width <= 0 || height <= 0) {
            return;
        }
        int size = width * height * 4;
        if (pixels == null || pixels.capacity() != size) {
            pixels = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }
        pixels.rewind();
        int[] frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GlUtils.checkGlError("LiveManager.onDrawFrame");
        pixels.rewind();
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(pixels);
        current.offer(frame);
    }

    /**
     * One broadcast: opens the link the URL's scheme names, then sends each picture it is handed
     * until cancelled or the link fails.
     */
    private static class Pusher extends Thread {

        private final String url;
        private final BlockingQueue<Bitmap> frames = new ArrayBlockingQueue<>(1);
        private volatile boolean connected;
        private volatile boolean cancelled;
        private volatile Socket socket;
        private volatile HttpURLConnection connection;

        Pusher(String url) {
            super("LivePusher");
            setDaemon(true);
            this.url = url;
        }

        /** Connected and no picture waiting: the next frame is wanted. */
        boolean isWaiting() {
            return connected && !cancelled && frames.isEmpty();
        }

        void offer(Bitmap frame) {
            if (!frames.offer(frame)) {
                frame.recycle();
            }
        }

        /** Closes the link at once, also under a write that is waiting on the far end. */
        void cancel() {
            cancelled = true;
            interrupt();
            closeLink();
        }

        @Override
        public void run() {
            try {
                OutputStream out = open();
                if (out == null) {
                    return;
                }
                connected = true;
                LogManager.getInstance().addLog("直播推流连接成功：" + url);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                while (!cancelled) {
                    Bitmap frame = frames.poll(500, TimeUnit.MILLISECONDS);
                    if (frame == null) {
                        continue;
                    }
                    jpeg.reset();
                    frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg);
                    frame.recycle();
                    String head = "--" + BOUNDARY + "\r\n"
                            + "Content-Type: image/jpeg\r\n"
                            + "Content-Length: " + jpeg.size() + "\r\n\r\n";
                    out.write(head.getBytes(StandardCharsets.US_ASCII));
                    jpeg.writeTo(out);
                    out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            } catch (IOException | IllegalArgumentException e) {
                // IllegalArgumentException: a URL that is not one (no host or port).
                if (!cancelled) {
                    LogManager.getInstance().addLog("直播推流中断：" + e.getMessage());
                }
            } catch (InterruptedException e) {
                // cancelled
            } finally {
                connected = false;
                closeLink();
                Bitmap left = frames.poll();
                if (left != null) {
                    left.recycle();
                }
            }
        }

        /** The link for the URL's scheme, or null (logged) when there is none. */
        private OutputStream open() throws IOException {
            URI uri = URI.create(url);
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
            switch (scheme) {
                case "tcp":
                    Socket s = new Socket();
                    socket = s;
                    s.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), TIMEOUT);
                    return s.getOutputStream();
                case "http":
                case "https":
                    HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
                    connection = c;
                    c.setConnectTimeout(TIMEOUT);
                    c.setReadTimeout(TIMEOUT);
                    c.setDoOutput(true);
                    c.setRequestMethod("POST");
                    c.setChunkedStreamingMode(0);
                    c.setRequestProperty("Content-Type", "multipart/x-mixed-replace; boundary=" + BOUNDARY);
                    return c.getOutputStream();
                default:
                    LogManager.getInstance().addLog("直播推流地址不支持：" + url);
                    return null;
            }
        }

        private void closeLink() {
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
