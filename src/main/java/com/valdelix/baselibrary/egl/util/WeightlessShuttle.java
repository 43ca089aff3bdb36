/*
 * Builds vertex and texture coordinate arrays that turn and zoom the displayed picture, and hands
 * them to ParamsManager for the renderer and, in most methods, for recording. A single lazily
 * created instance reads the screen size once at construction, so every later calculation uses
 * that size. Each public method starts from fresh copies of the TextureRotationUtils arrays, so
 * calls do not build on one another and the last call wins. Rotation is done in
 * screen-proportioned space: x is stretched by the aspect ratio, turned about the centre (0.5,
 * 0.5), then shrunk back, so a turned picture keeps its shape instead of skewing.
 */
package com.valdelix.baselibrary.egl.util;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ScreenUtils;

/**
 * 画面旋转与缩放的坐标处理
 * 1.按屏幕比例旋转
 * 2.按帧比例和固定比例缩放
 */
public class WeightlessShuttle {
    /**
     * Last zoom applied, written by restore, updateDisplayCoordinates and
     * updateRotationWithAspectRatio; rotateWithFixedPercentScale does not touch it.
     */
    private float scaleFactor = 1.0f;
    private int screenWidth;
    private int screenHeight;
    private float screenAspectRatio;//屏幕宽高比
    private float xScale;//屏幕高宽比
    /**
     * Fixed 16:9 frame shape (about 1.778), used by rotateWithFixedPercentScale in place of the
     * screen ratio.
     */
    private static final float frameAspectRatio = 16f / 9f;//帧宽高比
    private static WeightlessShuttle mInstance;

    public static WeightlessShuttle getInstance() {
        if (null == mInstance)
            mInstance = new WeightlessShuttle();
        return mInstance;
    }


    /**
     * Pixel size is captured only here; for a 2400 x 1080 reading screenAspectRatio is about 2.222
     * and xScale 0.45.
     */
    private WeightlessShuttle() {
        BaseApplication myApplication = BaseApplication.getInstance();
        screenWidth = ScreenUtils.getPxWidth(myApplication);
        screenHeight = ScreenUtils.getPxHeight(myApplication);
        int scaleHeightValue = ScreenUtils.getPxHeight(myApplication);
        int scaleWidthValue = ScreenUtils.getPxWidth(myApplication);
        xScale = (float) scaleHeightValue / scaleWidthValue;
        LogUtils.i("scaleWidthValue", scaleHeightValue, xScale);
        screenAspectRatio = (float) screenWidth / screenHeight;
    }

    /**
     * 重置顶点以及纹理坐标到默认状态
     * 此时scaleFactor=1.0f
     */
    public void restore() {
        // Sends unmodified default copies to the renderer only, giving zoom 1 and no rotation;
        // recording coordinates stay as the last call left them.
        scaleFactor = 1.0f;
        float[] mTextureCoordinate = TextureRotationUtils.CubeVertices.clone();
        float[] mVertexCoordinate = TextureRotationUtils.TextureVertices.clone();
        ParamsManager.getInstance().updateDisplayCoordRenderer(mTextureCoordinate, mVertexCoordinate);
    }

