/*
 * Two independent PID controllers turn a detected point's x or y pixel into a control value
 * between 50 and 78, centred on 64, with a dead band around the image centre. Integral and
 * last-error state are static and shared by every caller, and cancelPid clears both controllers.
 */
package com.sj.baselibrary.gohompoint;

import com.valdelix.baselibrary.utils.LogUtils;

public class GoHomePointPidUtils {

    /**
     * 图像中心点X
     */
    private static final int CENTER_WIDTH = 640;
    /**
     * 图像中心点Y
     */
    private static final int CENTER_HEIGHT = 360;


    //水平方向PID

    private static final float WIDTH_PID_KP = 0.08f;

    private static final float WIDTH_PID_KI = 0.002f;

    private static final float WIDTH_PID_KD = 1.2f;

    private static float widthPidI = 0.0f;
    private static float widthPidLastErr = 0.0f;

    /**
     * Example: rectWidth 200 gives err 440 and currentErr 300, so P 24, I 0.6, D 360; 64 minus 384
     * is -320, clamped to 50.
     */
    public static int getPidWidth(int rectWidth) {

        float currentErr = 0.0f;

        float err = CENTER_WIDTH - rectWidth;

        LogUtils.d("rectWidth", rectWidth, err);

        //中心死区内不产生误差并清空积分
        if (rectWidth >= 500 && rectWidth <= 780) {
            // Inside 640±140 the error stays zero and the integral is cleared; the derivative
            // still compares against the last error, so entering the band from 300 gives D -360
            // once.
            widthPidI = 0;
        } else {
            if (err > 0) {
                // Measuring from the band edge lets the error start at zero there: rectWidth 490
                // gives err 150 and currentErr 10.
                currentErr = err - 140;
            } else {
                currentErr = err + 140;
            }

        }

        float pErr = currentErr * WIDTH_PID_KP;

        widthPidI = widthPidI + currentErr * WIDTH_PID_KI;

        // Limits the integral to ±20, so it alone can shift the output by at most 20.
        if (widthPidI > 20) {
            widthPidI = 20f;
        } else if (widthPidI < -20) {
            widthPidI = -20f;
        }

        float dErr = (currentErr - widthPidLastErr) * WIDTH_PID_KD;

        // Subtracted here but added in getPidHeight, so a positive error lowers this result and
        // raises the vertical one.
        int pidResult = 64 - (int) (pErr + widthPidI + dErr);

        widthPidLastErr = currentErr;

        //限制在50~78之间
        if (pidResult < 50) {
            pidResult = 50;
        } else if (pidResult > 78) {
            pidResult = 78;
        }

        return pidResult;
    }


    //垂直方向PID

    private static final float HEIGHT_PID_KP = 0.08f;

    private static final float HEIGHT_PID_KI = 0.002f;

    private static final float HEIGHT_PID_KD = 1.2f;

    private static float heightPidI = 0.0f;
    private static float heightPidLastErr = 0.0f;

    /**
     * Same scheme around 360±72: rectHeight 500 gives currentErr -68, sum -87.176, int -87, plus
     * 64 is -23, clamped to 50.
     */
    public static int getPidHeight(int rectHeight) {
        float currentErr = 0.0f;

        float err = CENTER_HEIGHT - rectHeight;

        LogUtils.d("rectHeight", rectHeight);

        //中心死区内不产生误差并清空积分
        if (rectHeight >= 288 && rectHeight <= 432) {
            heightPidI = 0;
        } else {
            if (err > 0) {
                currentErr = err - 72;
            } else {
                currentErr = err + 72;
            }

        }

        float pErr = currentErr * HEIGHT_PID_KP;

        heightPidI = heightPidI + currentErr * HEIGHT_PID_KI;

        if (heightPidI > 30) {
            heightPidI = 30f;
        } else if (heightPidI < -30) {
            heightPidI = -30f;
        }

        float dErr = (currentErr - heightPidLastErr) * HEIGHT_PID_KD;

        int pidResult = (int) (pErr + heightPidI + dErr) + 64;

        heightPidLastErr = currentErr;

        //限制在50~78之间
        if (pidResult < 50) {
            pidResult = 50;
        } else if (pidResult > 78) {
            pidResult = 78;
        }

        return pidResult;
    }

    /**
     * Call between tracking sessions so stale integrals and last errors do not skew the first
     * outputs.
     */
    public static void cancelPid() {
        widthPidLastErr = 0.0f;
        widthPidI = 0.0f;
        heightPidLastErr = 0.0f;
        heightPidI = 0.0f;
    }


}
