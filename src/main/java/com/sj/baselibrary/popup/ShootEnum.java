/*
 * Keeps the app-wide shooting state in public static mutable fields, next to the enums listing
 * each setting's choices.
 */
package com.sj.baselibrary.popup;

public class ShootEnum {
    //拍摄模式
    public static ShootMode shootMode;
    //照片模式
    public static PhotoMode photoMode;
    //录像模式
    public static RecordMode recordMode;
    
    //录像状态
    public static RecordState recordState;

    static {
        // Defaults on first class load: photo mode, single shot, common recording, recording
        // stopped.
        shootMode = ShootMode.PHOTO;
        photoMode = PhotoMode.SINGLE;
        recordMode = RecordMode.COMMON;
        recordState = RecordState.STOP;
    }

    /**
     * 拍摄模式(单拍 3拍 全景)
     */
    public enum PhotoMode {
        SINGLE,
        MULTIPLE_3,
        PANORAMA
    }

    /**
     * 视频拍摄模式
     */
    public enum RecordMode {
        DELAY,
        SLOW,
        COMMON,
        RECORD_PHOTO,
        NIGHT
    }

    /**
     * 摄影模式(拍摄照片/录像)
     */
    public enum ShootMode {
        PHOTO,
        RECORD
    }

    /**
     * 录制状态
     */
    public enum RecordState {
        START,
        STOP
    }
}
