/*
 * Build step: points class files compiled against the old Android support library at the androidx
 * classes the app ships (what Android's Gradle "jetifier" does). Usage: java Jetify.java DIR...;
 * every .class under each DIR whose constant pool names a mapped class is rewritten in place.
 * Only the constant pool changes; the code after it is copied as it is.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A single-file program: main finds the class files under each directory, rewrite processes one
 * file's bytes, and map decides each name.
 */
public class Jetify {

    /**
     * Each key is replaced wherever it appears inside a constant-pool string. One entry therefore
     * covers the class, its inner classes and every descriptor or signature that names them. No
     * value contains "android/support/", so a later entry never matches the output of an earlier
     * one.
     */
    private static final Map<String, String> MAP = new LinkedHashMap<>();

    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling");
        MAP.put("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView");
        MAP.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        MAP.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        MAP.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        MAP.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        // Not every target is under androidx: this class moves to the material components package.
        MAP.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
    }

    public static void main(String[] args) throws IOException {
        int changed = 0;
        // Each argument is handled on its own. A path that is not a directory is skipped with no
        // message.
        for (String dir : args) {
            Path root = Paths.get(dir);
            if (!Files.isDirectory(root)) {
                continue;
            }
            List<Path> classes;
            // The walk is collected into a list inside try-with-resources, so the directory stream
            // is closed before any file is overwritten.
            try (Stream<Path> walk = Files.walk(root)) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                byte[] in = Files.readAllBytes(file);
                // A null result means no mapped name was found, and the file is not written.
                byte[] out = rewrite(in);
                if (out != null) {
                    Files.write(file, out);
                    changed++;
                }
            }
        }
        // Counts files rewritten across all directories, not files scanned.
        System.out.println("jetify: " + changed + " class files rewritten");
    }

    /** The rewritten class, or null when nothing in it is mapped. */
    static byte[] rewrite(byte[] in) throws IOException {
        // A class file starts with a 4-byte magic number and minor and major version shorts, which
        // are copied unchanged, then constant_pool_count.
        DataInputStream data = new DataInputStream(new java.io.ByteArrayInputStream(in));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(data.readInt());
        out.writeShort(data.readUnsignedShort());
        out.writeShort(data.readUnsignedShort());
        // The pool has count − 1 slots numbered from 1, which is why the loop starts at 1. For
        // example, count 20 means slots 1 to 19.
        int count = data.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = data.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Utf8 entries (tag 1) are the only ones holding text: class names, descriptors
                // and signatures. So only these are rewritten, and the length prefix is recomputed
                // from the new bytes.
                case 1: {
                    byte[] bytes = new byte[data.readUnsignedShort()];
                    data.readFully(bytes);
                    // Names are ASCII; ISO-8859-1 keeps every other byte as it is.
                    String text = new String(bytes, StandardCharsets.ISO_8859_1);
                    String mapped = map(text);
                    // Example: "Landroid/support/v7/widget/RecyclerView$Adapter;" becomes
                    // "Landroidx/recyclerview/widget/RecyclerView$Adapter;", which is 3 bytes
                    // longer.
                    if (!mapped.equals(text)) {
                        changed = true;
                        bytes = mapped.getBytes(StandardCharsets.ISO_8859_1);
                    }
                    out.writeShort(bytes.length);
                    out.write(bytes);
                    break;
                }
                // Other entries are copied by their fixed body size. Class, String, MethodType,
                // Module and Package hold one 2-byte index. A MethodHandle holds a kind byte plus
                // an index. Numbers, references, NameAndType and the dynamic entries hold 4 bytes.
                case 7: case 8: case 16: case 19: case 20:
                    copy(data, out, 2);
                    break;
                case 15:
                    copy(data, out, 3);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    copy(data, out, 4);
                    break;
                case 5: case 6:
                    copy(data, out, 8);
                    // Long and Double take two pool slots, so one index is skipped. Without this
                    // the loop would read past the pool into the class body.
                    i++;
                    break;
                default:
                    // The exception propagates out of main and ends the run. Files rewritten
                    // before this point stay rewritten.
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // Returning before the rest is read saves copying a class that has nothing mapped.
        if (!changed) {
            return null;
        }
        // Everything after the pool refers to it only by index, and no index moves, so the rest is
        // copied byte for byte.
        byte[] rest = data.readAllBytes();
        out.write(rest);
        out.flush();
        return buffer.toByteArray();
    }

    private static String map(String text) {
        // A quick check that skips every replace for strings with no old package name in them.
        if (!text.contains("android/support/")) {
            return text;
        }
        for (Map.Entry<String, String> entry : MAP.entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue());
        }
        return text;
    }

    /**
     * readFully throws when the input ends early, so a truncated class fails instead of producing
     * a short copy.
     */
    private static void copy(DataInputStream data, DataOutputStream out, int length) throws IOException {
        byte[] bytes = new byte[length];
        data.readFully(bytes);
        out.write(bytes);
    }
}
