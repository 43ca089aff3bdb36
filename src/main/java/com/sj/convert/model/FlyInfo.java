/*
 * The SJ "0e" frame from the aircraft: which way each remote-controller stick is pushed, the zoom
 * key, the flight state, the gimbal pitch and the photo and video keys. DataUtils.convertGetFlyInfo
 * builds it from the frame's payload.
 */
package com.sj.convert.model;

public class FlyInfo {

    /**
     * Stick directions: 0 centred, 1 and 2 the two ways (UD 1 up / 2 down, LRS 1 rotate right /
     * 2 rotate left, FB 1 forward / 2 back, LR 1 right / 2 left).
     */
    private final int UD;
    private final int LRS;
    private final int FB;
    private final int LR;
    /**
     * 0 none, 1 zoom in, 2 zoom out.
     */
    private final int zoomInOut;
    /**
     * Flight state: 0 locked, 1 unlocked on the ground, above 1 flying, 4 flying a planned route.
     */
    private final int placSt;
    /**
     * Gimbal pitch, the value of the screen's gimbal slider (SJBaseApplication.setPTZData).
     */
    private final int ZTP;
    /**
     * Photo and video keys of the remote controller: 1 pressed (video: recording on), 0 not.
     */
    private final int photo;
    private final int vido;

    public FlyInfo(int UD, int LRS, int FB, int LR, int zoomInOut, int placSt, int ZTP, int photo, int vido) {
        this.UD = UD;
        this.LRS = LRS;
        this.FB = FB;
        this.LR = LR;
        this.zoomInOut = zoomInOut;
        this.placSt = placSt;
        this.ZTP = ZTP;
        this.photo = photo;
        this.vido = vido;
    }

    public int getUD() {
        return UD;
    }

    public int getLRS() {
        return LRS;
    }

    public int getFB() {
        return FB;
    }

    public int getLR() {
        return LR;
    }

    public int getZoomInOut() {
        return zoomInOut;
    }

    public int getPlacSt() {
        return placSt;
    }

    public int getZTP() {
        return ZTP;
    }

    public int getPhoto() {
        return photo;
    }

    public int getVido() {
        return vido;
    }

    @Override
    public String toString() {
        return "FlyInfo{" +
                "UD=" + UD +
                ", LRS=" + LRS +
                ", FB=" + FB +
                ", LR=" + LR +
                ", zoomInOut=" + zoomInOut +
                ", placSt=" + placSt +
                ", ZTP=" + ZTP +
                ", photo=" + photo +
                ", vido=" + vido +
                '}';
    }
}
