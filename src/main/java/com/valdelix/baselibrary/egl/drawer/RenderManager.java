/*
 * Turns planar Y, U and V frame buffers into a picture on the current EGL surface through a
 * three-stage filter chain. The buffer filter uploads the planes and renders them into a
 * framebuffer texture, the real-time filter group processes that texture, and the display filter
 * draws the result to the screen. The id of the texture produced is kept in mCurrentTextureId,
 * which the picture, screenshot and later consumers read. All methods issue GL calls, so they must
 * run on the thread that owns the current EGL context, with init() called first.
 */
package com.valdelix.baselibrary.egl.drawer;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.valdelix.baselibrary.connect.image.ScreenshotsBitmapManager;
import com.valdelix.baselibrary.connect.image.TakePictureManager;
import com.valdelix.baselibrary.egl.filter.base.AFilterGroup;
import com.valdelix.baselibrary.egl.filter.color.DisplayFilter;
import com.valdelix.baselibrary.egl.filter.data.BufferFilter;
import com.valdelix.baselibrary.egl.manager.FilterManager;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.egl.util.Display;
import com.valdelix.baselibrary.egl.util.GlUtils;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.LogUtils;

import java.nio.ByteBuffer;

/**
 * description：渲染合成器管理类
 */

public final class RenderManager {

    private static final String TAG = "RenderManager";
    /**
     * Created together with the YUV texture ids; its texture type decides how those ids are
     * created.
     */
    private BufferFilter mBufferFilter;
    private AFilterGroup mRealTimeFilter;
    private DisplayFilter mDisplayFilter;

    private static RenderManager mInstance;

    private int mTextureWidth;
    private int mTextureHeight;
    private int mDisplayWidth;
    private int mDisplayHeight;

    /**
     * Output of the last stage run in drawFrame; holds the previous frame's value until the next
     * draw replaces it.
     */
    private int mCurrentTextureId = 0;
    /**
     * Input textures for the buffer filter, replaced by GlUtils.createTextureYUV in initFilters
     * and set to null on release.
     */
    private int[] mTextureId = new int[3];

    /**
     * Request flags set from any caller and consumed inside drawFrame, so the capture uses the
     * frame being rendered at that moment.
     */
    private boolean isTakePicture = false;
    private boolean isScreenshotsBitmap = false;

    private RenderManager(){

    }

    public static RenderManager getInstance(){
        if(mInstance == null){
            mInstance = new RenderManager();
        }
        return mInstance;
    }

    /**
     * Logs the current display settings, then rebuilds the filters and reapplies the screen
     * settings. Old filters are released first so their GL objects are freed before new ones are
     * created. Releasing also zeroes the stored sizes, so the next onInputSizeChanged always
     * propagates and allocates the framebuffer again.
     */
    public void init(){
        StringBuilder glString = new StringBuilder();
        glString.append("Opengl创建：\n");
        glString.append(" FilterType = "+ ParamsManager.getInstance().getFilterType()+"\n");
        glString.append(" screenScaleType = "+ PlayInfo.screenScaleType+"\n");
        glString.append(" screenOrientation = "+ PlayInfo.screenOrientation+"\n");
        glString.append(" ZoomScale = "+ ParamsManager.getInstance().getZoomScale());
        LogManager.getInstance().addDisplayLog(glString.toString());
        releaseFilters();
        initFilters();
        initScreen();
    }


    private void initFilters(){
        mBufferFilter = new BufferFilter();
        mTextureId = GlUtils.createTextureYUV(mBufferFilter.getTextureType());

        LogUtils.d("getFilterType", ParamsManager.getInstance().getFilterType());
        mRealTimeFilter = FilterManager.getFilterGroup(ParamsManager.getInstance().getFilterType());
        mDisplayFilter = new DisplayFilter();

    }

    /**
     * Each setting is reapplied only when one has been set; a zoom scale of exactly 1.0 is treated
     * as no zoom and skipped.
     */
    private void initScreen(){
        if(PlayInfo.screenScaleType != null){
            FunctionHelper.setScreenScale(PlayInfo.screenScaleType);
        }

        if(PlayInfo.screenOrientation != null){
            FunctionHelper.switchScreenOrientation(PlayInfo.screenOrientation);
        }

        if(ParamsManager.getInstance().getZoomScale() != 1.0f){
            FunctionHelper.setZoomScale(Zoom.CENTER_INVARIANT, ParamsManager.getInstance().getZoomScale());
        }
    }

    /**
     * Clears to fully transparent black, then forwards the new surface size to every filter.
     */
    public void onSurfaceChanged(int width, int height){
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        onDisplaySizeChanged(width, height);
    }

    /**
     * Acts only when the size actually differs, so calling it every frame is cheap. For example,
     * 1280x720 followed by 1280x720 does nothing, while a switch to 640x480 resizes all stages and
     * rebuilds the buffer filter's framebuffer.
     */
    public void onInputSizeChanged(final int width, final int height) {
        if (mTextureWidth != width || mTextureHeight != height) {
            mTextureWidth = width;
            mTextureHeight = height;
            if(mBufferFilter!=null)
            {
                mBufferFilter.onInputSizeChanged(width, height);
                mBufferFilter.initFramebuffer(width,height);
            }
            if(mRealTimeFilter!=null){
                mRealTimeFilter.onInputSizeChanged(width, height);
            }
            if(mDisplayFilter!=null){
                mDisplayFilter.onInputSizeChanged(width, height);
            }
        }
    }

