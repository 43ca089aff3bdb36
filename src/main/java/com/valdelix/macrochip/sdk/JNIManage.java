/*
 * Declares the Java entry points into the native detector-lib library, whose method names cover
 * image stitching, hand gesture detection, obstacle detection, person and landing-point detection,
 * and YUV and JPEG handling. It also provides one pure-Java helper that turns gesture result codes
 * into display text. Every method except handConvert is native, so the Java side only fixes
 * signatures and passes arrays and objects through, and all processing and any state kept between
 * calls lives in the library. The class holds no Java fields, so nothing here enforces an order
 * among the init, detect and release calls.
 */
package com.valdelix.macrochip.sdk;

import android.content.res.AssetManager;

import java.util.List;

public class JNIManage {

    static {
        // Runs once, when the class is first initialized, which happens on the first call to any
        // of its static methods, so the native bindings exist before any native method runs. If
        // the library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the
        // class fails to initialize, which makes every method here unusable, including the
        // pure-Java handConvert.
        System.loadLibrary("detector-lib");
    }

    public static native String stringFromJNI();

    public static native int imageStitch(String[] images, String outPath);


    public static native boolean setYUVData(byte[] yuv, int width, int height, int[] widthHeightQuery, boolean isForce, int[] paramIA);

    public static native boolean setJpegData(byte[] jpegData, int[] widthHeightQuery, boolean isForce, int[] paramIA);

    public static native int imageStitchByYUVs(int spliceType, int callbackFrames, List<byte[]> yuvDatas, String outPath);

    public static native int imageStitchByJpegs(List<byte[]> yuvDatas, String outPath);

    public static native void testImage(String sourcePath, int imgWidth, int imgHeight, int[] widthHeightQuery, boolean lljb, int[] paramIA);

    public static native int NCHandDetector(int width, int height, byte[] yuv);

    public static native int NCHandDetectorByJpeg(byte[] jpegData);

    public static native boolean NCHandInit(AssetManager manager);

    public static native void NCHandRelease();

    public native static int detectorHandByPath(String imgPath);

    public native static int detectorHand(int yuvWidth, int yuvHeight, byte[] image, boolean isMircor);

    public native static int detectorHandByJpeg(byte[] image, boolean isMircor);

    public native static float getCurrentScaleFactor();

    public native static void unLoadDetectorHand();

    public native static void cancelFollow();

    public native static void initHandFilePath(String path);

    /**
     * yuv转为argb（可用于测试时打印成bitmap以便查看图片是否出错）
     *
     * @param yuv
     * @param yuvW
     * @param yuvH
     * @param rgb
     */
    public native static void convertYuvToARGB(byte[] yuv, int yuvW, int yuvH, int[] rgb);

    public native static void obstacleInit(int mode, double minX, double minY, int mineHight, int maxHight, double lenBy1s, String modelFilePath);

    public native static void obstacleRelease();

    public native static int obstacle(int yuvWidth, int yuvHeight, byte[] image);

    public native static int obstacleByJpeg(byte[] image);


    public native static byte[] antiAliasingByJpeg(byte[] bitmapData, int th);

    /**
     * x，y方向比例系数
     */
    public native static float getLoseValue();

    /**
     * 初始化人像识别文件
     * String modelPath
     */
    public native static int goHomeLandPointInit(String param0);

    /**
     * 释放人像识别占用资源
     */
    public native static void goHomeLandPointRelease();

    /**
     * 人像识别结果
     * int yuv_width, int yuv_height, byte[] yuv, int[] landout_x, int[] landout_y
     */
    public native static int goHomeLandPointYUV(int param0, int param1, byte[] param2, int[] param3, int[] param4);


    /**
     * @param yuvWidth
     * @param yuvHeight
     * @param image
     * @param landout_x         坐标信息，landout_x[0]代表识别的个数，可以负责绘制人脸/人形框
     * @param landout_y
     */
    public static native void checkPeople(byte[] image, int yuvWidth, int yuvHeight, int[] landout_x, int[] landout_y);

    public static native void checkPeopleByImage(String src, int[] landout_x, int[] landout_y);

    /**
     * 返回手势信息
     */
    public static String handConvert(int code) {
        String msg;
        // Codes 0 to 5 map to gesture labels (record, photo, up, down, left, right), and -1 to -4
        // map to failure labels (no hand found, no face found, wrong gesture result, empty image).
        // For example, 3 returns "向下" (down), while 6 or -5 fall through to the default branch.
        switch (code) {
            case 0:
                msg = "录像";
                break;
            case 1:
                msg = "拍照";
                break;
            case 2:
                msg = "向上";
                break;
            case 3:
                msg = "向下";
                break;
            case 4:
                msg = "向左";
                break;
            case 5:
                msg = "向右";
                break;
            case -1:
                msg = "找不到手";
                break;
            case -2:
                msg = "找不到脸";
                break;
            case -3:
                msg = "手势结果错误";
                break;
            case -4:
                msg = "图像为空";
                break;
            // Any unlisted code, positive or negative, yields this placeholder text rather than
            // null, so callers can display the result without a null check.
            default:
                msg = "-未知-";
                break;
        }
        // The result is always one of the eleven fixed string literals above.
        return msg;
    }
}
