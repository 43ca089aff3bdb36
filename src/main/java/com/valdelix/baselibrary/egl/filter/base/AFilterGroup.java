/*
 * The real-time filter group between the YUV upload and the display: in one pass into its own
 * framebuffer it applies the colour filter of the chosen FilterType and the digital zoom, shift
 * and rotation, all worked on the texture coordinates around the picture centre. With SOURCE and
 * no zoom, shift or rotation there is nothing to do, and the input texture is passed on
 * unchanged. Construct (through FilterManager), call and release it on the GL thread.
 */
package com.valdelix.baselibrary.egl.filter.base;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.egl.util.GlUtils;
import com.valdelix.baselibrary.egl.util.TextureRotationUtils;
import com.valdelix.baselibrary.egl.util.Zoom;

import java.nio.FloatBuffer;

public class AFilterGroup {

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTexCoord = (uTexMatrix * vec4(aTexCoord, 0.0, 1.0)).xy;\n" +
            "}\n";

    /**
     * uFilterType is the FilterType ordinal: 0 SOURCE, 1 GRAY.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform int uFilterType;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(uTexture, vTexCoord);\n" +
            "    if (uFilterType == 1) {\n" +
            "        float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "        color = vec4(gray, gray, gray, color.a);\n" +
            "    }\n" +
            "    gl_FragColor = color;\n" +
            "}\n";

    /**
     * Framebuffer to framebuffer: row 0 stays row 0, so the picture keeps its orientation.
     */
    private static final float[] TEXTURE_COORD_UPRIGHT = {
            0.0f, 1.0f,  //左上角
            0.0f, 0.0f,  //左下角
            1.0f, 1.0f,  //右上角
            1.0f, 0.0f   //右下角
    };

    private final int mProgram;
    private final int aPosition;
    private final int aTexCoord;
    private final int uTexMatrix;
    private final int uTexture;
    private final int uFilterType;
    private final FloatBuffer mVertexBuffer;
    private final FloatBuffer mTextureBuffer;
    private final float[] mTexMatrix = new float[16];

    private FilterType mFilterType;
    private float mZoomScale = 1.0f;
    private float mTranslationX = 0f;
    private float mTranslationY = 0f;
    private float mRotationAngle = 0f;

    private int mWidth;
    private int mHeight;
    /**
     * {framebuffer, texture} at the input size.
     */
    private int[] mFrameBuffer;

    public AFilterGroup(FilterType filterType) {
        mFilterType = filterType == null ? FilterType.SOURCE : filterType;
        mProgram = GlUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        aTexCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        uTexMatrix = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        uTexture = GLES20.glGetUniformLocation(mProgram, "uTexture");
        uFilterType = GLES20.glGetUniformLocation(mProgram, "uFilterType");
        mVertexBuffer = GlUtils.createFloatBuffer(TextureRotationUtils.CubeVertices);
        mTextureBuffer = GlUtils.createFloatBuffer(TEXTURE_COORD_UPRIGHT);
        updateMatrix();
    }

    public void onInputSizeChanged(int width, int height) {
        if (mWidth != width || mHeight != height) {
            mWidth = width;
            mHeight = height;
            GlUtils.deleteFrameBuffer(mFrameBuffer);
            mFrameBuffer = GlUtils.createFrameBuffer(width, height);
            updateMatrix();
        }
    }

    /**
     * Works at the input size, so the display size does not matter here.
     */
    public void onDisplayChanged(int width, int height) {
    }

    public int drawFrameBuffer(int textureId) {
        if (mFrameBuffer == null || isPassThrough()) {
            return textureId;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTexture, 0);
        GLES20.glUniform1i(uFilterType, mFilterType.ordinal());
        GLES20.glUniformMatrix4fv(uTexMatrix, 1, false, mTexMatrix, 0);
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
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtils.checkGlError("AFilterGroup.drawFrameBuffer");
        return mFrameBuffer[1];
    }

    private boolean isPassThrough() {
        return mFilterType == FilterType.SOURCE && mZoomScale == 1.0f
                && mTranslationX == 0f && mTranslationY == 0f && mRotationAngle == 0f;
    }

    public void changeFilter(FilterType filterType) {
        if (filterType != null) {
            mFilterType = filterType;
        }
    }

    /**
     * A scale of 2 shows the middle half of the picture at full size; values below 1 are taken
     * as 1. The anchor is the picture centre (Zoom.CENTER_INVARIANT, the only one).
     */
    public void changeZoomScale(Zoom zoom, float scale) {
        mZoomScale = Math.max(1.0f, scale);
        updateMatrix();
    }

    /**
     * Shift of the visible window in texture units (1 = the whole picture width or height).
     */
    public void changeTranslation(float x, float y) {
        mTranslationX = x;
        mTranslationY = y;
        updateMatrix();
    }

    /**
     * Degrees, counter-clockwise.
     */
    public void changeRotationAngle(float angle) {
        mRotationAngle = angle;
        updateMatrix();
    }

    /**
     * Texture coordinates are moved to the anchor, rotated, shrunk by the zoom and moved back
     * with the shift; Matrix.*M post-multiply, so the last call here is applied first.
     */
    private void updateMatrix() {
        float anchorX = 0.5f;
        float anchorY = 0.5f;
        float aspect = (mWidth > 0 && mHeight > 0) ? (float) mWidth / mHeight : 1f;
        Matrix.setIdentityM(mTexMatrix, 0);
        Matrix.translateM(mTexMatrix, 0, anchorX + mTranslationX, anchorY + mTranslationY, 0f);
        Matrix.scaleM(mTexMatrix, 0, 1f / aspect, 1f, 1f);
        Matrix.rotateM(mTexMatrix, 0, mRotationAngle, 0f, 0f, 1f);
        Matrix.scaleM(mTexMatrix, 0, aspect, 1f, 1f);
        Matrix.scaleM(mTexMatrix, 0, 1f / mZoomScale, 1f / mZoomScale, 1f);
        Matrix.translateM(mTexMatrix, 0, -anchorX, -anchorY, 0f);
    }

    public void release() {
        GLES20.glDeleteProgram(mProgram);
        GlUtils.deleteFrameBuffer(mFrameBuffer);
        mFrameBuffer = null;
        mWidth = 0;
        mHeight = 0;
    }
}
