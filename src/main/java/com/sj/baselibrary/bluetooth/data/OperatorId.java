/*
 * One Remote ID Operator ID message (ASTM F3411, message type 5): the operator's registration.
 */
package com.sj.baselibrary.bluetooth.data;

import java.nio.charset.StandardCharsets;

public class OperatorId {
    public int operatorIdType;
    public byte[] operatorId = new byte[20];
    public long lastUpdate;

    public String getOperatorIdAsString() {
        return new String(operatorId, StandardCharsets.US_ASCII).trim();
    }
}
