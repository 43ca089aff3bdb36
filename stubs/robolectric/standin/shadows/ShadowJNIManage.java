/*
 * Stand-in for the native detector-lib library behind com.valdelix.macrochip.sdk.JNIManage, as a
 * Robolectric shadow of the methods the app calls: there is no detector, so image follow loses its
 * target, the landing point is never found, no hand gesture is seen and no panorama is stitched.
 * handConvert stays Java.
 */
package standin.shadows;

import android.content.res.AssetManager;

import com.valdelix.macrochip.sdk.JNIManage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(value = JNIManage.class, isInAndroidSdk = false)
public class ShadowJNIManage {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Returns whether the target is lost: always, while TrackThread asks to follow one. */
    @Implementation
    protected static boolean setYUVData(byte[] yuv, int width, int height, int[] widthHeightQuery, boolean isForce, int[] paramIA) {
        return isForce;
    }

    /** 0: stitching failed, nothing is written to outPath. */
    @Implementation
    protected static int imageStitchByYUVs(int spliceType, int callbackFrames, List<byte[]> yuvDatas, String outPath) {
        return 0;
    }

    @Implementation
    protected static boolean NCHandInit(AssetManager manager) {
        return true;
    }

    /** -1: no hand found (JNIManage.handConvert), so DetectorHandThread never reports a gesture. */
    @Implementation
    protected static int NCHandDetector(int width, int height, byte[] yuv) {
        return -1;
    }

    @Implementation
    protected static void NCHandRelease() {
    }

    @Implementation
    protected static int goHomeLandPointInit(String param0) {
        return 0;
    }

    @Implementation
    protected static void goHomeLandPointRelease() {
    }

    /** 0: no landing point found (GohomePointThread reads 1 as found). */
    @Implementation
    protected static int goHomeLandPointYUV(int param0, int param1, byte[] param2, int[] param3, int[] param4) {
        return 0;
    }
}
