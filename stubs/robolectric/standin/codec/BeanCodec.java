/*
 * Stand-in for the byte layout of the native LGDataUtils library, shared by ShadowLGDataUtils
 * (and ShadowVNDK's DeviceStatus parser) and the stand-in aircraft: a bean <-> the payload of its
 * frame. The frames around the payload are built by the app's Java code:
 *   app -> aircraft:  0x68, command, payload length, payload, XOR of bytes 1 .. n-2
 *                     (SendHyControlThread, GimbalSet, SendParamManager, ...; payload at index 3,
 *                     BluetoothThread's 0x69 0x5B frames at index 4)
 *   aircraft -> app:  0x58, command, payload length, payload, XOR of bytes 1 .. n-2
 *                     (SJBaseApplication splits them, AnalysisUtils.hackFly hands the payload on)
 * Payload layout: every non-static, non-transient field of the bean in declaration order
 * (getDeclaredFields), packed as a bit stream: each field takes a fixed number of bits, filled
 * from the least significant bit of byte 0 upwards, so a multi-byte field is little-endian. The
 * width of a field is that of its Java type (byte 8, short 16, char 8 as a C char, int 32,
 * long 64, float 32 and double 64 as IEEE bits, boolean 8; an array is its elements, as many as
 * the bean's own array holds), except for the beans in WIDTHS. Those are the beans whose frame
 * builder allocates a payload smaller than the type widths give, and the beans with arrays left
 * null or sized in comments; there each field has the width listed (N bits, "-N" when read back
 * sign-extended, "NxC" for an array of C elements, 0 when the frame does not carry the field).
 * A field that takes fewer bits than its type is read back unsigned unless marked "-".
 * Decoding stops at the first field the payload is too short for: later fields keep the bean's
 * initial values. Bytes past the layout are ignored.
 */
package standin.codec;

