/*
 * Decodes SJ-protocol payloads into their models. The "0e" payload (the bytes between the type
 * byte and the XOR byte, as AnalysisUtils.sjrc hands it on) holds one unsigned byte per field:
 * UD, LRS, FB, LR, zoomInOut, placSt, ZTP, photo, vido. A shorter payload reads 0 for the fields
 * it lacks.
 */
package com.sj.convert;

import com.sj.convert.model.FlyInfo;

public class DataUtils {

    public static FlyInfo convertGetFlyInfo(byte[] data) {
        return new FlyInfo(u8(data, 0), u8(data, 1), u8(data, 2), u8(data, 3), u8(data, 4),
                u8(data, 5), u8(data, 6), u8(data, 7), u8(data, 8));
    }

    private static int u8(byte[] data, int index) {
        return data != null && index < data.length ? data[index] & 0xFF : 0;
    }
}
