/*
 * Holds one device status record as returned by VNDK.DeviceStatusParser. It offers two renderings.
 * toString gives raw values with English keys. textString gives Chinese labels, a text meaning for
 * the SD state, and SD sizes scaled to MB or GB. Several fields are masked with 0xFF in both, so
 * only their low byte is printed, as an unsigned value.
 */
package com.valdelix.sdk;

public class DeviceStatus {

    public int version;
    public int ptzStatus;
    public int gimbalPit;
    public int gimbalYaw;
    public int sdState;
    public long sdTotalSize;
    public long sdFreeSize;
    public int fanStatus;
    public int cpuTemperature;
    public int wifiSignalStrength;
    public int wifiTemperature;
    public int wifiChannel;
    public int live4gSignalStrength;
    public int disCoef;
    /**
     * The 29 reserved bytes are printed by neither string method.
     */
    public byte[] reserved = new byte[29];

    @Override
    public String toString() {
        // The masks print the low byte only: a version of -1 shows as 0xff, and a ptzStatus of
        // 0x1FF shows as 255.
        return "DeviceStatus{" +
                "version=0x" + Integer.toHexString(version&0xFF) +
                ", ptzStatus=" + (ptzStatus&0xFF) +
                ", gimbalPit=" + gimbalPit +
                ", gimbalYaw=" + gimbalYaw +
                ", sdState=" + sdState +
                ", sdTotalSize=" + sdTotalSize + "B" +
                ", sdFreeSize=" + sdFreeSize + "B" +
                ", fanStatus=" + (fanStatus&0xFF) +
                ", cpuTemperature=" + cpuTemperature + "℃" +
                ", wifiSignalStrength=" + wifiSignalStrength +
                ", wifiTemperature=" + wifiTemperature + "℃" +
                ", wifiChannel=" + (wifiChannel&0xFF) +
                ", live4gSignalStrength=" + live4gSignalStrength +
                ", disCoef=" + disCoef +
                '}';
    }
    
    /**
     * 获取格式化的中文字符串表示
     * @return 格式化的设备状态字符串
     */
    public String textString() {
        // SD卡状态文本
        String sdStateText =sdState == 0 ? "存在" :sdState == 1 ? "无卡" :sdState == 2 ? "需格式化" : "未知(" +sdState + ")";
        
        // 格式化SD卡容量显示
        String sdTotalSizeText = formatStorageSize(sdTotalSize);
        String sdFreeSizeText = formatStorageSize(sdFreeSize);
        
        // The SD state is printed as its number followed by its text, e.g. 1 gives "1:无卡", and an
        // unlisted 7 gives "7:未知(7)".
        return "DeviceStatus{" +
                "版本=0x" + Integer.toHexString(version&0xFF) +
                ", 云台状态=" + (ptzStatus&0xFF) +
                ", 云台俯仰角=" + gimbalPit +
                ", 云台偏航角=" + gimbalYaw +
                ", SD卡状态=" + sdState + ":" + sdStateText +
                ", SD总容量=" + sdTotalSizeText +
                ", SD空闲容量=" + sdFreeSizeText +
                ", 风扇状态=" + (fanStatus&0xFF) +
                ", CPU温度=" + cpuTemperature + "℃" +
                ", WiFi信号强度=" + wifiSignalStrength +
                ", WiFi温度=" + wifiTemperature + "℃" +
                ", WiFi信道=" + (wifiChannel&0xFF) +
                ", 4G信号强度=" + live4gSignalStrength +
                ", 防抖强度=" + disCoef +
                '}';
    }
    
    /**
     * 将存储容量从字节转换为更易读的单位（MB或GB）
     * @param sizeInBytes 容量（字节）
     * @return 格式化的容量字符串
     */
    private String formatStorageSize(long sizeInBytes) {
        // The product is computed in int as 1,073,741,824, which still fits, before it is widened
        // to long.
        final long GB = 1024 * 1024 * 1024;
        final long MB = 1024 * 1024;
        
        // Exactly 1 GiB prints "1.0GB"; 3,221,225,472 bytes prints "3.0GB". Anything smaller,
        // including 0 and negative sizes, falls to MB, e.g. 524,288,000 prints "500.0MB". The
        // decimal separator follows the default locale.
        if (sizeInBytes >= GB) {
            return String.format("%.1fGB", (double)sizeInBytes / GB);
        } else {
            return String.format("%.1fMB", (double)sizeInBytes / MB);
        }
    }
}
