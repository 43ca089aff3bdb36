/*
 * Default coordinates of the full-screen quad, drawn as a triangle strip in the order top-left,
 * bottom-left, top-right, bottom-right. Callers clone them before changing them for a crop, scale
 * or mirror (ScreenCoordHelper, WeightlessShuttle).
 */
package com.valdelix.baselibrary.egl.util;

public class TextureRotationUtils {

    /**
     * Vertex positions: (0,0) is the centre, x and y run from -1 to 1, y up.
     */
    public static final float[] CubeVertices = {
            -1.0f, 1.0f,   //左上角
            -1.0f, -1.0f,  //左下角
            1.0f, 1.0f,    //右上角
            1.0f, -1.0f    //右下角
    };

    /**
     * Texture coordinates with (0,0) at the picture's top-left, so the first row of the picture
     * lands at the top of the quad.
     */
    public static final float[] TextureVertices = {
            0.0f, 0.0f,  //左上角
            0.0f, 1.0f,  //左下角
            1.0f, 0.0f,  //右上角
            1.0f, 1.0f   //右下角
    };
}
