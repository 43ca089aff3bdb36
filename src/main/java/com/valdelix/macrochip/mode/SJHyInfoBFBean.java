/*
 * Range-finder report 0xBF, filled by LGDataUtils.convertSjHyBfInfo: height above the ground in
 * metres.
 */
package com.valdelix.macrochip.mode;

public class SJHyInfoBFBean {
    public int ground_distance_m; // 对地距离 米

    @Override
    public String toString() {
        return "SJHyInfoBFBean{" +
                "ground_distance_m=" + ground_distance_m +
                '}';
    }
}
