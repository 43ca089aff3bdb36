/*
 * Byte, hex and string conversions used to build and parse device frames, plus a null/empty test.
 * Multi-byte values are big-endian (high byte first) except byte2ToShort2, which reads the low
 * byte first. Hex strings are written in lower case without separators.
 */
package com.valdelix.baselibrary.utils;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class ObjectUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** True for null, an empty CharSequence, array, Collection or Map. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return false;
    }

    /** Unsigned value of a byte, 0..255. */
    public static int toInt(byte b) {
        return b & 0xFF;
    }

    /** {0x0B, (byte) 0xA1} gives "0ba1"; null gives "". */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /** "0BA1" or "0ba1" gives {0x0B, (byte) 0xA1}; a trailing odd digit is ignored. */
    public static byte[] hexStringToByte(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /** Hex digits to the text they encode: "6869" gives "hi". */
    public static String hexToString(String hex) {
        return new String(hexStringToByte(hex), StandardCharsets.UTF_8);
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Text up to the first zero byte, for zero-padded fields. */
    public static String bytesToStr(byte[] bytes) {
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /** Android's DhcpInfo int (first octet in the low byte) to dotted text. */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** Four bytes, high byte first. */
    public static int byteArrayToInt(byte[] bytes) {
        return bytesToInt2(bytes);
    }

    /** Four bytes, high byte first. */
    public static int bytesToInt2(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    /** Eight bytes, high byte first. */
    public static long bytesToLongBigEndian(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** Two bytes, high byte first, as a signed short. */
    public static short byte2ToShort(byte[] bytes) {
        return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }

    /** Two bytes, low byte first, as a signed short. */
    public static short byte2ToShort2(byte[] bytes) {
        return (short) (((bytes[1] & 0xFF) << 8) | (bytes[0] & 0xFF));
    }

    /** Low 16 bits of value, high byte first. */
    public static byte[] intTo2Bytes(int value) {
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }
}
