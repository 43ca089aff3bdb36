/*
 * Unit and byte conversions for flight data: metres (or m/s) to feet (ft/s), m/s to km/h, one-
 * decimal display text, and little-endian int/short packing as the aircraft frames carry them.
 */
package com.sj.baselibrary.utils;

import java.util.Locale;

public class TransformationUtils {

    private static final float FEET_PER_METRE = 3.2808399f;
    private static final float KMH_PER_MS = 3.6f;

    /** Metres to feet (m/s to ft/s). */
    public static float toMPH(float metres) {
        return metres * FEET_PER_METRE;
    }

    /** m/s to km/h. */
    public static float toKMH(float metresPerSecond) {
        return metresPerSecond * KMH_PER_MS;
    }

    /** One decimal, dot separator: 12.345 gives "12.3". */
    public static String showFloat(float value) {
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /** showFloat(value) put into format's %s, e.g. ("H %s", 12.34f) gives "H 12.3". */
    public static String showFloat(String format, float value) {
        return String.format(Locale.ENGLISH, format, showFloat(value));
    }

    /** Four bytes, least significant first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** Inverse of intToBytes: bytes[0] is the least significant. */
    public static int bytesToInt(byte[] bytes) {
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    /** Two bytes, least significant first. */
    public static byte[] shortToByte(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
