/*
 * Last stage of the render chain: draws an RGB texture onto the framebuffer that is bound (the
 * window, or the encoder surface when recording) with the vertex and texture coordinates set by
 * ScreenCoordHelper and WeightlessShuttle through ParamsManager; the default is the whole texture
 * over the whole surface. Areas outside the quad are cleared to black. drawFrame uses the viewport
 * the caller set; drawFrameSplit draws the picture twice, in the left and right halves of the
 * display, for VR. Construct, call and release it on the GL thread.
 */
package com.valdelix.baselibrary.egl.filter.color;

import android.opengl.GLES20;

import com.valdelix.baselibrary.egl.util.GlUtils;
import com.valdelix.baselibrary.egl.util.TextureRotationUtils;

import java.nio.FloatBuffer;

public class DisplayFilter {

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTexCoord = aTexCoord;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";

    private final int mProgram;
    private final int aPosition;
    private final int aTexCoord;
    private final int uTexture;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTextureBuffer;

    private int mDisplayWidth;
    private int mDisplayHeight;

    public DisplayFilter() {
        mProgram = GlUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        aTexCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        uTexture = GLES20.glGetUniformLocation(mProgram, "uTexture");
        mVertexBuffer = GlUtils.createFloatBuffer(TextureRotationUtils.CubeVertices);
        mTextureBuffer = GlUtils.createFloatBuffer(TextureRotationUtils.TextureVertices);
    }

    /**
     * The input texture is scaled to the quad, so its size does not change the drawing.
     */
    public void onInputSizeChanged(int width, int height) {
    }

    public void onDisplayChanged(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
    }

    public void setTexCoordArray(float[] coords) {
        if (coords != null) {
            mTextureBuffer = GlUtils.createFloatBuffer(coords);
        }
    }

    public void setVertexArray(float[] coords) {
        if (coords != null) {
            mVertexBuffer = GlUtils.createFloatBuffer(coords);
        }
    }

    public void drawFrame(int textureId) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        draw(textureId);
    }

    public void drawFrameSplit(int textureId) {
        GLES20.glViewport(0, 0, mDisplayWidth, mDisplayHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int half = mDisplayWidth / 2;
        GLES20.glViewport(0, 0, half, mDisplayHeight);
        draw(textureId);
        GLES20.glViewport(half, 0, mDisplayWidth - half, mDisplayHeight);
        draw(textureId);
    }

    private void draw(int textureId) {
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTexture, 0);
        mVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(aPosition);
        mTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glEnableVertexAttribArray(aTexCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GlUtils.checkGlError("DisplayFilter.draw");
    }

    public void release() {
        GLES20.glDeleteProgram(mProgram);
    }
}
