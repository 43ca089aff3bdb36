/*
 * Chooses how the frame is cropped, letterboxed or reoriented on screen and in recordings. It
 * builds vertex and texture coordinate arrays and passes them to ParamsManager, and it also sizes
 * saved pictures and videos to match. setScreenScale and switchScreenOrientation write the chosen
 * mode into PlayInfo and push coordinates. changePixelPicture and changePixelVideo read those
 * PlayInfo fields to set PicturePixelHelper and VideoPixelHelper widths, so they reflect the mode
 * only after it is set. The on-screen width comes from the screen pixel height times a target
 * ratio, divided by screen width; this xScale is the fraction of the screen width the picture
 * uses. Every divide by 16, 9, 5, 4 or 3 is integer division done before the multiply, so results
 * truncate.
 */
package com.valdelix.baselibrary.helper;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.egl.util.TextureRotationUtils;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.model.ScreenOrientation;
import com.valdelix.baselibrary.model.ScreenScaleType;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ScreenUtils;

public class ScreenCoordHelper {

    /**
     * Each CUT case narrows both the quad and the texture to the same centred fraction, so the
     * picture is cropped rather than squeezed. The FULL cases resize only the quad and keep the
     * whole texture, leaving bars. An unmatched type sends the default arrays, and a null type
     * throws NullPointerException from the switch.
     */
    public static void setScreenScale(ScreenScaleType screenScaleType) {
        PlayInfo.screenScaleType = screenScaleType;

        float[] mVertexCoordinate = TextureRotationUtils.CubeVertices.clone();
        float[] mTextureCoordinate = TextureRotationUtils.TextureVertices.clone();
        BaseApplication myApplication = BaseApplication.getInstance();

        switch (screenScaleType) {
            case CUT_9_TO_16:
                // With a 1080 x 2400 reading, 1080 / 16 = 67, times 9 = 603, so xScale is about
                // 0.251. The quad spans x ±0.251 and the texture x runs from about 0.374 to 0.626.
                int scaleHeightValue = ScreenUtils.getPxHeight(myApplication) / 16 * 9;
                int scaleWidthValue = ScreenUtils.getPxWidth(myApplication);
                float xScale = (float) scaleHeightValue / scaleWidthValue;
                LogUtils.i(scaleHeightValue, xScale);

                // 顶点坐标 (0,0)中心, 上(0,1) 下(0,-1) 左(-1,0) 右(1,0)
                mVertexCoordinate = new float[]{
                        -xScale, 1.0f,   //左上角
                        -xScale, -1.0f,  //左下角
                        xScale, 1.0f,    //右上角
                        xScale, -1.0f     //右下角
                };

                //纹理坐标 (0.5, 0.5)为中心点, 上(0.5, 0) 下(0.5, 1.0) 左(0, 0.5) 右(1.0, 0.5)
                mTextureCoordinate = new float[]{
                        0.5f - xScale * 0.5f, 0.0f,  //左上角
                        0.5f - xScale * 0.5f, 1.0f,  //左下角
                        0.5f + xScale * 0.5f, 0.0f,  //右上角
                        0.5f + xScale * 0.5f, 1.0f   //右下角
                };
                break;
            case FULL_16_TO_9:
                // With height 1080 and width 2400, 1080 / 9 * 16 = 1920 and xScale is 0.8, so the
                // quad covers 80% of the width. Nothing clamps xScale: a screen narrower than the
                // target width gives values beyond ±1, which are passed on unchanged.
                int scaleHeightValueFull169 = ScreenUtils.getPxHeight(myApplication) / 9 * 16;
                int scaleWidthValueFull169 = ScreenUtils.getPxWidth(myApplication);
                float xScaleFull169 = (float) scaleHeightValueFull169 / scaleWidthValueFull169;
                LogUtils.i(ScreenUtils.getPxHeight(myApplication), scaleHeightValueFull169, xScaleFull169);

                // 顶点坐标 (0,0)中心, 上(0,1) 下(0,-1) 左(-1,0) 右(1,0)
                mVertexCoordinate = new float[]{
                        -xScaleFull169, 1.0f,   //左上角
                        -xScaleFull169, -1.0f,  //左下角
                        xScaleFull169, 1.0f,    //右上角
                        xScaleFull169, -1.0f     //右下角
                };

                //纹理坐标 (0.5, 0.5)为中心点, 上(0.5, 0) 下(0.5, 1.0) 左(0, 0.5) 右(1.0, 0.5)
                mTextureCoordinate = new float[]{
                        0.0f, 0.0f,  //左上角
                        0.0f, 1.0f,  //左下角
                        1.0f, 0.0f,  //右上角
                        1.0f, 1.0f   //右下角
                };
                break;
            case FULL_4_TO_3:
                // 1080 / 3 * 4 = 1440, giving xScale 0.6 on a 2400-wide reading.
                int scaleHeightValueFull43 = ScreenUtils.getPxHeight(myApplication) / 3 * 4;
                int scaleWidthValueFull34 = ScreenUtils.getPxWidth(myApplication);
                float xScaleFull43 = (float) scaleHeightValueFull43 / scaleWidthValueFull34;
                LogUtils.i(scaleHeightValueFull43, xScaleFull43);

                // 顶点坐标 (0,0)中心, 上(0,1) 下(0,-1) 左(-1,0) 右(1,0)
                mVertexCoordinate = new float[]{
                        -xScaleFull43, 1.0f,   //左上角
                        -xScaleFull43, -1.0f,  //左下角
                        xScaleFull43, 1.0f,    //右上角
                        xScaleFull43, -1.0f     //右下角
                };

                //纹理坐标 (0.5, 0.5)为中心点, 上(0.5, 0) 下(0.5, 1.0) 左(0, 0.5) 右(1.0, 0.5)
                mTextureCoordinate = new float[]{
                        0.0f, 0.0f,  //左上角
                        0.0f, 1.0f,  //左下角
                        1.0f, 0.0f,  //右上角
                        1.0f, 1.0f   //右下角
                };
                break;
            case CUT_3_TO_4:
                // 1080 / 4 * 3 = 810, giving xScale 0.3375, so the texture keeps x from about
                // 0.331 to 0.669.
                int scaleHeightValueCut43 = ScreenUtils.getPxHeight(myApplication) / 4 * 3;
                int scaleWidthValueCut43 = ScreenUtils.getPxWidth(myApplication);
                float xScaleCut43 = (float) scaleHeightValueCut43 / scaleWidthValueCut43;
                LogUtils.i(scaleHeightValueCut43, xScaleCut43);

                // 顶点坐标 (0,0)中心, 上(0,1) 下(0,-1) 左(-1,0) 右(1,0)
                mVertexCoordinate = new float[]{
                        -xScaleCut43, 1.0f,   //左上角
                        -xScaleCut43, -1.0f,  //左下角
                        xScaleCut43, 1.0f,    //右上角
                        xScaleCut43, -1.0f     //右下角
                };

                //纹理坐标 (0.5, 0.5)为中心点, 上(0.5, 0) 下(0.5, 1.0) 左(0, 0.5) 右(1.0, 0.5)
                mTextureCoordinate = new float[]{
                        0.5f - xScaleCut43 * 0.5f, 0.0f,  //左上角
                        0.5f - xScaleCut43 * 0.5f, 1.0f,  //左下角
                        0.5f + xScaleCut43 * 0.5f, 0.0f,  //右上角
                        0.5f + xScaleCut43 * 0.5f, 1.0f   //右下角
                };
                break;
            case CUT_1_TO_1:
                // No truncation here: xScale is simply height over width, 0.45 for 1080 x 2400.
                int scaleHeightValueCut11 = ScreenUtils.getPxHeight(myApplication);
                int scaleWidthValueCut11 = ScreenUtils.getPxWidth(myApplication);
                float xScaleCut11 = (float) scaleHeightValueCut11 / scaleWidthValueCut11;
                LogUtils.i(scaleHeightValueCut11, xScaleCut11);

                // 顶点坐标 (0,0)中心, 上(0,1) 下(0,-1) 左(-1,0) 右(1,0)
                mVertexCoordinate = new float[]{
                        -xScaleCut11, 1.0f,   //左上角
                        -xScaleCut11, -1.0f,  //左下角
                        xScaleCut11, 1.0f,    //右上角
                        xScaleCut11, -1.0f     //右下角
                };

                //纹理坐标 (0.5, 0.5)为中心点, 上(0.5, 0) 下(0.5, 1.0) 左(0, 0.5) 右(1.0, 0.5)
                mTextureCoordinate = new float[]{
                        0.5f - xScaleCut11 * 0.5f, 0.0f,  //左上角
                        0.5f - xScaleCut11 * 0.5f, 1.0f,  //左下角
                        0.5f + xScaleCut11 * 0.5f, 0.0f,  //右上角
                        0.5f + xScaleCut11 * 0.5f, 1.0f   //右下角
                };
                break;

            default:
                break;
        }
        ParamsManager.getInstance().updateDisplayCoordRenderer(mVertexCoordinate, mTextureCoordinate);
        // Recording always gets the full default quad with this texture. A CUT crop therefore
        // fills the recorded frame instead of appearing narrowed, and FULL cases record the whole
        // frame.
        ParamsManager.getInstance().updateDisplayCoordRecord(TextureRotationUtils.CubeVertices.clone(), mTextureCoordinate);
    }

