/*
 * What the flight screens do with the live picture, in one place: take a photo, start and stop
 * recordings (normal, fixed rate or straight from the stream, time-lapse, slow motion), choose the
 * colour filter and the digital zoom, switch VR (split) display, and fit the picture to the screen
 * (the last two hand on to ScreenCoordHelper). Photos and videos go to BaseApplication.SAVE_PATH.
 * Settings are kept in ParamsManager and picked up by the render thread.
 */
package com.valdelix.baselibrary.helper;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.image.TakePictureManager;
import com.valdelix.baselibrary.egl.drawer.DrawerManager;
import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.egl.manager.VideoManager;
import com.valdelix.baselibrary.egl.util.Display;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.listeners.OnPhotographListener;
import com.valdelix.baselibrary.listeners.OnRecordListener;
import com.valdelix.baselibrary.listeners.OnSwitchVRModeListener;
import com.valdelix.baselibrary.model.MediaPixel;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenOrientation;
import com.valdelix.baselibrary.model.ScreenScaleType;
import com.valdelix.baselibrary.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FunctionHelper {

    /**
     * Saves the current picture as a JPEG, scaled to pixel (null: the captured size);
     * listener.onSuccess follows on the main thread once the file is written.
     */
    public static void photograph(MediaPixel pixel, OnPhotographListener listener) {
        int[] size = sizeOf(pixel);
        PicturePixelHelper.PIXEL_WIDTH = size[0];
        PicturePixelHelper.PIXEL_HEIGHT = size[1];
        if (pixel != null) {
            ScreenCoordHelper.changePixelPicture();
        }
        File file = FileUtils.createImageFile(BaseApplication.SAVE_PATH);
        ParamsManager.getInstance().setPicturePath(file.getAbsolutePath());
        TakePictureManager.getInstance().setOnPhotographListener(listener);
        DrawerManager.getInstance().takePicture();
    }

    /**
     * Starts (isRecord) or stops a recording of the picture as it is drawn, in real time.
     * recordAudio is accepted for the callers' sake; the file has no sound track.
     */
    public static void recordByGL(boolean isRecord, boolean recordAudio, OnRecordListener listener) {
        record(isRecord, false, null, 1, 0, listener);
    }

    /**
     * As above with frames fixed at fps; recordStream writes the camera's compressed stream as it
     * is instead of the drawn picture.
     */
    public static void recordByGL(boolean isRecord, boolean recordAudio, MediaPixel pixel, int fps, boolean recordStream, OnRecordListener listener) {
        record(isRecord, recordStream, pixel, 1, fps > 0 ? 1_000_000L / fps : 0, listener);
    }

    /**
     * Time-lapse: one frame in speed is kept and played at the stream's frame rate, so the video
     * runs speed times faster.
     */
    public static void recordTimeLapse(boolean isRecord, MediaPixel pixel, int speed, OnRecordListener listener) {
        record(isRecord, false, pixel, Math.max(1, speed), 1_000_000L / streamFrameRate(), listener);
    }

    /**
     * Slow motion: every frame is kept and lasts 1 / frameRate seconds, so a 25 fps stream
     * recorded with 5 plays five times slower.
     */
    public static void recordSlow(boolean isRecord, MediaPixel pixel, int frameRate, OnRecordListener listener) {
        record(isRecord, false, pixel, 1, 1_000_000L / Math.max(1, frameRate), listener);
    }

    /**
     * Without a GL surface there is no drawn picture, so the compressed stream is written.
     */
    private static void record(boolean isRecord, boolean recordStream, MediaPixel pixel, int keepEvery, long frameDurationUs, OnRecordListener listener) {
        VideoManager videoManager = VideoManager.getInstance();
        if (!isRecord) {
            if (videoManager.isVideoRecoding()) {
                videoManager.stopRecord();
            } else if (listener != null) {
                listener.onStop();
            }
            return;
        }
        if (videoManager.isVideoRecoding()) {
            return;
        }
        int[] size = pixel != null ? sizeOf(pixel) : new int[]{PlayInfo.frameWidth, PlayInfo.frameHeight};
        VideoPixelHelper.PIXEL_WIDTH = size[0];
        VideoPixelHelper.PIXEL_HEIGHT = size[1];
        ScreenCoordHelper.changePixelVideo();
        boolean streamMode = recordStream || !DrawerManager.getInstance().isGlReady();
        videoManager.startRecord(createVideoPath(), streamMode, keepEvery, frameDurationUs, listener);
    }

    public static void setFilterType(FilterType filterType) {
        ParamsManager.getInstance().setFilterType(filterType);
        DrawerManager.getInstance().updateRealtimeFilter();
    }

    public static void setZoomScale(Zoom zoom, float scale) {
        ParamsManager.getInstance().setZoomScale(zoom, scale);
        DrawerManager.getInstance().updateRealtimeFilter();
    }

    /**
     * Toggles between one picture and the side-by-side VR pair.
     */
    public static void switchVRMode(OnSwitchVRModeListener listener) {
        boolean open = ParamsManager.getInstance().getDisplay() != Display.DUAL;
        ParamsManager.getInstance().setDisplay(open ? Display.DUAL : Display.SINGLE);
        if (listener != null) {
            if (open) {
                listener.onOpen();
            } else {
                listener.onClose();
            }
        }
    }

    public static void switchScreenOrientation(ScreenOrientation screenOrientation) {
        ScreenCoordHelper.switchScreenOrientation(screenOrientation);
    }

    public static void setScreenScale(ScreenScaleType screenScaleType) {
        ScreenCoordHelper.setScreenScale(screenScaleType);
    }

    private static int[] sizeOf(MediaPixel pixel) {
        if (pixel == MediaPixel.P_4K) {
            return new int[]{3840, 2160};
        }
        return new int[]{0, 0};
    }

    private static int streamFrameRate() {
        return PlayInfo.frameRate > 0 ? PlayInfo.frameRate : 25;
    }

    private static String createVideoPath() {
        File folder = new File(BaseApplication.SAVE_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4";
        return new File(folder, name).getAbsolutePath();
    }
}
