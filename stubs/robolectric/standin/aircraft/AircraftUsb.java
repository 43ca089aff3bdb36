/*
 * Stand-in for the aircraft's USB accessory (a device), for runs under Robolectric: plugIn attaches
 * an accessory made by "vison" to Robolectric's UsbManager and sends the USB state broadcast the app
 * watches for; openAccessory (standin.shadows.ShadowUsbAccessoryLink) then hands the app one end
 * of a SOCK_SEQPACKET socket pair (through libc, by JNA), so that each of the app's reads and
 * writes is one whole USB frame, as over the accessory; this class answers on the other end.
 */
package standin.aircraft;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import com.sun.jna.Library;
import com.sun.jna.Native;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Every USB frame is a command id byte and its payload (see UsbWriteCommands). The answers:
 * album requests (11-16, and camera album frames behind a 1) go to the AircraftAlbum given, relay
 * pages (20) to the aircraft's AircraftFirmware, and any other 1 (UDP) frame to the aircraft's
 * own answers, each sent back behind a 1. Other frames are only recorded.
 */
public final class AircraftUsb implements Closeable {

    private static final String MANUFACTURER = "vison";
    private static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
    private static final int AF_UNIX = 1;
    private static final int SOCK_SEQPACKET = 5;
    private static final int SHUT_RDWR = 2;
    private static final int USB_UDP = 1;

    /** The libc calls the link needs. */
    interface Libc extends Library {
        Libc C = Native.load("c", Libc.class);

        int socketpair(int domain, int type, int protocol, int[] fds);

        int dup2(int from, int to);

        int close(int fd);

        int shutdown(int fd, int how);

        long read(int fd, byte[] buffer, long count);

        long write(int fd, byte[] buffer, long count);
    }

    private static volatile AircraftUsb plugged;

    private final StandInAircraft aircraft;
    private final AircraftAlbum album;
    private final List<byte[]> received = new ArrayList<>();
    private final int aircraftEnd;
    private int appEnd;
    private volatile boolean closed;
    private Thread reader;

    /**
     * The USB side of aircraft; album (may be null) answers the album requests.
     */
    public AircraftUsb(StandInAircraft aircraft, AircraftAlbum album) throws IOException {
        this.aircraft = aircraft;
        this.album = album;
        int[] fds = new int[2];
        if (Libc.C.socketpair(AF_UNIX, SOCK_SEQPACKET, 0, fds) != 0) {
            throw new IOException("socketpair failed: " + Native.getLastError());
        }
        appEnd = fds[0];
        aircraftEnd = fds[1];
    }

    /** The side plugged in now, for the UsbManager shadow; null while none is. */
    public static AircraftUsb plugged() {
        return plugged;
    }

    /** Attaches the accessory (permission granted) and tells the app the USB state changed. */
    public void plugIn() {
        UsbAccessory accessory = new UsbAccessory(MANUFACTURER, "StandIn", null, "1.0", null, "0001");
        ShadowUsbManager usb = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class));
        usb.setAttachedUsbAccessory(accessory);
        usb.grantPermission(accessory);
        plugged = this;
        reader = new Thread(this::readLoop, "standin-usb");
        reader.setDaemon(true);
        reader.start();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ACTION_USB_STATE));
    }

    /**
     * The app's end as the accessory's descriptor: a file descriptor Robolectric opens, with the
     * socket put in its place.
     */
    public synchronized ParcelFileDescriptor openAppEnd() {
        try {
            File file = File.createTempFile("standin-usb", null);
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
            descriptor.getFileDescriptor();
            int fd = openedOn(file.toPath().toRealPath());
            Files.delete(file.toPath());
            if (appEnd < 0 || Libc.C.dup2(appEnd, fd) < 0) {
                throw new IOException("accessory already opened");
            }
            Libc.C.close(appEnd);
            appEnd = -1;
            return descriptor;
        } catch (IOException e) {
            throw new IllegalStateException("USB accessory can not be opened", e);
        }
    }

    /** Sends one USB frame to the app. */
    public void sendToApp(byte[] frame) {
        Libc.C.write(aircraftEnd, frame, frame.length);
    }

    public List<byte[]> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Unplugs: the app reads the end of the link. */
    @Override
    public void close() {
        closed = true;
        if (plugged == this) {
            plugged = null;
        }
        Libc.C.shutdown(aircraftEnd, SHUT_RDWR);
        try {
            if (reader != null) {
                reader.join(1000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Libc.C.close(aircraftEnd);
        synchronized (this) {
            if (appEnd >= 0) {
                Libc.C.close(appEnd);
                appEnd = -1;
            }
        }
    }

    private void readLoop() {
        byte[] buffer = new byte[64 * 1024];
        while (!closed) {
            long n = Libc.C.read(aircraftEnd, buffer, buffer.length);
            if (n <= 0) {
                return;
            }
            byte[] frame = Arrays.copyOf(buffer, (int) n);
            synchronized (received) {
                received.add(frame);
            }
            for (byte[] reply : answer(frame)) {
                sendToApp(reply);
            }
        }
    }

    private List<byte[]> answer(byte[] frame) {
        if (album != null && AircraftAlbum.isAlbumRequest(frame)) {
            return album.answer(frame);
        }
        List<byte[]> replies = new ArrayList<>(aircraft.firmware().answerUsb(frame));
        if (frame.length > 1 && frame[0] == USB_UDP) {
            for (byte[] reply : aircraft.answer(Arrays.copyOfRange(frame, 1, frame.length))) {
                byte[] usb = new byte[reply.length + 1];
                usb[0] = USB_UDP;
                System.arraycopy(reply, 0, usb, 1, reply.length);
                replies.add(usb);
            }
        }
        return replies;
    }

    /** The descriptor number this process has open on path. */
    private static int openedOn(Path path) throws IOException {
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            for (Path fd : (Iterable<Path>) fds::iterator) {
                try {
                    if (Files.readSymbolicLink(fd).equals(path)) {
                        return Integer.parseInt(fd.getFileName().toString());
                    }
                } catch (IOException ignored) {
                    // closed meanwhile
                }
            }
        }
        throw new IOException("no descriptor open on " + path);
    }
}
