/*
 * Base of the SJ control-frame thread (SendSJControlThread): the command values a flight screen
 * sets and the loop flag, read by the subclass's run() on every pass. The fields and setters are
 * those of SendHyControlThread, so a value stays in effect until it is set back.
 */
package com.sj.baselibrary.thread;

public class BaseControlThread extends Thread {

    protected boolean isRun = true;

    protected int toFlyValue = 0;
    protected int toLandValue = 0;
    protected int goHome = 0;
    protected int stopValue = 0;
    /**
     * Half-scale yaw stick value: the frame carries rotate * 2, so the default 0x40 is the 0x80
     * centre.
     */
    protected int rotate = 0x40;
    protected int lockValue = 0;
    protected int unLockValue = 0;
    protected int surroundValue = 0;
    protected int surroundRadius = 0;
    protected int controlValue = 0;

    /**
     * The interrupt ends the subclass's sleep at once, and its loop then sees isRun false.
     */
    public void cancel() {
        isRun = false;
        interrupt();
    }

    public void setToFlyValue(int toFlyValue) {
        this.toFlyValue = toFlyValue;
    }

    public void setToLandValue(int toLandValue) {
        this.toLandValue = toLandValue;
    }

    public void setGoHome(int goHome) {
        this.goHome = goHome;
    }

    /**
     * Takes the half-scale value, e.g. 64 (0x40) is sent as the 0x80 centre.
     */
    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setUnLockValue(int unLockValue) {
        this.unLockValue = unLockValue;
    }
}
