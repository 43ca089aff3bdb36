/*
 * First stage of the render chain: uploads one I420 frame's Y, U and V planes into three luminance
 * textures and converts them to RGB (BT.601) into its own framebuffer, at the frame's size. The
 * picture is drawn with its first row at framebuffer row 0, so a later lookup at texture
 * coordinate t = 0 returns the top of the picture, as TextureRotationUtils.TextureVertices expect.
 * Construct, call and release it on the GL thread.
 */
package com.valdelix.baselibrary.egl.filter.data;

import android.opengl.GLES20;

import com.valdelix.baselibrary.egl.util.GlUtils;
import com.valdelix.baselibrary.egl.util.TextureRotationUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class BufferFilter {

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
            "uniform sampler2D uTextureY;\n" +
            "uniform sampler2D uTextureU;\n" +
            "uniform sampler2D uTextureV;\n" +
            "void main() {\n" +
            "    float y = texture2D(uTextureY, vTexCoord).r;\n" +
            "    float u = texture2D(uTextureU, vTexCoord).r - 0.5;\n" +
            "    float v = texture2D(uTextureV, vTexCoord).r - 0.5;\n" +
            "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    /**
     * Bottom of the quad (framebuffer row 0) samples t = 0, the first uploaded row.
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
    private final int[] uTextures = new int[3];
    private final FloatBuffer mVertexBuffer;
    private final FloatBuffer mTextureBuffer;

    private int mFrameWidth;
    private int mFrameHeight;
    /**
     * {framebuffer, texture}, rebuilt by initFramebuffer for each input size.
     */
    private int[] mFrameBuffer;

    public BufferFilter() {
        mProgram = GlUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        aTexCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        uTextures[0] = GLES20.glGetUniformLocation(mProgram, "uTextureY");
        uTextures[1] = GLES20.glGetUniformLocation(mProgram, "uTextureU");
        uTextures[2] = GLES20.glGetUniformLocation(mProgram, "uTextureV");
        mVertexBuffer = GlUtils.createFloatBuffer(TextureRotationUtils.CubeVertices);
        mTextureBuffer = GlUtils.createFloatBuffer(TEXTURE_COORD_UPRIGHT);
    }

    /**
     * The plane textures are plain 2D textures (not external OES ones).
     */
    public int getTextureType() {
        return GLES20.GL_TEXTURE_2D;
    }

    public void onInputSizeChanged(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
    }

    public void initFramebuffer(int width, int height) {
        GlUtils.deleteFrameBuffer(mFrameBuffer);
        mFrameBuffer = GlUtils.createFrameBuffer(width, height);
    }

    /**
     * Draws at the frame size, so the display size does not matter here.
     */
    public void onDisplayChanged(int width, int height) {
    }

    /**
     * Returns the framebuffer texture holding the RGB picture.
     */
    public int drawFrameBuffer(int[] textureId, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        if (mFrameBuffer == null || textureId == null) {
            return 0;
        }
        // Plane widths such as 360 / 2 = 180 are not multiples of 4.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glUseProgram(mProgram);
        uploadPlane(0, textureId[0], y, mFrameWidth, mFrameHeight);
        uploadPlane(1, textureId[1], u, mFrameWidth / 2, mFrameHeight / 2);
        uploadPlane(2, textureId[2], v, mFrameWidth / 2, mFrameHeight / 2);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, mFrameWidth, mFrameHeight);
        mVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(aPosition);
        mTextureBuffer.position(0);
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glEnableVertexAttribArray(aTexCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoord);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtils.checkGlError("BufferFilter.drawFrameBuffer");
        return mFrameBuffer[1];
    }

    private void uploadPlane(int unit, int texture, ByteBuffer plane, int width, int height) {
        plane.position(0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        GLES20.glUniform1i(uTextures[unit], unit);
    }

    public void release() {
        GLES20.glDeleteProgram(mProgram);
        GlUtils.deleteFrameBuffer(mFrameBuffer);
        mFrameBuffer = null;
    }
}
