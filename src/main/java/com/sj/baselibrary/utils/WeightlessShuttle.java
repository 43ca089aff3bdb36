/*
 * Computes texture coordinates that crop the video frame around its center by a zoom factor and
 * rotate the crop by an angle. It hands them to ParamsManager for both the on-screen renderer and
 * the recorder. It is a lazily created singleton that reads the screen size once from
 * BaseApplication and uses the aspect ratio to keep rotation from stretching the image. restore
 * sends the unmodified vertex and texture arrays back to the renderer.
 */
package com.sj.baselibrary.utils;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.egl.util.TextureRotationUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ScreenUtils;

public class WeightlessShuttle {

    /**
     * Last applied zoom, never below 1; restore sets it back to 1.
     */
    private float scaleFactor = 1f;

    /**
     * Used only to log the pixel size of the cropped region.
     */
    private float originalWidth = 1280;
    private float originalHeight = 720;

    private int screenWidth;
    private int screenHeight;
    private float screenAspectRatio;

    private static WeightlessShuttle mInstance;

    private WeightlessShuttle() {
        BaseApplication application = BaseApplication.getInstance();
        screenWidth = ScreenUtils.getPxWidth(application);
        screenHeight = ScreenUtils.getPxHeight(application);
        // Fixed at the first getInstance call; for example, a 1920x1080 screen gives 1.778, and
        // later size or orientation changes are not picked up.
        screenAspectRatio = 1.0f * screenWidth / screenHeight;
    }


    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized WeightlessShuttle getInstance() {
        if (mInstance == null) {
            mInstance = new WeightlessShuttle();
        }
        return mInstance;
    }

    /**
     * 恢复原始坐标
     */
    public void restore() {
        scaleFactor = 1;

        // clone gives ParamsManager its own arrays instead of the shared TextureRotationUtils
        // ones.
        float originCubeVertices[] = TextureRotationUtils.CubeVertices.clone();
        float originTextureVertices[] = TextureRotationUtils.TextureVertices.clone();
        ParamsManager.getInstance().updateDisplayCoordRenderer(originCubeVertices, originTextureVertices);
    }

    /**
     * 根据旋转角度和变焦因子更新绘制坐标
     *
     * @param rotation    旋转角度
     * @param zoomFactor  变焦因子 (需要保证 >= 1
     */
    public void updateDisplayCoordinates(float rotation, float zoomFactor) {
        float originCubeVertices[] = TextureRotationUtils.CubeVertices.clone();
        float originTextureVertices[] = TextureRotationUtils.TextureVertices.clone();

        // 计算实际缩放比例
        scaleFactor = Math.max(1f, zoomFactor);

        // Half-size of the crop in 0..1 texture units; zoom 2 gives 0.25, so the crop spans 0.25
        // to 0.75 on both axes.
        float halfRegionWidth = (1f / scaleFactor) / 2;
        float halfRegionHeight = (1f / scaleFactor) / 2;

        float adjustedLeft = Math.max(0f, 0.5f - halfRegionWidth);
        float adjustedRight = Math.min(1f, 0.5f + halfRegionWidth);
        float adjustedTop = Math.max(0f, 0.5f - halfRegionHeight);
        float adjustedBottom = Math.min(1f, 0.5f + halfRegionHeight);

        // 根据宽高获取分辨率
        float realAspectRatio = (adjustedRight - adjustedLeft) * originalWidth;
        float realAspectRatioY = (adjustedBottom - adjustedTop) * originalHeight;
        LogUtils.d("updateDisplayCoordinates", realAspectRatio, realAspectRatioY);

        // 4个角的归一化坐标
        // {左上、左下、 右上、右下}
        float corners[] = {
                adjustedLeft, adjustedTop,     // 左上角
                adjustedLeft, adjustedBottom,  // 左下角
                adjustedRight, adjustedTop,    // 右上角
                adjustedRight, adjustedBottom  // 右下角
        };

        // 构造旋转矩阵
        float thetaRad = (float) Math.toRadians(rotation);
        float cosTheta = (float) Math.cos(thetaRad);
        float sinTheta = (float) Math.sin(thetaRad);

        float transformedPoints[] = new float[8];

        // 遍历四个角，进行平移与旋转
        for (int i = 0; i < 4; i++) {
            // 原始坐标
            float x = corners[i * 2];
            float y = corners[i * 2 + 1];

            // 平移到原点（以中心点为原点）
            float dx = x - 0.5f;
            float dy = y - 0.5f;

            // 分别在各自的坐标系中进行缩放,使它们看起来有相同的缩放效果
            // 如果直接在非规范化空间中应用旋转，会导致非均匀缩放，使圆形变成椭圆
            // (dx * screenAspectRatio)调整x轴的距离
            float rotatedX = (dx * screenAspectRatio) * cosTheta - dy * sinTheta;
            float rotatedY = (dx * screenAspectRatio) * sinTheta + dy * cosTheta;

            // 回到屏幕中心为原点的坐标系
            rotatedX = rotatedX / screenAspectRatio;

            // 平移回去
            transformedPoints[i * 2] = rotatedX + 0.5f;
            transformedPoints[i * 2 + 1] = rotatedY + 0.5f;
        }

        // 更新渲染纹理坐标
        ParamsManager.getInstance().updateDisplayCoordRenderer(originCubeVertices, transformedPoints);

        // 更新录像纹理坐标
        ParamsManager.getInstance().updateDisplayCoordRecord(originCubeVertices, transformedPoints);

    }

}
