/*
 * Stand-in for the album on the aircraft's SD card (a device), for runs under Robolectric: a
 * folder with video/NAME.MP4 + video/NAME.thm and picture/NAME.jpg + picture/NAME.thm, answering
 * the album requests the way the app reads the answers, and served over FTP on 127.0.0.1.
 */
package standin.aircraft;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The requests and the answers (every USB frame is a command id byte and its payload, see
 * UsbWriteCommands; camera frames are FF 35 19 0A cmd …, see HisiCommandHelper):
 * <ul>
 * <li>USB 14 (video names) / 11 (picture names): one frame 14 / 11 with the names as text, each
 * followed by 0D 0A ("video/V0001.thm", "video/V0001.MP4", …), read by UsbAlbumVideo/Photo;</li>
 * <li>USB 15 / 12 + a name from that list: the file in frames 15 / 12, the first one starting
 * FF FF and the file length (4 bytes, big-endian), then the file's bytes, {@value #USB_PIECE}
 * bytes at most per frame (UsbAlbum reads them); an unknown name gets no answer;</li>
 * <li>USB 13 + a name: deletes the video or picture that name belongs to (file and thumbnail); USB
 * 16 (stop the download): noted; neither is answered;</li>
 * <li>USB 1 + a camera frame: the camera's answers, each again behind a 1;</li>
 * <li>camera 26 mode (1 videos, 0 pictures): FF 35 19 0A 26 mode count (4 bytes, big-endian);</li>
 * <li>camera 27 mode offset (4) count (4): FF 35 19 0A 27 mode and that slice of the names, newest
 * (greatest) name first, as text each followed by 0D 0A ("video/V0003.MP4" …);</li>
 * <li>camera 25 name (file info): the file's thumbnail in pieces FF 35 19 0A 25 length (4)
 * offset (4) bytes, {@value #CAMERA_PIECE} bytes at most per piece, or FF 35 19 0A 25 FF when
 * it has none (RemoteThmManager reads them);</li>
 * <li>camera 29 name: deletes that file and its thumbnail, FF 35 19 0A 29 00 (FF: no such file).</li>
 * </ul>
 * Over FTP (anonymous, the folder as root) the same files are video/NAME.MP4 and video/NAME.thm;
 * while setAnswering(false) holds, a file request (RETR) gets no reply: a stalled download;
 * listings() counts the folder listings (LIST, NLST, MLSD) it has served.
 */
public final class AircraftAlbum implements Closeable {

    public static final String HOST = "127.0.0.1";
    public static final String VIDEO_DIRECTORY = "video";
    public static final String PICTURE_DIRECTORY = "picture";
    public static final int USB_PIECE = 16 * 1024;
    public static final int CAMERA_PIECE = 8 * 1024;

    static final int USB_UDP = 1;
    static final int USB_PICTURE_NAMES = 11;
    static final int USB_PICTURE_FILE = 12;
    static final int USB_DELETE = 13;
    static final int USB_VIDEO_NAMES = 14;
    static final int USB_VIDEO_FILE = 15;
    static final int USB_INTERRUPT = 16;
    static final int CAMERA_FILE_INFO = 0x25;
    static final int CAMERA_FILE_NUMBERS = 0x26;
    static final int CAMERA_FILE_LIST = 0x27;
    static final int CAMERA_DELETE = 0x29;

    private static final byte[] CAMERA_HEAD = {(byte) 0xFF, 0x35, 0x19, 0x0A};
    private static final byte[] LINE_END = {0x0D, 0x0A};
    private static final int MODE_PHOTO = 0;
    private static final int MODE_RECORD = 1;
    private static final int REFUSED = 0xFF;

    private final File root;
    private volatile boolean interrupted;
    private volatile boolean answering = true;
    private final AtomicInteger listings = new AtomicInteger();
    private FtpServer ftpServer;
    private int ftpPort = -1;

    /**
     * An empty album in root (its video and picture folders are made).
     */
    public AircraftAlbum(File root) throws IOException {
        this.root = root;
        Files.createDirectories(new File(root, VIDEO_DIRECTORY).toPath());
        Files.createDirectories(new File(root, PICTURE_DIRECTORY).toPath());
    }

    /**
     * An album in root with videos V0001 … and pictures P0001 …: each thumbnail a small JPEG of
     * its own colour, each video videoBytes bytes long.
     */
    public static AircraftAlbum withSamples(File root, int videos, int pictures, int videoBytes) throws IOException {
        AircraftAlbum album = new AircraftAlbum(root);
        for (int i = 1; i <= videos; i++) {
            byte[] video = new byte[videoBytes];
            for (int b = 0; b < video.length; b++) {
                video[b] = (byte) (b * 31 + i);
            }
            album.addVideo(String.format("V%04d", i), video, jpeg(i, 160, 90));
        }
        for (int i = 1; i <= pictures; i++) {
            album.addPicture(String.format("P%04d", i), jpeg(100 + i, 640, 360), jpeg(100 + i, 160, 90));
        }
        return album;
    }

    public File root() {
        return root;
    }

    public void addVideo(String baseName, byte[] mp4, byte[] thumbnailJpeg) throws IOException {
        Files.write(new File(root, VIDEO_DIRECTORY + "/" + baseName + ".MP4").toPath(), mp4);
        Files.write(new File(root, VIDEO_DIRECTORY + "/" + baseName + ".thm").toPath(), thumbnailJpeg);
    }

    public void addPicture(String baseName, byte[] jpg, byte[] thumbnailJpeg) throws IOException {
        Files.write(new File(root, PICTURE_DIRECTORY + "/" + baseName + ".jpg").toPath(), jpg);
        Files.write(new File(root, PICTURE_DIRECTORY + "/" + baseName + ".thm").toPath(), thumbnailJpeg);
    }

    /**
     * Video paths ("video/V0002.MP4" …), newest (greatest) name first.
     */
    public List<String> videoNames() {
        return names(VIDEO_DIRECTORY, ".MP4");
    }

    public List<String> pictureNames() {
        return names(PICTURE_DIRECTORY, ".jpg");
    }

    /**
     * Whether a USB stop-the-download (16) has come since the last file request.
     */
    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * How many folder listings the FTP side has served.
     */
    public int listings() {
        return listings.get();
    }

    /**
     * Off: FTP file requests stall (no reply) until it is on again or the album closes.
     */
    public void setAnswering(boolean on) {
        answering = on;
    }

    /**
     * Whether frame is an album request this album answers (or carries out).
     */
    public static boolean isAlbumRequest(byte[] frame) {
        if (isCameraFrame(frame)) {
            int code = frame[4] & 0xFF;
            return code == CAMERA_FILE_INFO || code == CAMERA_FILE_NUMBERS || code == CAMERA_FILE_LIST || code == CAMERA_DELETE;
        }
        if (frame.length == 0) {
            return false;
        }
        int command = frame[0] & 0xFF;
        if (command == USB_UDP) {
            return isAlbumRequest(Arrays.copyOfRange(frame, 1, frame.length));
        }
        return command >= USB_PICTURE_NAMES && command <= USB_INTERRUPT;
    }

    /**
     * The answer frames to one request (a USB frame or a camera frame), in sending order; empty for
     * frames that are not album requests or have no answer.
     */
    public synchronized List<byte[]> answer(byte[] request) {
        List<byte[]> replies = new ArrayList<>();
        if (!isAlbumRequest(request)) {
            return replies;
        }
        if (isCameraFrame(request)) {
            answerCamera(request, replies);
            return replies;
        }
        int command = request[0] & 0xFF;
        byte[] payload = Arrays.copyOfRange(request, 1, request.length);
        String name = new String(payload, StandardCharsets.UTF_8);
        switch (command) {
            case USB_UDP:
                List<byte[]> inner = new ArrayList<>();
                answerCamera(payload, inner);
                for (byte[] reply : inner) {
                    replies.add(concat(new byte[]{USB_UDP}, reply));
                }
                break;
            case USB_VIDEO_NAMES:
                replies.add(concat(new byte[]{USB_VIDEO_NAMES}, nameText(usbNames(VIDEO_DIRECTORY))));
                break;
            case USB_PICTURE_NAMES:
                replies.add(concat(new byte[]{USB_PICTURE_NAMES}, nameText(usbNames(PICTURE_DIRECTORY))));
                break;
            case USB_VIDEO_FILE:
            case USB_PICTURE_FILE:
                interrupted = false;
                byte[] file = read(name);
                if (file != null) {
                    usbFileFrames((byte) command, file, replies);
                }
                break;
            case USB_DELETE:
                delete(name);
                break;
            case USB_INTERRUPT:
                interrupted = true;
                break;
            default:
                break;
        }
        return replies;
    }

    /**
     * Serves the album folder over FTP on 127.0.0.1 (port 0: any free port); returns the port.
     */
    public synchronized int startFtp(int port) throws IOException {
        if (ftpServer != null) {
            return ftpPort;
        }
        try {
            FtpServerFactory serverFactory = new FtpServerFactory();
            ListenerFactory listenerFactory = new ListenerFactory();
            listenerFactory.setServerAddress(HOST);
            listenerFactory.setPort(port);
            DataConnectionConfigurationFactory dataFactory = new DataConnectionConfigurationFactory();
            dataFactory.setPassiveAddress(HOST);
            dataFactory.setPassiveExternalAddress(HOST);
            listenerFactory.setDataConnectionConfiguration(dataFactory.createDataConnectionConfiguration());
            Listener listener = listenerFactory.createListener();
            serverFactory.addListener("default", listener);
            ConnectionConfigFactory connectionFactory = new ConnectionConfigFactory();
            connectionFactory.setAnonymousLoginEnabled(true);
            serverFactory.setConnectionConfig(connectionFactory.createConnectionConfig());
            UserManager users = new PropertiesUserManagerFactory().createUserManager();
            BaseUser anonymous = new BaseUser();
            anonymous.setName("anonymous");
            anonymous.setHomeDirectory(root.getAbsolutePath());
            List<Authority> authorities = new ArrayList<>();
            authorities.add(new WritePermission());
            anonymous.setAuthorities(authorities);
            users.save(anonymous);
            serverFactory.setUserManager(users);
            serverFactory.setFtplets(new HashMap<>(Collections.singletonMap("stall", new DefaultFtplet() {
                @Override
                public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException, IOException {
                    if (request.getCommand().matches("LIST|NLST|MLSD")) {
                        listings.incrementAndGet();
                    }
                    return super.beforeCommand(session, request);
                }

                @Override
                public FtpletResult onDownloadStart(FtpSession session, FtpRequest request) {
                    while (!answering) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                    return FtpletResult.DEFAULT;
                }
            })));
            FtpServer server = serverFactory.createServer();
            server.start();
            ftpServer = server;
            ftpPort = listener.getPort();
            return ftpPort;
        } catch (FtpException e) {
            throw new IOException("FTP server did not start", e);
        }
    }

    @Override
    public synchronized void close() {
        answering = true;
        if (ftpServer != null) {
            ftpServer.stop();
            ftpServer = null;
            ftpPort = -1;
        }
    }

    private void answerCamera(byte[] frame, List<byte[]> replies) {
        if (!isCameraFrame(frame)) {
            return;
        }
        int code = frame[4] & 0xFF;
        byte[] head = concat(CAMERA_HEAD, new byte[]{(byte) code});
        switch (code) {
            case CAMERA_FILE_NUMBERS: {
                int mode = frame.length > 5 ? frame[5] & 0xFF : -1;
                List<String> names = namesOfMode(mode);
                replies.add(names == null
                        ? concat(head, new byte[]{(byte) REFUSED})
                        : concat(head, ByteBuffer.allocate(5).put((byte) mode).putInt(names.size()).array()));
                break;
            }
            case CAMERA_FILE_LIST: {
                List<String> names = frame.length >= 14 ? namesOfMode(frame[5] & 0xFF) : null;
                if (names == null) {
                    replies.add(concat(head, new byte[]{(byte) REFUSED}));
                    break;
                }
                ByteBuffer numbers = ByteBuffer.wrap(frame, 6, 8);
                int offset = Math.max(0, numbers.getInt());
                int count = Math.max(0, numbers.getInt());
                List<String> page = names.subList(Math.min(offset, names.size()), Math.min(names.size(), offset + count));
                replies.add(concat(concat(head, new byte[]{frame[5]}), nameText(page)));
                break;
            }
            case CAMERA_FILE_INFO: {
                String name = new String(frame, 5, frame.length - 5, StandardCharsets.UTF_8);
                byte[] thumbnail = read(thumbnailOf(name));
                if (thumbnail == null) {
                    replies.add(concat(head, new byte[]{(byte) REFUSED}));
                    break;
                }
                int offset = 0;
                do {
                    int length = Math.min(CAMERA_PIECE, thumbnail.length - offset);
                    byte[] piece = ByteBuffer.allocate(8 + length).putInt(thumbnail.length).putInt(offset)
                            .put(thumbnail, offset, length).array();
                    replies.add(concat(head, piece));
                    offset += length;
                } while (offset < thumbnail.length);
                break;
            }
            case CAMERA_DELETE: {
                String name = new String(frame, 5, frame.length - 5, StandardCharsets.UTF_8);
                replies.add(concat(head, new byte[]{(byte) (delete(name) ? 0x00 : REFUSED)}));
                break;
            }
            default:
                break;
        }
    }

    private List<String> namesOfMode(int mode) {
        if (mode == MODE_RECORD) {
            return videoNames();
        }
        if (mode == MODE_PHOTO) {
            return pictureNames();
        }
        return null;
    }

    /**
     * What a USB listing names: every thumbnail and source file of the folder.
     */
    private List<String> usbNames(String directory) {
        List<String> names = new ArrayList<>();
        File[] files = new File(root, directory).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(directory + "/" + file.getName());
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    private List<String> names(String directory, String extension) {
        List<String> names = new ArrayList<>();
        File[] files = new File(root, directory).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(extension)) {
                    names.add(directory + "/" + file.getName());
                }
            }
        }
        names.sort(Collections.reverseOrder());
        return names;
    }

    private static String thumbnailOf(String name) {
        return baseName(name) + ".thm";
    }

    private static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Deletes the item name belongs to: its thumbnail first, then its source file, so an item that
     * is gone from the listing has no thumbnail left.
     */
    private boolean delete(String name) {
        File file = fileOf(name);
        if (file == null || !file.isFile()) {
            return false;
        }
        String base = baseName(file.getName());
        boolean deleted = new File(file.getParentFile(), base + ".thm").delete();
        File[] siblings = file.getParentFile().listFiles();
        if (siblings != null) {
            for (File sibling : siblings) {
                if (baseName(sibling.getName()).equals(base)) {
                    deleted |= sibling.delete();
                }
            }
        }
        return deleted;
    }

    private byte[] read(String name) {
        File file = fileOf(name);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The album's file of that path; nothing outside the album folder.
     */
    private File fileOf(String name) {
        String path = name.startsWith("/") ? name.substring(1) : name;
        if (path.isEmpty() || path.contains("..")) {
            return null;
        }
        return new File(root, path);
    }

    private static void usbFileFrames(byte command, byte[] file, List<byte[]> frames) {
        byte[] first = ByteBuffer.allocate(1 + 6 + Math.min(USB_PIECE, file.length))
                .put(command).put((byte) 0xFF).put((byte) 0xFF).putInt(file.length)
                .put(file, 0, Math.min(USB_PIECE, file.length)).array();
        frames.add(first);
        for (int offset = USB_PIECE; offset < file.length; offset += USB_PIECE) {
            int length = Math.min(USB_PIECE, file.length - offset);
            frames.add(ByteBuffer.allocate(1 + length).put(command).put(file, offset, length).array());
        }
    }

    private static byte[] nameText(List<String> names) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String name : names) {
            out.writeBytes(name.getBytes(StandardCharsets.UTF_8));
            out.writeBytes(LINE_END);
        }
        return out.toByteArray();
    }

    private static boolean isCameraFrame(byte[] frame) {
        return frame.length >= 5 && (frame[0] & 0xFF) == 0xFF && frame[1] == 0x35 && frame[2] == 0x19;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * A small JPEG of one colour (picked by seed) with a darker band, w × h.
     */
    static byte[] jpeg(int seed, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        Color colour = Color.getHSBColor((seed * 0.137f) % 1f, 0.6f, 0.9f);
        graphics.setColor(colour);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(colour.darker());
        graphics.fillRect(0, height * 2 / 3, width, height / 3);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(image, "jpg", out)) {
            throw new IOException("no JPEG writer");
        }
        return out.toByteArray();
    }
}
