/*
 * Stand-in for the aircraft's camera board (a device), for runs under Robolectric: it listens on
 * 127.0.0.1 on the ports the app names (UDP 8080 commands, UDP 8088 FF 35 19 camera frames, TCP
 * 8888 commands), records every frame the app sends, and answers the queries the way the app's
 * parsers read the answers (DeviceInfoManager, DataNoticeManager, WifiCommandHelper).
 */
package standin.aircraft;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers, by the frame's content (whichever UDP port it came to), back to the sender:
 * <ul>
 * <li>FF 53 54 AA (type probe): the type reply given to the constructor;</li>
 * <li>FF 53 54 'V': "V1.0.0"; 'c': "cur dist_code=US\n"; 'm': "mirror=0"; 't' (time): "time ok";</li>
 * <li>FF 53 54 57 (Wi-Fi): the Wi-Fi name frame FF 53 54 57 (length + 1) name, then the drone
 * code text "drone";</li>
 * <li>FF 53 54 '3' 16 (camera): FF 53 54 '3' 16 00, the main camera;</li>
 * <li>FF 53 54 79 (4G IMEI): FF 53 54 79 00, no 4G module; FF 53 54 80 (licence): FF 53 54 80 00,
 * or 80 02 and the licence once the app has written one with FF 53 54 80 02 licence;</li>
 * <li>FF 53 54 22 01 password (set the Wi-Fi password): the same frame back, the acknowledgement
 * (22 01 and the password) AnalysisUtils turns into EventMessage 503;</li>
 * <li>FF 35 19 0A cmd …: FF 35 19 0A cmd and the data the parsers read: 02 sensor name, 1F
 * resolution index 0, 66 RTC channel "standin_1", 2E SD card (state 0, total and free as 8-byte
 * big-endian numbers), 20 (set zoom: mode, value) and 21 (get zoom) the zoom mode and value it
 * holds (0 and 1 until set), 1D (get record mode) the mode and second byte the last 1C (set
 * record mode: mode, resolution, 4-byte time) gave (0 and 30 until set), 4A the Wi-Fi channel
 * (149 until 4B channel sets it); any other command is acknowledged with status 00.</li>
 * </ul>
 * Frames it has no answer for (status 76, 4G flag 78, key frame 'I', the video heartbeat, the
 * SJ 5A 55 control, stunt and gimbal frames, TCP frames) are only recorded; sendToApp pushes
 * notifications and telemetry (SJ telemetry frames: SjTelemetry). Firmware uploads go to
 * firmware() (AircraftFirmware): the flight controller's over TCP or UDP, the gimbal's over UDP.
 * A TCP client that sends the stream heartbeat is the video link: video() (AircraftVideo) feeds it.
 */
public final class StandInAircraft implements Closeable {

    public static final String HOST = "127.0.0.1";
    public static final int COMMAND_UDP_PORT = 8080;
    public static final int CAMERA_UDP_PORT = 8088;
    public static final int COMMAND_TCP_PORT = 8888;
    /** The app's UDP notification port (MsgUdpReceiveConnection), used until the app has sent. */
    public static final int APP_NOTICE_PORT = 8081;

    private static final String VERSION = "V1.0.0";
    private static final String COUNTRY_CODE = "cur dist_code=US\n";
    private static final String MIRROR = "mirror=0";
    private static final String TIME_ACK = "time ok";
    private static final String WIFI_NAME = "StandIn-Aircraft";
    private static final String DRONE_CODE = "drone";
    private static final String SENSOR = "STANDIN";
    private static final String RTC_CHANNEL = "standin_1";
    private static final long SD_TOTAL = 32L << 30;
    private static final long SD_FREE = 16L << 30;

    private final byte[] typeReply;
    private final List<byte[]> received = new ArrayList<>();
    private final List<Socket> tcpClients = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    private volatile boolean answering = true;
    private volatile boolean closed = false;
    private volatile SocketAddress appAddress;
    private volatile byte[] licence;
    private volatile int wifiChannel = 149;
    private volatile byte[] zoom = {0, 1};
    private volatile byte[] recordMode = {0, 30};
    private DatagramSocket commandSocket;
    private DatagramSocket cameraSocket;
    private ServerSocket tcpServer;
    private final AircraftFirmware firmware = new AircraftFirmware(this::sendToAppTcp);
    private final AircraftVideo video = new AircraftVideo();

