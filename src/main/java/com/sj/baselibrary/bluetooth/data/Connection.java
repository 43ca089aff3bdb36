/*
 * How an aircraft is heard: its Bluetooth address, the signal strength of its last advertisement,
 * when it was first and last heard, and the time between its last two advertisements.
 */
package com.sj.baselibrary.bluetooth.data;

public class Connection {
    public String macAddress;
    public int rssi;
    public long started;
    public long lastUpdate;
    public long msgDelta;
}