    /**
     * Dispatches to one mode handler. A value with no case changes nothing, and null throws
     * NullPointerException from the switch.
     */
    public static void switchScreenOrientation(ScreenOrientation screenOrientation) {
        switch (screenOrientation) {
            case PORTRAIT_LANDSCAPE_CORP:
                screenOrientationPLCrop();
                break;
            case LANDSCAPE:
                screenOrientationLandscape();
                break;
            case PORTRAIT_FULL:
                screenOrientationPortraitFull();
                break;
            case PORTRAIT_CORP:
                screenOrientationPortraitCrop();
                break;
        }
    }

    private static void screenOrientationPortraitCrop() {

        // Preview and recording are both replaced, through separate builders that use different
        // corner orders.
        PlayInfo.screenOrientation = ScreenOrientation.PORTRAIT_CORP;
        // 预览裁剪：9:16画面
        portraitCropRenderer();
        // 录制裁剪：9:16画面
        portraitCropRecord();

    }

    private static void screenOrientationPortraitFull() {

        PlayInfo.screenOrientation = ScreenOrientation.PORTRAIT_FULL;
        //预览：全屏显示，水平镜像
        portraitFullRenderer();
        //录制数据：保持原始坐标
        portraitFullRecord();

    }

    /**
     * Sends the default arrays to both renderer and recording, overwriting any crop, scale or
     * reordering set earlier.
     */
    private static void screenOrientationLandscape() {

        PlayInfo.screenOrientation = ScreenOrientation.LANDSCAPE;

        float[] mVertexCoordinate = TextureRotationUtils.CubeVertices.clone();
        float[] mTextureCoordinate = TextureRotationUtils.TextureVertices.clone();

        ParamsManager.getInstance().updateDisplayCoordRenderer(mVertexCoordinate, mTextureCoordinate);
        ParamsManager.getInstance().updateDisplayCoordRecord(mVertexCoordinate, mTextureCoordinate);

    }

