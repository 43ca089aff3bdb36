/*
 * Runs rendering on a dedicated handler thread that owns the EGL context and window surface.
 * Surface callbacks create and tear down the EGL state, and setFrameBuffer wraps incoming frames
 * in pooled FrameData objects. It posts each one to the RenderHandler, whose draw path hands it to
 * RenderManager. After each swap, the current texture id is shared with video recording and with
 * an optional external texture consumer.
 */
package com.valdelix.baselibrary.egl.drawer;

import android.os.HandlerThread;
import android.view.SurfaceHolder;

import com.valdelix.baselibrary.connect.decode.hard.DecodeHardManager;
import com.valdelix.baselibrary.connect.manager.StreamInfoManager;
import com.valdelix.baselibrary.egl.gles.EglCore;
import com.valdelix.baselibrary.egl.gles.WindowSurface;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.egl.manager.RecordManager;
import com.valdelix.baselibrary.egl.manager.VideoManager;
import com.valdelix.baselibrary.listeners.GLTextureIdProvider;

/**
 * description：GLThread
 */

public class RenderThread extends HandlerThread{

    private RenderHandler mRenderHandler;

    private EglCore mEglCore;

    private WindowSurface mDisplaySurface;

    /**
     * Gates frame intake. It becomes true once the surface has a size or preview starts, and false
     * on stop or destroy.
     */
    private volatile boolean isPreviewing = false;

    private int mFrameWidth;
    private int mFrameHeight;

    private FrameDataPool mFrameDataPool = null;

    private final Object mFrameLock = new Object();


    public RenderThread(String name) {
        super(name);
    }

    public void setRenderHandler(RenderHandler mRenderHandler) {
        this.mRenderHandler = mRenderHandler;
    }

    /**
     * Surface创建
     * @param surfaceHolder Surface
     */
    void surfaceCreated(SurfaceHolder surfaceHolder){
        // The EGL surface is made current before RenderManager.init, because init issues GL calls.
        // The context is published afterwards so other components can share it.
        mFrameDataPool = new FrameDataPool(5,1280,720);

        mEglCore = new EglCore(null, 1);
        mDisplaySurface = new WindowSurface(mEglCore, surfaceHolder.getSurface(), false);
        mDisplaySurface.makeCurrent();

        RenderManager.getInstance().init();




        ParamsManager.getInstance().setEglContext(mEglCore.getEGLContext());

    }

    /**
     * Surface改变
     * @param width Surface宽度
     * @param height Surface高度
     */
    void surfaceChanged(int width,int height){
        RenderManager.getInstance().onSurfaceChanged(width,height);
        isPreviewing = true;
    }

    /**
     * 销毁Surface
     */
    void surfaceDestroyed(){
        // Preview stops first so no new frames are queued while the filters (their GL objects
        // while the context is still current), the surface, EGL core and frame pool are released.
        isPreviewing = false;
        RenderManager.getInstance().release();
        if (mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        synchronized (mFrameLock) {
            isPreviewing = false;
            if(mFrameDataPool!=null){
                mFrameDataPool.releasePool();
                mFrameDataPool = null;
            }
        }
    }

    /**
     * 开启预览
     */
    void startPreview(){
        isPreviewing = true;
    }

    /**
     * 关闭预览
     */
    void stopPreview(){
        isPreviewing = false;
    }


    /**
     * 绘制一帧
     * @param frameData FrameData
     */
    void drawFrame(FrameData frameData){
        if(frameData != null){
            draw(frameData);
        }


    }

    private void draw(FrameData frameData){
        // The size recorded by the latest setFrameBuffer call is passed every frame; RenderManager
        // ignores it when it has not changed.
        RenderManager.getInstance().onInputSizeChanged(mFrameWidth,mFrameHeight);
        RenderManager.getInstance().drawFrame(frameData.getYBuffer(),frameData.getUBuffer(),frameData.getVBuffer());
        mDisplaySurface.swapBuffers();

        StreamInfoManager.getInstance().setDrawerFps();
        // Recording and the texture provider read the texture id left by the drawFrame call above,
        // so they get this frame's filtered output.
        if(VideoManager.getInstance().isVideoRecoding()){
            int currentTextureId = RenderManager.getInstance().getCurrentTextureId();
            VideoManager.getInstance().setRecordSize(mFrameWidth,mFrameHeight);
            VideoManager.getInstance().drawRecordTextureId(currentTextureId);
        }
        GLTextureIdProvider provider = ParamsManager.getInstance().getTextureIdProvider();
        if(provider != null){
            provider.onTextureId(mEglCore.getEGLContext(),RenderManager.getInstance().getCurrentTextureId(),mFrameWidth,mFrameHeight);
        }

    }

    /**
     * 拍照
     */
    void takePicture(){
        RenderManager.getInstance().takePicture();
    }

    /**
     * 截图
     */
    void screenshotsBitmap(){
        RenderManager.getInstance().screenshotsBitmap();
    }

    /**
     * 开始录制
     */
    void startRecording(){
        RecordManager.getInstance().startRecording(mEglCore.getEGLContext());
    }


    /**
     * Frames arriving while preview is off are dropped. The width and height are stored for the
     * draw step, which may run later on this thread.
     */
    public void setFrameBuffer(byte[] buffer, int w, int h){
        synchronized (mFrameLock) {
            if(!isPreviewing || mFrameDataPool == null){
                return;
            }

            mFrameWidth = w;
            mFrameHeight = h;
            FrameData frameData = mFrameDataPool.acquire(buffer,w,h);
            DecodeHardManager.getInstance().reset(frameData.getOriginalContainer());
            updateNewFrame(frameData);
        }
    }

    private void updateNewFrame(FrameData frameData){
        if(isPreviewing && mRenderHandler!=null){
            // Any pending message 3 is removed before this one is posted at the front of the
            // queue. Only the newest frame is drawn, and older undrawn frames are skipped.
            mRenderHandler.removeMessages(3);
            mRenderHandler.sendMessageAtFrontOfQueue(mRenderHandler.obtainMessage(3,frameData));
        }
    }


    public void updateRealtimeFilter() {
        RenderManager.getInstance().updateRealtimeFilter();
    }

    public void updateDisplayCoord() {
        RenderManager.getInstance().updateDisplayCoord();
    }
}
