/*
 * Plain mutable holder for the five photo settings, with white balance and sharpen each kept as a
 * mode plus a value. ShootAdjustmentManager owns one instance, zeroes it on reset and fills it
 * from device replies.
 */
package com.sj.baselibrary.utils;

/**
 * 拍照调节参数
 */
public class ShootAdjustmentParams {
    /**
     * Paired with wbSrcVal; the manager writes both from the same reply.
     */
    private int wbMode;
    private int wbSrcVal;
    private int contrast;
    private int saturation;
    /**
     * Paired with sharpenVal; both come from the same reply.
     */
    private int sharpenMode;
    private int sharpenVal;
    private int luma;

    public int getWbMode() {
        return wbMode;
    }

    public void setWbMode(int wbMode) {
        this.wbMode = wbMode;
    }

    public int getWbSrcVal() {
        return wbSrcVal;
    }

    public void setWbSrcVal(int wbSrcVal) {
        this.wbSrcVal = wbSrcVal;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getSharpenMode() {
        return sharpenMode;
    }

    public void setSharpenMode(int sharpenMode) {
        this.sharpenMode = sharpenMode;
    }

    public int getSharpenVal() {
        return sharpenVal;
    }

    public void setSharpenVal(int sharpenVal) {
        this.sharpenVal = sharpenVal;
    }

    public int getLuma() {
        return luma;
    }

    public void setLuma(int luma) {
        this.luma = luma;
    }

    @Override
    public String toString() {
        // The manager logs this string once all five values are in, so every field should stay
        // listed here.
        return "ShootAdjustmentParams{" +
                "wbMode=" + wbMode +
                ", wbSrcVal=" + wbSrcVal +
                ", contrast=" + contrast +
                ", saturation=" + saturation +
                ", sharpenMode=" + sharpenMode +
                ", sharpenVal=" + sharpenVal +
                ", luma=" + luma +
                '}';
    }
}
