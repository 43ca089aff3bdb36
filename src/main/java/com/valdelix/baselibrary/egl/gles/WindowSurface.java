/*
 * An EGL window surface of an EglCore over an Android Surface: the SurfaceView's for the screen,
 * or a MediaCodec input surface for recording. makeCurrent directs GL drawing to it, swapBuffers
 * shows (or hands to the encoder) what was drawn. With releaseSurface, release also releases the
 * Surface, for surfaces this side created.
 */
package com.valdelix.baselibrary.egl.gles;

import android.opengl.EGLSurface;
import android.view.Surface;

public class WindowSurface {

    private EglCore mEglCore;
    private EGLSurface mEGLSurface;
    private Surface mSurface;
    private final boolean mReleaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        mEglCore = eglCore;
        mSurface = surface;
        mReleaseSurface = releaseSurface;
        mEGLSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }

    public void release() {
        if (mEGLSurface != null) {
            mEglCore.releaseSurface(mEGLSurface);
            mEGLSurface = null;
        }
        if (mSurface != null && mReleaseSurface) {
            mSurface.release();
        }
        mSurface = null;
    }
}
