/*
 * Voltage bytes of the SJ status frame (AnalysisUtils "00": aircraft and remote voltage): an
 * unsigned byte in tenths of a volt, so 123 reads as 12.3 V.
 */
package com.sj.baselibrary.utils;

public class ElectricityUtils {

    public static float toFloat(byte value) {
        return (value & 0xFF) / 10f;
    }
}
