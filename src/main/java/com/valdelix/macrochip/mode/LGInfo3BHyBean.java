/*
 * Battery report 0x3B of the Bluetooth box, filled by LGDataUtils.convertGetHyInfo3B: voltage in
 * hundredths of a volt (1180 is 11.80 V).
 */
package com.valdelix.macrochip.mode;

public class LGInfo3BHyBean {
    public int BatVal; // 电池电压 0.01V

    @Override
    public String toString() {
        return "LGInfo3BHyBean{" +
                "BatVal=" + BatVal +
                '}';
    }
}
