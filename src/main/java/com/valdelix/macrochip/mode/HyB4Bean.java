/*
 * Holds four control channel values documented as 1050 to 1950, plus four reserved ints. Nothing
 * here checks that range, and toString prints the numbers raw.
 */
package com.valdelix.macrochip.mode;

import java.util.Arrays;

public class HyB4Bean {
    public int CruiseThr;//[1050-1950]：正常值
    public int CruiseRol;//[1050-1950]：正控制伸（向上），反之缩。
    public int CruisePit;//[1050-1950]：正控制伸（向上），反之缩。
    public int CruiseYaw;//[1050-1950]：正控制伸（向上），反之缩
    public int[] rescv = new int[4];//保留位

    @Override
    public String toString() {
        return "HyB4Bean{" +
                "CruiseThr=" + CruiseThr +
                ", CruiseRol=" + CruiseRol +
                ", CruisePit=" + CruisePit +
                ", CruiseYaw=" + CruiseYaw +
                ", rescv=" + Arrays.toString(rescv) +
                '}';
    }
}