    private static void screenOrientationPLCrop() {

        // Only the renderer changes; recording keeps whatever an earlier mode or scale call set.
        PlayInfo.screenOrientation = ScreenOrientation.PORTRAIT_LANDSCAPE_CORP;

        //只更新预览显示坐标
        portraitPLCropRenderer();

    }


    //竖屏 裁剪---录像屏数据裁剪
    private static void portraitCropRecord() {
        float[] mVertexCoordinate = TextureRotationUtils.CubeVertices.clone();
        float[] mTextureCoordinate = TextureRotationUtils.TextureVertices.clone();

        BaseApplication myApplication = BaseApplication.getInstance();
        // The same centred 9:16 strip as CUT_9_TO_16, paired with the full quad so the strip fills
        // the recorded frame.
        int scaleValue = ScreenUtils.getPxHeight(myApplication) / 16 * 9;
        int scaleWidthValue = ScreenUtils.getPxWidth(myApplication);
        float xScale = (float) scaleValue / scaleWidthValue;

        //裁剪：不修改顶点，只修改纹理坐标
        float[] textureCoords = new float[]{
                0.5f - xScale * 0.5f, 0.0f,     //左上角
                0.5f - xScale * 0.5f, 1.0f,     //左下角
                0.5f + xScale * 0.5f, 0.0f,     //右上角
                0.5f + xScale * 0.5f, 1.0f      //右下角
        };

        ParamsManager.getInstance().updateDisplayCoordRecord(mVertexCoordinate, textureCoords);
    }

    //竖屏 裁剪---渲染屏显示
    private static void portraitCropRenderer() {
        float[] mVertexCoordinate = TextureRotationUtils.CubeVertices.clone();
        float[] mTextureCoordinate = TextureRotationUtils.TextureVertices.clone();

        BaseApplication myApplication = BaseApplication.getInstance();
        //9:16裁剪
        int scaleValue = ScreenUtils.getPxHeight(myApplication) / 16 * 9;
        float xScale = (float) scaleValue / ScreenUtils.getPxWidth(myApplication);
        //水平镜像
        mTextureCoordinate = new float[]{
                0.5f + xScale * 0.5f, 0.0f,      //左上角
                0.5f - xScale * 0.5f, 0.0f,     //左下角
                0.5f + xScale * 0.5f, 1.0f,     //右上角
                0.5f - xScale * 0.5f, 1.0f      //右下角
        };

        ParamsManager.getInstance().updateDisplayCoordRenderer(mVertexCoordinate, mTextureCoordinate);
    }

    //竖屏 全屏---录像屏数据
    private static void portraitFullRecord() {
        float[] mVertexCoordinate = TextureRotationUtils.CubeVertices.clone();
        float[] mTextureCoordinate = TextureRotationUtils.TextureVertices.clone();

        ParamsManager.getInstance().updateDisplayCoordRecord(mVertexCoordinate, mTextureCoordinate);
    }

