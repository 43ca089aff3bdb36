/*
 * One second of video stream statistics, filled by StreamInfoManager: frame size, decoded frames
 * per second, data rate in KB/s, key-frame interval and a ready-made text summary.
 */
package com.valdelix.baselibrary.model;

public class RealTimeStreamInfo {
    private int frameWidth;
    private int frameHeight;
    private int fps;
    private float size;
    private String message;
    private int iFrameInterval;

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }
}
