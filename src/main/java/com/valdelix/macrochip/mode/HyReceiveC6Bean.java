/*
 * Holds a magnetometer interference value, three short axis readings and reserved data. toString
 * labels itself MagC6Bean and indexes mag2[0..2] and rescv2[0..5] directly, so both arrays must be
 * at least that long.
 */
package com.valdelix.macrochip.mode;

public class HyReceiveC6Bean {
    public short mag2Interference;
    public int rescv1;
    public short[] mag2 = new short[3];
    public byte[] rescv2 = new byte[6];

    @Override
    public String toString() {
        return "MagC6Bean{" +
                "mag2Interference=" + mag2Interference +
                ", rescv1=" + rescv1 +
                ", mag2=" + mag2[0] + ", " + mag2[1] + ", " + mag2[2] +
                ", rescv2=" + rescv2[0] + ", " + rescv2[1] + ", " + rescv2[2] + ", " + rescv2[3] + ", " + rescv2[4] + ", " + rescv2[5] +
                '}';
    }
}