    /**
     * What the aircraft announces to the type probe. DeviceInfoManager compares the reply's hex
     * text, so this is either that hex text (an even number of hex digits, e.g. "4849324b", or a
     * header starting "aaff") or the model's ASCII name, sent as its bytes (e.g. "HI2K").
     */
    public StandInAircraft(String typeReplyHexOrModel) {
        if (typeReplyHexOrModel.matches("([0-9a-fA-F]{2})+")) {
            typeReply = new byte[typeReplyHexOrModel.length() / 2];
            for (int i = 0; i < typeReply.length; i++) {
                typeReply[i] = (byte) Integer.parseInt(typeReplyHexOrModel.substring(i * 2, i * 2 + 2), 16);
            }
        } else {
            typeReply = typeReplyHexOrModel.getBytes(StandardCharsets.US_ASCII);
        }
    }

    public void start() throws IOException {
        InetAddress host = InetAddress.getByName(HOST);
        commandSocket = udpSocket(new InetSocketAddress(host, COMMAND_UDP_PORT));
        cameraSocket = udpSocket(new InetSocketAddress(host, CAMERA_UDP_PORT));
        tcpServer = new ServerSocket();
        tcpServer.setReuseAddress(true);
        tcpServer.bind(new InetSocketAddress(host, COMMAND_TCP_PORT));
        startThread("standin-udp-" + COMMAND_UDP_PORT, () -> udpLoop(commandSocket));
        startThread("standin-udp-" + CAMERA_UDP_PORT, () -> udpLoop(cameraSocket));
        startThread("standin-tcp-" + COMMAND_TCP_PORT, this::acceptLoop);
    }

