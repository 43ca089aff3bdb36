/*
 * Tracks a single active flight mode in one volatile field, so activating a mode replaces any
 * previous one and the modes exclude each other. Readers on other threads see the latest write.
 */
package com.sj.baselibrary.track;

public class FlightModeManager {
    // 使用volatile关键字确保可见性
    private volatile FlightMode currentMode = FlightMode.NONE;
    
    public enum FlightMode {
        NONE, TARGETTRACK, FAR_FLY, SKY_FLY, SPIRAL, SURROUND, HITCHCOCK, COMET
    }


    public boolean isTargetTrack() {
        return currentMode == FlightMode.TARGETTRACK;
    }

    public boolean isFarFlySta() {
        return currentMode == FlightMode.FAR_FLY;
    }


    public boolean isSkyFlySta() {
        return currentMode == FlightMode.SKY_FLY;
    }


    public boolean isHitchcock() {
        return currentMode == FlightMode.HITCHCOCK;
    }

    public boolean isSurroundSta() {
        return currentMode == FlightMode.SURROUND;
    }

    public boolean isSpiralSta() {
        return currentMode == FlightMode.SPIRAL;
    }

    public boolean isCometSta() {
        return currentMode == FlightMode.COMET;
    }

    /**
     * True for every mode except NONE and TARGETTRACK, so target tracking does not count here.
     */
    public boolean isStuntModeActive() {
        return isFarFlySta() || isSkyFlySta() || isSpiralSta() || isHitchcock() || isSurroundSta()
                || isCometSta();
    }


    /**
     * 激活指定的飞行模式
     * @param mode 要激活的飞行模式
     */
    public void activateMode(FlightMode mode) {
        // Any value is accepted, including NONE, which has the same effect as deactivateAllModes.
        currentMode = mode;
    }
    
    /**
     * 取消所有飞行模式
     */
    public void deactivateAllModes() {
        currentMode = FlightMode.NONE;
    }
    
    /**
     * 获取当前激活的飞行模式
     * @return 当前激活的飞行模式，如果没有则返回NONE
     */
    public FlightMode getCurrentMode() {
        return currentMode;
    }

    /**
     * 检查是否有任何飞行模式被激活
     * @return 如果有飞行模式被激活返回true，否则返回false
     */
    public boolean isModeActive() {
        // Unlike isStuntModeActive, this also returns true for TARGETTRACK.
        return currentMode != FlightMode.NONE;
    }

    public boolean isNoneMode() {
        return currentMode == FlightMode.NONE;
    }
}