    /**
     * 更新相关顶点以及纹理坐标信息
     *
     * @param rotation 旋转角度
     * @param scale    缩放比例
     *                 将计算后的坐标数据更新到顶点及纹理坐标数组中
     */
    public void updateDisplayCoordinates(float rotation, float scale) {
        float[] mTextureCoordinateTemp = TextureRotationUtils.CubeVertices.clone();
        float[] mVertexCoordinateTemp = TextureRotationUtils.TextureVertices.clone();

        // 计算旋转角度
        float radians = (float) Math.toRadians(rotation);
        float cosTheta = (float) Math.cos(radians);
        float sinTheta = (float) Math.sin(radians);

        // 计算缩放因子
        float scaleFactor = Math.max(1.0f, scale);
        this.scaleFactor = scaleFactor;

        // 计算缩放后的尺寸
        float scaledWidth = 0.5f / scaleFactor;
        float scaledHeight = 0.5f / scaleFactor;

        // 计算四角坐标
        float left = Math.max(0.0f, 0.5f - scaledWidth);
        float right = Math.min(1.0f, 0.5f + scaledWidth);
        float top = Math.max(0.0f, 0.5f - scaledHeight);
        float bottom = Math.min(1.0f, 0.5f + scaledHeight);

        float[] texCoords = new float[]{
                left, top,
                left, bottom,
                right, top,
                right, bottom
        };
        float[] rotatedCoords = new float[8];
        // Example with aspect 16/9 and rotation 90: corner (0.25, 0.25) centres to (-0.25, -0.25),
        // x stretches to about -0.444, turning gives (0.25, -0.444), and restoring gives about
        // (0.641, 0.056). Turned corners are not clamped; at 45 degrees and zoom 1 they fall below
        // 0.
        for (int i = 0; i < 4; i++) {
            int idx = i * 2;
            float x = texCoords[idx] - 0.5f;
            float y = texCoords[idx + 1] - 0.5f;
            // 加入屏幕比例补偿
            float adjustedX = x * screenAspectRatio;
            float rotatedX = adjustedX * cosTheta - y * sinTheta;
            float rotatedY = adjustedX * sinTheta + y * cosTheta;
            // 恢复比例
            rotatedCoords[idx] = rotatedX / screenAspectRatio + 0.5f;
            rotatedCoords[idx + 1] = rotatedY + 0.5f;
        }
        // The same pair goes to both renderer and recording, so the recorded frame follows the
        // on-screen turn and zoom.
        ParamsManager.getInstance().updateDisplayCoordRenderer(mTextureCoordinateTemp, rotatedCoords);
        ParamsManager.getInstance().updateDisplayCoordRecord(mTextureCoordinateTemp, rotatedCoords);
    }


    /**
     * 依据宽高比例更新预览和录制的顶点及纹理坐标
     *
     * @param rotationAngle 旋转角度
     */
    public void updateRotationWithAspectRatio(float rotationAngle) {
        float[] vertices = TextureRotationUtils.CubeVertices.clone();
        float[] texCoords = TextureRotationUtils.TextureVertices.clone();

        // 标准化角度到 [0,360)
        rotationAngle = (rotationAngle % 360 + 360) % 360;

        // 计算旋转角度
        float radians = (float) Math.toRadians(rotationAngle);
        float cosTheta = (float) Math.cos(radians);
        float sinTheta = (float) Math.sin(radians);

        // 计算旋转后所需缓冲区尺寸（保持屏幕比例）
        float absCos = Math.abs(cosTheta);
        float absSin = Math.abs(sinTheta);
        // Bounding box of a screen-shaped rectangle (width a, height 1) after turning.
        float bufferWidth = screenAspectRatio * absCos + absSin;
        float bufferHeight = screenAspectRatio * absSin + absCos;
        // Largest shrink that keeps the turned corners on the texture. With a = 16/9 at 0 degrees
        // both ratios are 1 and scale is 1; at 90 degrees bufferWidth is 1 and bufferHeight about
        // 1.778, so scale is about 0.5625.
        float scale = 1.0f / Math.max(bufferWidth / screenAspectRatio, bufferHeight);
        scaleFactor = scale;
        // Pixel size for the log only, truncated to int twice: at height 1080 and 90 degrees, 1080
        // * 0.5625 gives 607.
        int width = (int) ((int) (bufferWidth * screenHeight) * scale);
        int height = (int) ((int) (bufferHeight * screenHeight) * scale);
        LogUtils.d(rotationAngle, "实际显示画面大小(像素): width=" + width + "px, height=" + height + "px");

        // 纹理四角坐标
        float[][] rect = {
                {0.0f, 0.0f},
                {0.0f, 1.0f},
                {1.0f, 0.0f},
                {1.0f, 1.0f}
        };

        float[] newTextureCoords = new float[8];
        // Same turning as updateDisplayCoordinates, but over the full texture with offsets
        // multiplied by scale. At 90 degrees with a = 16/9, corner (0, 0) lands at about (0.658,
        // 0.0), just touching the texture edge.
        for (int i = 0; i < 4; i++) {
            float[] point = rect[i];
            float x = point[0] - 0.5f;
            float y = point[1] - 0.5f;
            // 宽高比补偿
            float adjustedX = x * screenAspectRatio;
            float rotatedX = (adjustedX * cosTheta - y * sinTheta) * scale;
            float rotatedY = (adjustedX * sinTheta + y * cosTheta) * scale;
            // 恢复比例
            newTextureCoords[2 * i] = rotatedX / screenAspectRatio + 0.5f;
            newTextureCoords[2 * i + 1] = rotatedY + 0.5f;
        }

        // 更新顶点和纹理坐标
        ParamsManager.getInstance().updateDisplayCoordRenderer(vertices, newTextureCoords);
        ParamsManager.getInstance().updateDisplayCoordRecord(vertices, newTextureCoords);
    }


