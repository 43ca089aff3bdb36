/*
 * Holds a seconds count from the device and turns it into Unix time. Both methods add the same
 * fixed offset to the seconds and multiply by 1000; one returns the milliseconds and the other
 * formats them as text.
 */
package com.valdelix.macrochip.mode;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SJC3Bean {

    public int UnixTimestamp;	// 时间戳，单位秒，起点为2019-01-01 00:00:00 UTC
    public int Resv2;// 预留

    @Override
    public String toString() {
        return "SJC3Bean{" +
                "UnixTimestamp=" + UnixTimestamp +
                ", Resv2=" + Resv2 +
                '}';
    }

    /**
     * 获取毫秒级时间戳
     *
     * @return 毫秒级Unix时间戳
     */
    public long getTimestamp() {
        // 1546300800 = 2019-01-01 00:00:00 UTC 的Unix秒数
        long timestamp = (UnixTimestamp + 1546300800) * 1000L;
        // Example: a value of 60 gives (60 + 1546300800) × 1000 = 1546300860000 ms.
        return timestamp;
    }

    /**
     * 获取日期格式
     */
    public String getTimestampAsString() {
        // SimpleDateFormat uses the device's default time zone, so the text shows local time, not
        // UTC. Creating a new instance on each call avoids sharing the formatter, which is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same arithmetic as getTimestamp; change both together.
        long timestampMillis = (UnixTimestamp + 1546300800) * 1000L;
        Date date = new Date(timestampMillis);
        return sdf.format(date);
    }
}
