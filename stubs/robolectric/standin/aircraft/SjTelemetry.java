/*
 * SJ-protocol telemetry of the stand-in aircraft, built the way AnalysisUtils.sjrc reads it, for
 * StandInAircraft.sendToApp. A frame is 5A 55, the length (type byte + payload), the type, the
 * payload, then the XOR of the bytes from the length byte on (AnalysisUtils.sjCheck).
 */
package standin.aircraft;

import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.mode.HyAEBean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.codec.BeanCodec;

public final class SjTelemetry {

    private SjTelemetry() {
    }

    /** Any SJ frame: 5A 55 len type payload xor. */
    public static byte[] frame(int type, byte... payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = 0x5A;
        frame[1] = 0x55;
        frame[2] = (byte) (payload.length + 1);
        frame[3] = (byte) type;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        byte xor = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        frame[frame.length - 1] = xor;
        return frame;
    }

    /**
     * "00" (5044/5045): aircraft and remote-controller voltage, a byte each in tenths of a volt
     * (ElectricityUtils).
     */
    public static byte[] voltages(float planeVolts, float remoteVolts) {
        return frame(0x00, tenths(planeVolts), tenths(remoteVolts));
    }

    /**
     * "01" (4034, 4032, 4035, 4036, 4041): longitude and latitude as little-endian ints in 1e-7
     * degrees, GPS status (0-3), heading in degrees (big-endian 16 bits), pitch and roll (signed
     * bytes), satellite count.
     */
    public static byte[] gps(double lon, double lat, int gpsStatus, int heading, int pitch, int roll, int satellites) {
        ByteBuffer b = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt((int) Math.round(lon * 1e7)).putInt((int) Math.round(lat * 1e7)).put((byte) gpsStatus);
        b.put((byte) (heading >> 8)).put((byte) heading);
        b.put((byte) pitch).put((byte) roll).put((byte) satellites);
        return frame(0x01, b.array());
    }

    /**
     * "02" (4033): distance and height in metres, horizontal and vertical speed in m/s, each a
     * little-endian signed 16-bit value in tenths. The app shows them only while flying.
     */
    public static byte[] distance(float distance, float height, float horizontalSpeed, float verticalSpeed) {
        ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) Math.round(distance * 10)).putShort((short) Math.round(height * 10));
        b.putShort((short) Math.round(horizontalSpeed * 10)).putShort((short) Math.round(verticalSpeed * 10));
        return frame(0x02, b.array());
    }

    /**
     * "05" (4027): a safety alert, its text in GB2312; the text starts with the two-digit code the
     * screen and TipControlUtils switch on ("31" no remote, "30" going home, "08" low voltage …).
     */
    public static byte[] alert(String text) {
        return frame(0x05, text.getBytes(Charset.forName("GB2312")));
    }

    /** "08" (4029): flight status, 1 received, 2 started, 3 interrupted, 4 complete, 5 unsuitable. */
    public static byte[] flightStatus(int code) {
        return frame(0x08, (byte) code);
    }

    /**
     * "09" (190429): the aircraft's model (10 ASCII bytes) and firmware version (six numbers shown
     * as two digits each; later than 20 22 04 20 00 00 turns on the lock take-off).
     */
    public static byte[] droneInfo(String model, int... version) {
        byte[] payload = Arrays.copyOf(model.getBytes(StandardCharsets.US_ASCII), 16);
        for (int i = 0; i < 6 && i < version.length; i++) {
            payload[10 + i] = (byte) version[i];
        }
        return frame(0x09, payload);
    }

    /** "0b" (4030): settings reply, 0 settings received, 1 asks for the settings, 15 low power. */
    public static byte[] setting(int code) {
        return frame(0x0B, (byte) code);
    }

    /**
     * "0e" (4037, FlyInfo as DataUtils reads it) with the sticks centred and no zoom: flight state
     * (above 1 is flying, 4 a waypoint flight), gimbal pitch, and the remote's photo and video
     * flags (1 pressed).
     */
    public static byte[] flyInfo(int placSt, int gimbalPitch, int photo, int video) {
        return frame(0x0E, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                (byte) placSt, (byte) gimbalPitch, (byte) photo, (byte) video);
    }

    /** "20" (4043): stunt state, 1 started; 5, 6, 7, 8 and 255 ended. */
    public static byte[] stunt(int state) {
        return frame(0x20, (byte) state);
    }

    /** "21" (4045): the Remote-ID module's report, after four leading bytes the app skips. */
    public static byte[] bluetoothInfo(BluetoothInfoBean info) {
        return frame(0x21, skipped(BeanCodec.encode(info)));
    }

    /** "23" (4046): the aircraft's UAS id (up to 20 ASCII characters). */
    public static byte[] uasId(String id) {
        return frame(0x23, skipped(idPayload(id)));
    }

    /** "24" (4047): the operator id, in the same layout as the UAS id. */
    public static byte[] operatorId(String id) {
        return frame(0x24, skipped(idPayload(id)));
    }

    private static byte[] idPayload(String id) {
        HyAEBean bean = new HyAEBean();
        bean.uasid = Arrays.copyOf(id.getBytes(StandardCharsets.US_ASCII), 20);
        return BeanCodec.encode(bean);
    }

    /** Four zero bytes ahead of the payload (AnalysisUtils drops them for "21", "23" and "24"). */
    private static byte[] skipped(byte[] payload) {
        byte[] out = new byte[payload.length + 4];
        System.arraycopy(payload, 0, out, 4, payload.length);
        return out;
    }

    private static byte tenths(float volts) {
        return (byte) Math.round(volts * 10);
    }
}