    //竖屏 全屏---渲染屏显示
    private static void portraitFullRenderer() {
        float[] mVertexCoordinate = TextureRotationUtils.CubeVertices.clone();
        float[] mTextureCoordinate = TextureRotationUtils.TextureVertices.clone();

        // Same corner order as portraitCropRenderer over the whole texture width, with no crop.
        mTextureCoordinate = new float[]{
                1.0f, 0.0f,      //左上角
                0.0f, 0.0f,     //左下角
                1.0f, 1.0f,     //右上角
                0.0f, 1.0f      //右下角
        };

        ParamsManager.getInstance().updateDisplayCoordRenderer(mVertexCoordinate, mTextureCoordinate);
    }

    //横竖屏 裁剪
    private static void portraitPLCropRenderer() {
        float[] mVertexCoordinate = TextureRotationUtils.CubeVertices.clone();
        float[] mTextureCoordinate = TextureRotationUtils.TextureVertices.clone();

        //3:5裁剪
        BaseApplication myApplication = BaseApplication.getInstance();
        // 3:5 target: 1080 / 5 * 3 = 648, giving xScale 0.27 on a 2400-wide reading. Only the quad
        // narrows and the texture stays full, so the whole frame is squeezed into it rather than
        // cropped.
        int scaleHeightValue = ScreenUtils.getPxHeight(myApplication) / 5 * 3;
        int scaleWidthValue = ScreenUtils.getPxWidth(myApplication);
        float xScale = (float) scaleHeightValue / scaleWidthValue;
        LogUtils.i(scaleHeightValue, xScale);
        mVertexCoordinate = new float[]{
                -xScale, 1.0f,   //左上角
                -xScale, -1.0f,  //左下角
                xScale, 1.0f,    //右上角
                xScale, -1.0f     //右下角
        };
        ParamsManager.getInstance().updateDisplayCoordRenderer(mVertexCoordinate, mTextureCoordinate);
    }


    /**
     * Derives picture width from PIXEL_HEIGHT for the current mode; with height 1080, CUT_3_TO_4
     * gives 810 and CUT_9_TO_16 gives 603. Other scale types leave PIXEL_WIDTH as it was,
     * including any value an earlier call wrote.
     */
    public static void changePixelPicture() {
        if (PlayInfo.screenScaleType == ScreenScaleType.CUT_1_TO_1) {
            PicturePixelHelper.PIXEL_WIDTH = PicturePixelHelper.PIXEL_HEIGHT;
        } else if (PlayInfo.screenScaleType == ScreenScaleType.CUT_3_TO_4) {
            PicturePixelHelper.PIXEL_WIDTH = PicturePixelHelper.PIXEL_HEIGHT / 4 * 3;
        } else if (PlayInfo.screenScaleType == ScreenScaleType.CUT_9_TO_16) {
            PicturePixelHelper.PIXEL_WIDTH = PicturePixelHelper.PIXEL_HEIGHT / 16 * 9;
        }

        // Checked last, so the 3:5 orientation overrides any scale-type width: 1080 / 5 * 3 = 648.
        if (PlayInfo.screenOrientation == ScreenOrientation.PORTRAIT_LANDSCAPE_CORP) {
            PicturePixelHelper.PIXEL_WIDTH = PicturePixelHelper.PIXEL_HEIGHT / 5 * 3;
        }
    }

    public static void changePixelVideo() {
        if (PlayInfo.screenScaleType == ScreenScaleType.CUT_1_TO_1) {
            VideoPixelHelper.PIXEL_WIDTH = VideoPixelHelper.PIXEL_HEIGHT;
        } else if (PlayInfo.screenScaleType == ScreenScaleType.CUT_3_TO_4) {
            VideoPixelHelper.PIXEL_WIDTH = VideoPixelHelper.PIXEL_HEIGHT / 4 * 3;
        } else if (PlayInfo.screenScaleType == ScreenScaleType.CUT_9_TO_16 || PlayInfo.screenOrientation == ScreenOrientation.PORTRAIT_CORP || PlayInfo.screenOrientation == ScreenOrientation.PORTRAIT_FULL) {
            VideoPixelHelper.PIXEL_WIDTH = VideoPixelHelper.PIXEL_HEIGHT / 16 * 9;
        }

        // Same 3:5 override as for pictures, applied last so it wins.
        if (PlayInfo.screenOrientation == ScreenOrientation.PORTRAIT_LANDSCAPE_CORP) {
            VideoPixelHelper.PIXEL_WIDTH = VideoPixelHelper.PIXEL_HEIGHT / 5 * 3;
        }
    }
}
