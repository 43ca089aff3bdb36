/*
 * Writes timestamped binary records to a per-day file in the app's external cache folder log_bin,
 * and converts between long values and byte arrays. init must run before addLog. It builds the
 * file name from device brand, app name and today's date, creates the file if needed, closes any
 * earlier stream and opens the shared appending stream. addLog writes and flushes each record to
 * that stream, release closes it, and getFiles lists the logged files newest first.
 */
package com.sj.baselibrary.utils;

import android.content.Context;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.SystemUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class SJBinUtils {

    private final static int SIZE = 1000;
    private static BufferedOutputStream outStream;
    private static File saveFile;
    private static String FOLDER_NAME = "log_bin";
    public static String SUFFIX = ".bin";

    public static void init(Context context) {
        // The date in the name gives one file per calendar day; calling init again on the same day
        // reopens the same file.
        String suffix = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()));
        String fileName = SystemUtil.getDeviceBrand() + "_" + BaseApplication.getInstance().getAppName() + "_" + suffix + SUFFIX;
        File folder = new File(BaseApplication.getInstance().getExternalCacheDir(), FOLDER_NAME);
        if (!folder.exists()) {
            // mkdir creates only this last folder level inside the external cache directory.
            folder.mkdir();
        }
        saveFile = new File(folder, fileName);
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Closing the old stream first keeps repeated init calls from holding two file handles;
        // the true flag then appends instead of truncating.
        release();
        try {
            outStream = new BufferedOutputStream(new FileOutputStream(saveFile, true));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 12345678 + time(long) + body
     */
    public static void addLog(byte[] body) {
        byte[] header = ObjectUtils.hexStringToByte("12345678");
        long epochSeconds = System.currentTimeMillis() / 1000;
        // Only the low four bytes of the seconds count go into the record, least significant
        // first, because longToByte fills a 4-byte array.
        byte[] timeBytes = longToByte(epochSeconds);
        int TOTAL_SIZE = header.length + timeBytes.length + body.length;
        byte[] data = new byte[TOTAL_SIZE];
        System.arraycopy(header, 0, data, 0, header.length);
        System.arraycopy(timeBytes, 0, data, header.length, timeBytes.length);
        System.arraycopy(body, 0, data, header.length + timeBytes.length, body.length);
        try {
            // Records are dropped when init has not run or the stream failed to open; flushing
            // each record keeps the file current if the process stops.
            if (outStream != null) {
                outStream.write(data);
                outStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the low 32 bits in little-endian order and discards the higher bits, e.g. 0x01020304
     * gives {0x04, 0x03, 0x02, 0x01}.
     */
    public static byte[] longToByte(long number) {
        long temp = number;
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            b[i] = new Long(temp & 0xff).byteValue();// 将最低位保存在最低位
            temp = temp >> 8;// 向右移8位
        }
        return b;
    }


    /**
     * 从byte数组中取long数值，小端模式
     */
    public static long byteArray2Long_Little_Endian(byte[] res) {
        long targets = 0;

        // Any length other than 8 returns 0, the same result as a valid input whose value is zero.
        if (res.length != 8) {
            return 0;
        }

        for (int i = 0; i < res.length; i++) {
            int offset = i * 8;
            // Masking with 0xff keeps negative bytes from sign-extending into higher bits, e.g.
            // {0x01, 0, 0, 0, 0, 0, 0, 0} gives 1.
            targets |= ((long) (res[i] & 0xff) << offset);
        }
        return targets;
    }

    /**
     * 从byte数组中取long数值，大端模式
     */
    public static long byteArray2Long_Big_Endian(byte[] res) {
        long targets = 0;

        if (res.length != 8) {
            return 0;
        }

        for (int i = 0; i < res.length; i++) {
            // The first byte lands in the highest position, so {0, 0, 0, 0, 0, 0, 0x01, 0x00}
            // gives 256.
            int offset = (res.length - i - 1) * 8;
            targets |= ((long) (res[i] & 0xff) << offset);
        }
        return targets;
    }


    /**
     * 讲一个long转换成byte数组,小段模式
     */
    public static byte[] long2ByteArray_Little_Endian(long a) {
        // Each cast keeps the low 8 bits of the shifted value, so 256 becomes {0x00, 0x01, 0, 0,
        // 0, 0, 0, 0}.
        return new byte[]{
                (byte) (a),
                (byte) (a >> 8),
                (byte) (a >> 16),
                (byte) (a >> 24),
                (byte) (a >> 32),
                (byte) (a >> 40),
                (byte) (a >> 48),
                (byte) (a >> 56)
        };
    }


    /**
     * 讲一个long的转换成byte数组，大端模式
     */
    public static byte[] long2ByteArray_Big_Endian(long a) {
        // Same bytes as the little-endian form in reverse order, so 256 becomes {0, 0, 0, 0, 0, 0,
        // 0x01, 0x00}.
        return new byte[]{
                (byte) (a >> 56),
                (byte) (a >> 48),
                (byte) (a >> 40),
                (byte) (a >> 32),
                (byte) (a >> 24),
                (byte) (a >> 16),
                (byte) (a >> 8),
                (byte) (a)
        };
    }


    public static String convert2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is written as unsigned base-2 text without padding, e.g. 5 as 101 and -1
            // as 11111111.
            sb.append(Long.toString(bytes[i] & 0xff, 2)).append(" ");
        }
        // Drops the trailing space, which needs at least one input byte.
        String s = sb.substring(0, sb.length() - 1);
        return s;
    }

    public static void release() {
        if (outStream != null) {
            try {
                outStream.close();
                // The reference is reset only after a successful close; if close throws, the old
                // stream stays assigned.
                outStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File[] getFiles() {
        File folder = new File(BaseApplication.getInstance().getExternalCacheDir(), FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File[] fileArr = folder.listFiles();
        Arrays.sort(fileArr, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Orders by descending modification time, so the newest log comes first; the sign
                // test avoids casting the long difference to int.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff == 0)
                    return 0;
                else
                    return 1;
            }

        });
        return fileArr;
    }

}