    @Override
    public void close() {
        closed = true;
        video.close();
        closeQuietly(commandSocket);
        closeQuietly(cameraSocket);
        closeQuietly(tcpServer);
        for (Socket client : tcpClients) {
            closeQuietly(client);
        }
        tcpClients.clear();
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

    /**
     * Over UDP to the address the app last sent from (to port 8081 before it has sent anything),
     * and to every connected TCP client.
     */
    public void sendToApp(byte[] frame) {
        SocketAddress target = appAddress != null ? appAddress : new InetSocketAddress(HOST, APP_NOTICE_PORT);
        try {
            commandSocket.send(new DatagramPacket(frame, frame.length, target));
        } catch (IOException e) {
            System.err.println("StandInAircraft: UDP send failed: " + e);
        }
        for (Socket client : tcpClients) {
            try {
                OutputStream out = client.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                System.err.println("StandInAircraft: TCP send failed: " + e);
            }
        }
    }

    public List<byte[]> received() {
        synchronized (received) {
            List<byte[]> copy = new ArrayList<>(received.size());
            for (byte[] frame : received) {
                copy.add(frame.clone());
            }
            return copy;
        }
    }

    public void setAnswering(boolean on) {
        answering = on;
    }

    public AircraftFirmware firmware() {
        return firmware;
    }

    public AircraftVideo video() {
        return video;
    }

    private void sendToAppTcp(byte[] frame) {
        for (Socket client : tcpClients) {
            try {
                client.getOutputStream().write(frame);
            } catch (IOException e) {
                System.err.println("StandInAircraft: TCP send failed: " + e);
            }
        }
    }

    private void udpLoop(DatagramSocket socket) {
        byte[] buffer = new byte[64 * 1024];
        while (!closed) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
                record(frame);
                appAddress = packet.getSocketAddress();
                if (answering) {
                    for (byte[] reply : answer(frame)) {
                        socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                }
            } catch (IOException e) {
                if (!closed) {
                    System.err.println("StandInAircraft: UDP: " + e);
                }
            }
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket client = tcpServer.accept();
                tcpClients.add(client);
                startThread("standin-tcp-client", () -> tcpLoop(client));
            } catch (IOException e) {
                if (!closed) {
                    System.err.println("StandInAircraft: TCP accept: " + e);
                }
            }
        }
    }

    private void tcpLoop(Socket client) {
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = client.getInputStream()) {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                if (n > 0) {
                    record(Arrays.copyOf(buffer, n));
                    if (video.take(client, Arrays.copyOf(buffer, n))) {
                        tcpClients.remove(client); // the video link (AircraftVideo) gets no notices
                    }
                    if (answering) {
                        firmware.takeTcp(Arrays.copyOf(buffer, n));
                    }
                }
            }
        } catch (IOException e) {
            if (!closed) {
                System.err.println("StandInAircraft: TCP: " + e);
            }
        } finally {
            tcpClients.remove(client);
            closeQuietly(client);
        }
    }

    private List<byte[]> answer(byte[] frame) {
        List<byte[]> replies = new ArrayList<>(firmware.answer(frame));
        if (startsWith(frame, 0xFF, 0x53, 0x54) && frame.length >= 4) {
            int code = frame[3] & 0xFF;
            switch (code) {
                case 0xAA:
                    replies.add(typeReply.clone());
                    break;
                case 'V':
                    replies.add(ascii(VERSION));
                    break;
                case 'c':
                    replies.add(ascii(COUNTRY_CODE));
                    break;
                case 'm':
                    replies.add(ascii(MIRROR));
                    break;
                case 't':
                    replies.add(ascii(TIME_ACK));
                    break;
                case 0x57:
                    byte[] name = ascii(WIFI_NAME);
                    replies.add(concat(new byte[]{(byte) 0xFF, 0x53, 0x54, 0x57, (byte) (name.length + 1)}, name));
                    replies.add(ascii(DRONE_CODE));
                    break;
                case '3':
                    if (frame.length >= 5 && frame[4] == 0x16) {
                        replies.add(new byte[]{(byte) 0xFF, 0x53, 0x54, '3', 0x16, 0x00});
                    }
                    break;
                case 0x79:
                    replies.add(new byte[]{(byte) 0xFF, 0x53, 0x54, 0x79, 0x00});
                    break;
                case 0x80:
                    if (frame.length > 5 && frame[4] == 0x02) {
                        licence = Arrays.copyOfRange(frame, 5, frame.length);
                    } else {
                        byte[] stored = licence;
                        replies.add(stored == null
                                ? new byte[]{(byte) 0xFF, 0x53, 0x54, (byte) 0x80, 0x00}
                                : concat(new byte[]{(byte) 0xFF, 0x53, 0x54, (byte) 0x80, 0x02}, stored));
                    }
                    break;
                case 0x22:
                    if (frame.length > 5 && frame[4] == 0x01) {
                        replies.add(frame.clone());
                    }
                    break;
                default:
                    break;
            }
        } else if (startsWith(frame, 0xFF, 0x35, 0x19) && frame.length >= 5) {
            byte[] head = {(byte) 0xFF, 0x35, 0x19, 0x0A, frame[4]};
            switch (frame[4] & 0xFF) {
                case 0x02:
                    replies.add(concat(head, ascii(SENSOR)));
                    break;
                case 0x1F:
                    replies.add(concat(head, new byte[]{0x00}));
                    break;
                case 0x66:
                    replies.add(concat(head, ascii(RTC_CHANNEL)));
                    break;
                case 0x20:
                    if (frame.length >= 7) {
                        zoom = new byte[]{frame[5], frame[6]};
                    }
                    replies.add(concat(head, zoom));
                    break;
                case 0x21:
                    replies.add(concat(head, zoom));
                    break;
                case 0x1C:
                    if (frame.length >= 7) {
                        recordMode = new byte[]{frame[5], frame[6]};
                    }
                    replies.add(concat(head, new byte[]{0x00}));
                    break;
                case 0x1D:
                    replies.add(concat(head, recordMode));
                    break;
                case 0x2E:
                    replies.add(concat(head, ByteBuffer.allocate(17).put((byte) 0).putLong(SD_TOTAL).putLong(SD_FREE).array()));
                    break;
                case 0x4A:
                    replies.add(concat(head, new byte[]{(byte) wifiChannel}));
                    break;
                case 0x4B:
                    wifiChannel = frame.length > 5 ? frame[5] & 0xFF : wifiChannel;
                    replies.add(concat(head, new byte[]{0x00}));
                    break;
                default:
                    replies.add(concat(head, new byte[]{0x00}));
                    break;
            }
        }
        return replies;
    }

    private void record(byte[] frame) {
        synchronized (received) {
            received.add(frame);
        }
    }

    private void startThread(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        synchronized (threads) {
            threads.add(thread);
        }
        thread.start();
    }

    private static DatagramSocket udpSocket(SocketAddress address) throws IOException {
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(address);
        return socket;
    }

    private static boolean startsWith(byte[] frame, int... head) {
        if (frame.length < head.length) {
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            if ((frame[i] & 0xFF) != head[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
