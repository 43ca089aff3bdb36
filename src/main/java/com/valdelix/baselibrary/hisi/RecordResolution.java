/*
 * Recording resolutions, each tied to the integer index the device uses for it. fromIndex maps an
 * incoming index back to a constant, logging and returning null when nothing matches.
 */
package com.valdelix.baselibrary.hisi;

import com.valdelix.baselibrary.log.LogManager;

public enum RecordResolution {
    RESOLUTION_16K_10(0),
    RESOLUTION_8K_10(1),
    RESOLUTION_6K_30(2),
    RESOLUTION_4K_60(3),
    RESOLUTION_4K_30(4),
    RESOLUTION_4K_20(5),
    RESOLUTION_5376_3024P_30(6),
    RESOLUTION_4096_3072P_30(7),
    RESOLUTION_1080P_240(8),
    RESOLUTION_1080P_120(9),
    RESOLUTION_1080P_30(10),
    RESOLUTION_720P_30(11),
    RESOLUTION_480P_30(12),
    RESOLUTION_ALT_4K_20(13),//4k20fps
    RESOLUTION_2976_1680_30(14),
    RESOLUTION_1440_30(15),
    RESOLUTION_4000_3000_15(16),
    RESOLUTION_4K_25(17),
    RESOLUTION_4K_45(18);

    private int index;

    RecordResolution(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    // 根据索引值获取枚举类型
    public static RecordResolution fromIndex(int index) {
        // Linear scan over all constants. The indices are distinct (0 to 18), so at most one
        // constant can match.
        for (RecordResolution type : values()) {
            if (type.getIndex() == index) {
                return type;
            }
        }
        // Reached for any index outside 0 to 18, such as a negative number or 19.
        LogManager.getInstance().addDisplayLog("No enum constant for index " + index);
        // 找不到时返回 null
        return null;
    }
}