    public void onDisplaySizeChanged(final int width, final int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        if(mBufferFilter!=null)
            mBufferFilter.onDisplayChanged(width, height);
        if(mRealTimeFilter!=null)
            mRealTimeFilter.onDisplayChanged(width, height);
        if(mDisplayFilter!=null)
            mDisplayFilter.onDisplayChanged(width, height);

    }

    /**
     * Nothing is drawn until a non-zero input size has arrived, because the framebuffer does not
     * yet exist at that point.
     */
    public void drawFrame(ByteBuffer y, ByteBuffer u,ByteBuffer v) {
        if (mTextureWidth == 0 || mTextureHeight == 0)
            return;
        if(mBufferFilter!=null){
            mCurrentTextureId = mBufferFilter.drawFrameBuffer(mTextureId,y,u,v);
        }
        if(mRealTimeFilter != null){
            mCurrentTextureId = mRealTimeFilter.drawFrameBuffer(mCurrentTextureId);
        }
        // Captures run after filtering and before the display draw, so they see the filtered
        // texture. The display draw then overwrites what they drew on the same surface.
        glTakePicture();
        glScreenshotsBitmap();
        // DUAL mode leaves the viewport to drawFrameSplit; every other mode draws one full-surface
        // viewport.
        if(ParamsManager.getInstance().getDisplay() == Display.DUAL){
            mDisplayFilter.drawFrameSplit(mCurrentTextureId);
        }else{
            GLES20.glViewport(0, 0, mDisplayWidth, mDisplayHeight);
            mDisplayFilter.drawFrame(mCurrentTextureId);
        }

    }


    /**
     * Only sets a flag; the capture happens during the next drawFrame.
     */
    public void takePicture(){
        isTakePicture = true;
    }

    /**
     * 拍照
     */
    private void glTakePicture(){
        String path = ParamsManager.getInstance().getPicturePath();
        // When no picture path is set, the flag is left untouched, so the request waits until a
        // path exists.
        if(isTakePicture && !TextUtils.isEmpty(path)){
            isTakePicture = false;

            // Uses a temporary filter with the display texture coordinates and a full viewport, so
            // the saved picture is never split even in DUAL mode. It is released right after the
            // save.
            DisplayFilter displayFilter = new DisplayFilter();
            displayFilter.onInputSizeChanged(mTextureWidth,mTextureHeight);
            displayFilter.onDisplayChanged(mDisplayWidth,mDisplayHeight);
            displayFilter.setTexCoordArray(ParamsManager.getInstance().getTextureCoordDisplay());

            GLES20.glViewport(0, 0, mDisplayWidth, mDisplayHeight);
            displayFilter.drawFrame(mCurrentTextureId);
            TakePictureManager.getInstance().saveFrame(path,mDisplayWidth,mDisplayHeight,true);

            displayFilter.release();

        }
    }


    public void screenshotsBitmap(){
        isScreenshotsBitmap = true;
    }

    /**
     * 截屏
     */
    private void glScreenshotsBitmap(){
        if(isScreenshotsBitmap){
            isScreenshotsBitmap = false;
            DisplayFilter displayFilter = new DisplayFilter();
            displayFilter.onInputSizeChanged(mTextureWidth,mTextureHeight);
            displayFilter.onDisplayChanged(mDisplayWidth,mDisplayHeight);
            displayFilter.setTexCoordArray(ParamsManager.getInstance().getTextureCoordDisplay());
            GLES20.glViewport(0, 0, mDisplayWidth, mDisplayHeight);
            displayFilter.drawFrame(mCurrentTextureId);
            ScreenshotsBitmapManager.getInstance().screenshotsBitmap(mDisplayWidth,mDisplayHeight);

            displayFilter.release();
        }

    }


    /**
     * Pushes the latest filter type, zoom, translation and rotation from ParamsManager into the
     * live filter group.
     */
    public void updateRealtimeFilter() {
        if(mRealTimeFilter != null){
            mRealTimeFilter.changeFilter(ParamsManager.getInstance().getFilterType());
            mRealTimeFilter.changeZoomScale(ParamsManager.getInstance().getZoom(),ParamsManager.getInstance().getZoomScale());
            mRealTimeFilter.changeTranslation(ParamsManager.getInstance().getTranslationX(),ParamsManager.getInstance().getTranslationY());
            mRealTimeFilter.changeRotationAngle(ParamsManager.getInstance().getRotationAngle());
        }
    }

    public void updateDisplayCoord() {
        if(mDisplayFilter != null){
            mDisplayFilter.setTexCoordArray(ParamsManager.getInstance().getTextureCoordDisplay());
            mDisplayFilter.setVertexArray(ParamsManager.getInstance().getVertexCoordDisplay());
        }
    }

    public int getCurrentTextureId(){
        return mCurrentTextureId;
    }

    public void release(){
        releaseFilters();
    }

    /**
     * Resetting the sizes to zero makes drawFrame skip work until a new input size is given.
     */
    private void releaseFilters(){
        if(mBufferFilter!=null){
            mBufferFilter.release();
        }
        if(mRealTimeFilter!=null){
            mRealTimeFilter.release();
        }
        if(mDisplayFilter!=null){
            mDisplayFilter.release();
        }

        if(mTextureId!=null){
            GLES20.glDeleteTextures(mTextureId.length, mTextureId, 0);
        }
        mTextureId = null;
        mTextureWidth = 0;
        mTextureHeight = 0;
        mDisplayWidth = 0;
        mDisplayHeight = 0;
    }





    private float[] projection = new float[16];
    private float[] camera = new float[16];


}
