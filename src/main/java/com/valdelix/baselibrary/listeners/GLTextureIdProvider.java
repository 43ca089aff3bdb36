/*
 * Receives the render thread's EGL context and current texture each frame, so another GL user
 * (such as a recorder) can share it. Order: context, texture id, width, height.
 */
package com.valdelix.baselibrary.listeners;

import android.opengl.EGLContext;

public interface GLTextureIdProvider {
    void onTextureId(EGLContext eglContext, int textureId, int width, int height);
}
