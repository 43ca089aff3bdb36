/*
 * Stateless helpers for track display: random bright colors keyed by object id, and the
 * intersection-over-union of two boxes.
 */
package com.sj.baselibrary.track;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class TargetTrackUtils {

    /**
     * Fills keys 0..63 from a fresh unseeded Random, so each call gives different colors.
     */
    public static Map<Integer, String> generateBrightColors() {
        Map<Integer, String> colorMap = new HashMap<>();
        Random random = new Random();

        for (int i = 0; i < 64; i++) {
            // 生成随机RGB值
            int r = random.nextInt(256);
            int g = random.nextInt(256);
            int b = random.nextInt(256);

            // 提高亮度（确保颜色足够亮）
            r = Math.min(255, r + 100);
            // Adding 100 and then clamping keeps every channel in 100..255. Any draw from 155 up
            // ends at 255, for example 200 → 300 → 255.
            g = Math.min(255, g + 100);
            b = Math.min(255, b + 100);

            String hexColor = String.format("#%02X%02X%02X", r, g, b);
            colorMap.put(i, hexColor);
        }

        return colorMap;
    }

    // 计算两个矩形的 iou 值 box 格式：[x,y,w,h]
    public static float iou_xywh(int[] box1, int[] box2) {
        // Boxes are [x, y, w, h] with (x, y) as the minimum corner. Example: [0,0,10,10] and
        // [5,5,10,10] overlap 5 × 5 = 25, the union is 100 + 100 − 25 = 175, and the result is
        // about 0.143.
        int x1 = box1[0], y1 = box1[1], width1 = box1[2], height1 = box1[3];
        int x2 = box2[0], y2 = box2[1], width2 = box2[2], height2 = box2[3];

        // 计算矩形1 的边坐标
        float x1_max = x1 + width1;
        float y1_max = y1 + height1;

        // 计算矩形2 的边坐标
        float x2_max = x2 + width2;
        float y2_max = y2 + height2;

        // 计算重叠矩形边坐标
        float overlapX1 = Math.max(x1, x2);
        float overlapY1 = Math.max(y1, y2);
        float overlapX2 = Math.min(x1_max, x2_max);
        float overlapY2 = Math.min(y1_max, y2_max);

        // 计算重叠面积
        float overlapWidth = Math.max(overlapX2 - overlapX1, 0);
        // Clamping to 0 gives disjoint boxes zero overlap, so their result is 0.
        float overlapHeight = Math.max(overlapY2 - overlapY1, 0);
        // Two zero-area boxes give 0 / 0 in float, which is NaN.
        float overlapArea = overlapWidth * overlapHeight;

        // 计算并返回 iou 值
        return overlapArea / (width1 * height1 + width2 * height2 - overlapArea);

    }
}
