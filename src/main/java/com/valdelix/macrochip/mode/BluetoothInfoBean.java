/*
 * Holds one decoded telemetry record (position, altitudes, speeds, heading, flight state and RID
 * module state) as scaled integers, and renders it as readable text. Callers fill the int fields.
 * getString, getTimestamp and the timestamp formatters then read them and apply the scale factors
 * documented on each field. The two status lookups take their code as an argument, so getString
 * passes the fields in. No method checks ranges.
 */
package com.valdelix.macrochip.mode;

import com.valdelix.baselibrary.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BluetoothInfoBean {
    /**
     * 时间戳，从2019/1/1 00:00:00 以秒为单位开始。
     * 即2019/1/1 00:00:00为0秒，往后每秒加1
     */
    public int UnixTimestamp;
    /**
     * 纬度，10e-7精度，实际纬度=Latitude*10e-7
     */
    public int Latitude;
    /**
     * 经度，10e-7精度，实际经度=Longitude*10e-7
     */
    public int Longitude;
    /**
     * 海拔高度=AltitudeBaro*0.1
     */
    public int AltitudeBaro;
    /**
     * 椭球高度=AltitudeGeo*0.1
     */
    public int AltitudeGeo;
    /**
     * 起飞点高度=AltitudeRef*0.1
     */
    public int AltitudeRef;
    /**
     * 起飞点距离
     */
    public int Distance;
    /**
     * 水平速度 = SpeedHorizontal*0.1
     */
    public int SpeedHorizontal;
    /**
     * 垂直速度 = SpeedVertical*0.1
     */
    public int SpeedVertical;
    /**
     * 航向角 = Direction / 10
     */
    public int Direction;
    /**
     * 运行状态
     * 0：Not
     * 1：Ground
     * 2：Airborne
     * 3：Emergent
     * 4：remote ID faulty
     */
    public int OperationalStatus;
    /**
     * RID模块状态
     * 0：正常
     * 1：RID异常
     * 2：接收异常
     * 3：发送异常
     */
    public int RIDStatus;
    /**
     * 保留字节
     */
    public int Resv2;

    @Override
    public String toString() {
        return "BluetoothInfoBean{" +
                "UnixTimestamp=" + UnixTimestamp +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", AltitudeBaro=" + AltitudeBaro +
                ", AltitudeGeo=" + AltitudeGeo +
                ", AltitudeRef=" + AltitudeRef +
                ", Distance=" + Distance +
                ", SpeedHorizontal=" + SpeedHorizontal +
                ", SpeedVertical=" + SpeedVertical +
                ", Direction=" + Direction +
                ", OperationalStatus=" + OperationalStatus +
                ", RIDStatus=" + RIDStatus +
                ", Resv2=" + Resv2 +
                '}';
    }

    /**
     * Latitude and longitude are divided by 10000000f, so 225431234 gives about 22.543123.
     * Altitudes and speeds are divided by 10f, so AltitudeBaro 1234 gives 123.4. Distance is
     * printed unscaled.
     */
    public String getString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Adds the fixed offset 1546300800 to the stored seconds, then multiplies by 1000L to get
        // the milliseconds Date expects. For example, UnixTimestamp 60 gives 1546300860000.
        // SimpleDateFormat formats in the device's default time zone.
        long timestamp = (1546300800 + UnixTimestamp) * 1000L;
        Date dateObj = new Date(timestamp);
        String formattedDate = sdf.format(dateObj);

        // Direction / 10 is integer division, unlike the float divisions around it, so 3567 prints
        // as 356 with the tenth dropped.
        return
                "时间戳=" + formattedDate + "\n" +
                        "纬度=" + Latitude / 10000000f + "\t\t\t\t" + "经度=" + Longitude / 10000000f + "\n" +
                        "海拔高度=" + AltitudeBaro / 10f + "\t\t\t\t" + "椭球高度=" + AltitudeGeo / 10f + "\n" +
                        "起飞高度=" + AltitudeRef / 10f + "\t\t\t\t" + "起飞距离=" + Distance + "\n" +
                        "水平速度=" + SpeedHorizontal / 10f + "\t\t\t\t" + "垂直速度=" + SpeedVertical / 10f + "\n" +
                        "航向角=" + Direction / 10 + "\n" +
                        "运行状态=" + getOperationalStatus(OperationalStatus) + "\n" +
                        "RID模块状态=" + getRIDStatus(RIDStatus);
    }

    /**
     * Same conversion and format as getString, returning only the time text. Each call builds its
     * own SimpleDateFormat, so no formatter instance is shared between calls.
     */
    public String getTimestampAsString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = (1546300800 + UnixTimestamp) * 1000L;
        Date dateObj = new Date(timestamp);
        return sdf.format(dateObj);
    }

    /**
     * Treats UnixTimestamp as plain Unix seconds with no offset and logs the millisecond value
     * before formatting. The same field therefore gives a different time here than in
     * getTimestampAsString.
     */
    public String getTimestampAsStringSJ() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = (UnixTimestamp) * 1000L;
        LogUtils.d("时间戳", timestamp);
        Date dateObj = new Date(timestamp);
        return sdf.format(dateObj);
    }

    /**
     * Returns the millisecond value that getString and getTimestampAsString format, without
     * formatting it.
     */
    public long getTimestamp() {
        return (1546300800 + UnixTimestamp) * 1000L;
    }

    /**
     * Maps codes 0 to 4 to their labels. Any other code, including a negative one, matches no case
     * and keeps the initial "Not", so it reads the same as 0.
     */
    public String getOperationalStatus(int status) {
        String res = "Not";
        switch (status) {
            case 0:
                res = "Not";
                break;
            case 1:
                res = "Ground";
                break;
            case 2:
                res = "Airborne";
                break;
            case 3:
                res = "Emergent";
                break;
            case 4:
                res = "remote ID faulty";
                break;
        }
        return res;
    }


    /**
     * Maps codes 0 to 3 to English labels. An unknown code keeps the initial "normal", the same
     * text as code 0.
     */
    public String getRIDStatus(int status) {
        String res = "normal";
        switch (status) {
            case 0:
                res = "normal";
                break;
            case 1:
                res = "RID exception";
                break;
            case 2:
                res = "Receive exception";
                break;
            case 3:
                res = "Send exception";
                break;
        }
        return res;
    }
}
