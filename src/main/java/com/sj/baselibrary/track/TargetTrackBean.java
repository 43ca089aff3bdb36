/*
 * Mutable holder for one target: its box, confidence text, tracking ID and an attached
 * DetectionResult. SimplifiedTrackView draws only the rect and skips beans whose rect is null.
 */
package com.sj.baselibrary.track;

import android.graphics.Rect;

public class TargetTrackBean {
    private Rect rect;             // 边界矩形
    /**
     * Confidence is kept as text, not as a number.
     */
    private String conf;           // 置信度
    private int objectId;        // 跟踪ID
    private TargetTrackModel.DetectionResult result;

    public Rect getRect() {
        return rect;
    }
    public void setRect(Rect rect) {
        this.rect = rect;
    }
    public String getConf() {
        return conf;
    }
    public void setConf(String conf) {
        this.conf = conf;
    }
    public int getObjectId() {
        return objectId;
    }
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }
    public TargetTrackModel.DetectionResult getResult() {
        return result;
    }
    public void setResult(TargetTrackModel.DetectionResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // result is left out of the string.
        return "TargetTrackBean{" +
                "rect=" + rect +
                ", conf='" + conf + '\'' +
                ", objectId=" + objectId +
                '}';
    }
}