    /**
     * 依据帧宽高比例和固定缩放比例更新预览的纹理坐标
     *
     * @param rotationAngle 旋转角度
     */
    public void rotateWithFixedPercentScale(float rotationAngle) {
        float[] vertices = TextureRotationUtils.CubeVertices.clone();
        float[] texCoords = TextureRotationUtils.TextureVertices.clone();
        // 标准化角度
        rotationAngle = (rotationAngle % 360 + 360) % 360;
        // 计算旋转角度
        float radians = (float) Math.toRadians(rotationAngle);
        float cosTheta = (float) Math.cos(radians);
        float sinTheta = (float) Math.sin(radians);
        // 固定缩放比例
        float portionOfFixedScale = 0.5f;

        // 旋转后实际所需画布宽高
        float absCos = Math.abs(cosTheta);
        float absSin = Math.abs(sinTheta);
        float bufferWidth = frameAspectRatio * absCos + absSin;
        float bufferHeight = frameAspectRatio * absSin + absCos; //算出旋转后包容框长宽比例

        // 原始缩放比例
        float scale = 1.0f / Math.max(bufferWidth / frameAspectRatio, bufferHeight); //在保证画面宽高比例的前提下缩小

        // 进行额外缩放补偿
        float compensation = 1.0f / scale * portionOfFixedScale;
        LogUtils.d("缩放补偿调试", "底层缩小系数:" + scale + ", 最终补偿系数:" + compensation);


        float[] newTextureCoords = new float[texCoords.length];
        for (int i = 0; i < texCoords.length; i += 2) {
            float x = texCoords[i];
            float y = texCoords[i + 1];

            // 1. 按固定比例缩放后居中
            float centeredX = (x - 0.5f) * portionOfFixedScale + 0.5f - 0.5f;
            float centeredY = (y - 0.5f) * portionOfFixedScale + 0.5f - 0.5f;
            // 2. 宽高比补偿
            centeredX *= frameAspectRatio;
            // 3. 缩放补偿
            centeredX *= compensation;
            centeredY *= compensation;
            // 4. 恢复比例
            centeredX /= frameAspectRatio;

            // 5. 偏移回去
            centeredX += 0.5f;
            centeredY += 0.5f;

            // 6. 限制越界
            centeredX = Math.max(0.0f, Math.min(1.0f, centeredX));
            centeredY = Math.max(0.0f, Math.min(1.0f, centeredY));

            newTextureCoords[i] = centeredX;
            newTextureCoords[i + 1] = centeredY;
        }
        // Only the renderer is updated; recording keeps its previous coordinates.
        ParamsManager.getInstance().updateDisplayCoordRenderer(vertices, newTextureCoords);

    }


}
