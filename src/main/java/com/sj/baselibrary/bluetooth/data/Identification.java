/*
 * One Remote ID Basic ID message (ASTM F3411, message type 0): the ID type, the UA type and the
 * 20-byte UAS ID, with the time it was received.
 */
package com.sj.baselibrary.bluetooth.data;

import java.nio.charset.StandardCharsets;

public class Identification {
    /** 0 none, 1 serial number, 2 CAA registration, 3 UTM assigned UUID, 4 specific session ID. */
    public int idType;
    /** 0 none, 1 aeroplane, 2 helicopter or multirotor … 15 other. */
    public int uaType;
    public byte[] uasId = new byte[20];
    public long lastUpdate;

    /**
     * The 20 bytes as sent, trailing zero bytes kept, the same form as HyAEBean.getUasid(), so
     * BaseControlActivity can find the aircraft's own broadcast by DRONE_OPEN_USER_ID.
     */
    public String getUasIdAsString() {
        return new String(uasId, StandardCharsets.US_ASCII);
    }
}
