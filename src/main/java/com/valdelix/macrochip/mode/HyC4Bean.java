/*
 * Same layout as HyB4Bean: throttle, roll, pitch and yaw values documented as 1050 to 1950, plus
 * four reserved ints. The values are stored and printed raw, with no range check.
 */
package com.valdelix.macrochip.mode;

import java.util.Arrays;

public class HyC4Bean {
    public int CruiseThr;//油门：[1050-1950]：正常值
    public int CruiseRol;//横滚：[1050-1950]：正控制伸（向上），反之缩
    public int CruisePit;//俯仰：[1050-1950]：正控制伸（向上），反之缩
    public int CruiseYaw;//航向：[1050-1950]：正控制伸（向上），反之缩
    public int[] rescv = new int[4];//保留位

    @Override
    public String toString() {
        return "HyC4Bean{" +
                "CruiseThr=" + CruiseThr +
                ", CruiseRol=" + CruiseRol +
                ", CruisePit=" + CruisePit +
                ", CruiseYaw=" + CruiseYaw +
                ", rescv=" + Arrays.toString(rescv) +
                '}';
    }
}
