/*
 * Shared render settings, written from the UI (through FunctionHelper, ScreenCoordHelper,
 * WeightlessShuttle) and read on the GL thread: filter type, digital zoom, shift and rotation of
 * the real-time filter, single or VR display, the display and record coordinates, the path of the
 * next photo, the render thread's EGL context and a consumer of each frame's texture. Changing the
 * display coordinates asks the render thread to pick them up.
 */
package com.valdelix.baselibrary.egl.manager;

import android.opengl.EGLContext;

import com.valdelix.baselibrary.egl.drawer.DrawerManager;
import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.egl.util.Display;
import com.valdelix.baselibrary.egl.util.TextureRotationUtils;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.listeners.GLTextureIdProvider;

public class ParamsManager {

    private static volatile ParamsManager mInstance;

    private volatile FilterType filterType = FilterType.SOURCE;
    private volatile Zoom zoom = Zoom.CENTER_INVARIANT;
    private volatile float zoomScale = 1.0f;
    /**
     * Shift and rotation of the real-time filter; nothing changes them yet, so they stay 0.
     */
    private volatile float translationX = 0f;
    private volatile float translationY = 0f;
    private volatile float rotationAngle = 0f;
    private volatile Display display = Display.SINGLE;

    private volatile float[] vertexCoordDisplay = TextureRotationUtils.CubeVertices.clone();
    private volatile float[] textureCoordDisplay = TextureRotationUtils.TextureVertices.clone();
    private volatile float[] vertexCoordRecord = TextureRotationUtils.CubeVertices.clone();
    private volatile float[] textureCoordRecord = TextureRotationUtils.TextureVertices.clone();

    private volatile String picturePath;
    private volatile EGLContext eglContext;
    private volatile GLTextureIdProvider textureIdProvider;

    private ParamsManager() {
    }

    public static ParamsManager getInstance() {
        if (mInstance == null) {
            synchronized (ParamsManager.class) {
                if (mInstance == null) {
                    mInstance = new ParamsManager();
                }
            }
        }
        return mInstance;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public Zoom getZoom() {
        return zoom;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(Zoom zoom, float zoomScale) {
        this.zoom = zoom;
        this.zoomScale = zoomScale;
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public Display getDisplay() {
        return display;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    /**
     * Coordinates of the picture on screen; the render thread takes them before its next frame.
     */
    public void updateDisplayCoordRenderer(float[] vertexCoord, float[] textureCoord) {
        this.vertexCoordDisplay = vertexCoord;
        this.textureCoordDisplay = textureCoord;
        DrawerManager.getInstance().updateDisplayCoord();
    }

    /**
     * Coordinates of the picture in a recording made through GL; read for every recorded frame.
     */
    public void updateDisplayCoordRecord(float[] vertexCoord, float[] textureCoord) {
        this.vertexCoordRecord = vertexCoord;
        this.textureCoordRecord = textureCoord;
    }

    public float[] getVertexCoordDisplay() {
        return vertexCoordDisplay;
    }

    public float[] getTextureCoordDisplay() {
        return textureCoordDisplay;
    }

    public float[] getVertexCoordRecord() {
        return vertexCoordRecord;
    }

    public float[] getTextureCoordRecord() {
        return textureCoordRecord;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setEglContext(EGLContext eglContext) {
        this.eglContext = eglContext;
    }

    public GLTextureIdProvider getTextureIdProvider() {
        return textureIdProvider;
    }

    public void setTextureIdProvider(GLTextureIdProvider textureIdProvider) {
        this.textureIdProvider = textureIdProvider;
    }
}
