/*
 * Counters returned by VNDK.srtGetStats for the SRT receiver.
 */
package com.valdelix.sdk;

public class SrtStats {
    public long packetsReceived;
    public long bytesReceived;
    public long reconnectCount;
}