import com.valdelix.macrochip.mode.BluetoothBean;
import com.valdelix.macrochip.mode.Hy1BBean;
import com.valdelix.macrochip.mode.Hy20Bean;
import com.valdelix.macrochip.mode.Hy30Bean;
import com.valdelix.macrochip.mode.HyABBean;
import com.valdelix.macrochip.mode.HyB4Bean;
import com.valdelix.macrochip.mode.HyExtendBean;
import com.valdelix.macrochip.mode.HyParamBean;
import com.valdelix.macrochip.mode.HySet22Bean;
import com.valdelix.macrochip.mode.LGControlHyBean;
import com.valdelix.macrochip.mode.LGCycleBean;
import com.valdelix.macrochip.mode.LGFlyLineBean;
import com.valdelix.macrochip.mode.SJ1DBean;
import com.valdelix.macrochip.mode.SJHyGetSettingBean;
import com.valdelix.macrochip.mode.SJHyInfo9BBean;
import com.valdelix.macrochip.mode.SJHyUUIDBean;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BeanCodec {

    private static final Map<Class<?>, String> WIDTHS = new HashMap<>();

    static {
        // Sent by the app; the comment gives the command and the payload size its builder allocates.
        // 0x01, 13 bytes: four sticks and two trims a byte each, then the switches, PTZ_V a byte.
        WIDTHS.put(LGControlHyBean.class, "8 8 8 8 8 8 2 2 2 2 2 2 2 2 2 2 2 2 2 8 2");
        // 0x0B, 8 bytes: the bits each field's comment documents; cruise percentages and reserves not carried.
        WIDTHS.put(HyExtendBean.class, "16 1 8 1 1 1 2 2 2 2 7 12 1 1 1 2 2 0 0 0 0 0 1");
        // 0xB4, 8 bytes.
        WIDTHS.put(HyB4Bean.class, "8 8 8 8 8x4");
        // 0x30, 12 bytes: centre in 1e-7 degrees, radius and height in metres.
        WIDTHS.put(Hy30Bean.class, "32 32 16 16");
        // 0x1D (29), 8 bytes: limits a byte each, yaw rate up to 360 in 12 bits.
        WIDTHS.put(SJ1DBean.class, "8 8 8 8 8 8 12 4 0");
        // 0x04, 12 bytes: position as float, altitude in tenths of a metre.
        WIDTHS.put(LGFlyLineBean.class, "32 32 8 16 4 4");
        // 0x69 0x5B 0x02, the 16 bytes its length byte 0x10 gives: altitude in 24 bits.
        WIDTHS.put(BluetoothBean.class, "32 8 32 32 24");
        // 0x22, 4 bytes.
        WIDTHS.put(HySet22Bean.class, "8 1 1 6 8 8");
        // 0x21, 24 bytes: flag bits, type, tab, sub-tab, 12 name characters, 4 value bytes, 4 reserved.
        WIDTHS.put(HyParamBean.class, "1 6 1 8 8 8 8x12 8x4 8x4");
        // 0x1B, 10 bytes: declination switch and signed declination a byte each, four int16 limits.
        WIDTHS.put(Hy1BBean.class, "8 -8 16 16 16 16");
        // 0x20, 24 bytes: 20-byte id, 2 reserved bytes, CRC-16.
        WIDTHS.put(Hy20Bean.class, "8x20 8x2 16");
        // 0x03, 12 bytes: centre as float, speed, altitude and radius in tenths of a metre.
        WIDTHS.put(LGCycleBean.class, "32 32 8 12 12 0");

        // Sent by the aircraft: arrays the bean leaves null, widths given in field comments.
        WIDTHS.put(SJHyInfo9BBean.class, "-32x3 -32x3 -32x3 32 -16 -16 32 32 32 32 -16x4");
        WIDTHS.put(SJHyGetSettingBean.class, "8x32 8x32 32 32 32");
        WIDTHS.put(HyABBean.class, "8x32 8x32 32 32 32 32");
        WIDTHS.put(SJHyUUIDBean.class, "8x16 8x12 8x16");
    }

    private static final Map<Class<?>, List<Slot>> LAYOUTS = new HashMap<>();

    private BeanCodec() {
    }

    /** The payload of a bean. */
    public static byte[] encode(Object bean) {
        List<Slot> slots = layout(bean.getClass());
        int bits = 0;
        for (Slot slot : slots) {
            bits += slot.bits * Math.max(slot.count, 1);
        }
        byte[] out = new byte[(bits + 7) / 8];
        int pos = 0;
        try {
            for (Slot slot : slots) {
                Object value = slot.field.get(bean);
                if (slot.count < 0) {
                    put(out, pos, slot.bits, toBits(value));
                    pos += slot.bits;
                } else {
                    for (int i = 0; i < slot.count; i++) {
                        boolean present = value != null && i < Array.getLength(value);
                        put(out, pos, slot.bits, present ? toBits(Array.get(value, i)) : 0);
                        pos += slot.bits;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** A bean filled from a payload. */
    public static <T> T decode(byte[] payload, Class<T> type) {
        T bean = newBean(type);
        int available = payload.length * 8;
        int pos = 0;
        try {
            for (Slot slot : layout(type)) {
                if (slot.count < 0) {
                    if (pos + slot.bits > available) {
                        break;
                    }
                    slot.field.set(bean, fromBits(get(payload, pos, slot), slot.field.getType()));
                    pos += slot.bits;
                } else {
                    Class<?> element = slot.field.getType().getComponentType();
                    Object array = slot.field.get(bean);
                    if (array == null || Array.getLength(array) < slot.count) {
                        array = Array.newInstance(element, slot.count);
                        slot.field.set(bean, array);
                    }
                    for (int i = 0; i < slot.count; i++) {
                        if (pos + slot.bits > available) {
                            return bean;
                        }
                        Array.set(array, i, fromBits(get(payload, pos, slot), element));
                        pos += slot.bits;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return bean;
    }

    /** A frame from the aircraft as SJBaseApplication and AnalysisUtils.hackFly read it. */
    public static byte[] frame(int command, Object bean) {
        byte[] payload = encode(bean);
        byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x58;
        frame[1] = (byte) command;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        byte xor = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        frame[frame.length - 1] = xor;
        return frame;
    }

    /** The payload of a frame from the app: the length byte's count of bytes from index 3. */
    public static byte[] payload(byte[] frame) {
        return Arrays.copyOfRange(frame, 3, 3 + (frame[2] & 0xFF));
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, initial 0xFFFF, a byte at a time, most significant bit first). */
    public static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    private static final class Slot {
        final Field field;
        final int bits;
        final boolean signed;
        /** -1 for a single value, else the number of array elements. */
        final int count;

        Slot(Field field, int bits, boolean signed, int count) {
            this.field = field;
            this.bits = bits;
            this.signed = signed;
            this.count = count;
        }
    }

    private static synchronized List<Slot> layout(Class<?> type) {
        List<Slot> slots = LAYOUTS.get(type);
        if (slots != null) {
            return slots;
        }
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Robolectric adds __robo_data__ to the classes it instruments.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || field.getName().startsWith("__")) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        String widths = WIDTHS.get(type);
        String[] tokens = widths == null ? null : widths.trim().split("\\s+");
        if (tokens != null && tokens.length != fields.size()) {
            throw new IllegalStateException(type.getName() + ": " + fields.size() + " fields, widths " + widths);
        }
        Object prototype = newBean(type);
        slots = new ArrayList<>();
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Class<?> valueType = field.getType().isArray() ? field.getType().getComponentType() : field.getType();
                if (tokens == null) {
                    int count = -1;
                    if (field.getType().isArray()) {
                        Object array = field.get(prototype);
                        if (array == null) {
                            throw new IllegalStateException(type.getName() + "." + field.getName() + ": no length");
                        }
                        count = Array.getLength(array);
                    }
                    slots.add(new Slot(field, typeBits(valueType), true, count));
                } else {
                    String token = tokens[i];
                    boolean signed = token.startsWith("-");
                    String[] parts = (signed ? token.substring(1) : token).split("x");
                    int bits = Integer.parseInt(parts[0]);
                    int count = parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
                    signed |= bits == typeBits(valueType);
                    slots.add(new Slot(field, bits, signed, count));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        LAYOUTS.put(type, slots);
        return slots;
    }

    private static int typeBits(Class<?> type) {
        if (type == short.class) return 16;
        if (type == int.class || type == float.class) return 32;
        if (type == long.class || type == double.class) return 64;
        return 8; // byte, char, boolean
    }

    private static <T> T newBean(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long toBits(Object value) {
        if (value instanceof Float) return Float.floatToIntBits((Float) value);
        if (value instanceof Double) return Double.doubleToLongBits((Double) value);
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        if (value instanceof Character) return (Character) value;
        return ((Number) value).longValue();
    }

    private static Object fromBits(long bits, Class<?> type) {
        if (type == byte.class) return (byte) bits;
        if (type == short.class) return (short) bits;
        if (type == int.class) return (int) bits;
        if (type == long.class) return bits;
        if (type == char.class) return (char) (bits & 0xFF);
        if (type == boolean.class) return bits != 0;
        if (type == float.class) return Float.intBitsToFloat((int) bits);
        return Double.longBitsToDouble(bits);
    }

    private static void put(byte[] out, int pos, int bits, long value) {
        for (int i = 0; i < bits; i++) {
            if (((value >>> i) & 1) != 0) {
                out[(pos + i) >> 3] |= (byte) (1 << ((pos + i) & 7));
            }
        }
    }

    private static long get(byte[] in, int pos, Slot slot) {
        long value = 0;
        for (int i = 0; i < slot.bits; i++) {
            if (((in[(pos + i) >> 3] >> ((pos + i) & 7)) & 1) != 0) {
                value |= 1L << i;
            }
        }
        if (slot.signed && slot.bits > 0 && slot.bits < 64) {
            value = (value << (64 - slot.bits)) >> (64 - slot.bits);
        }
        return value;
    }
}
