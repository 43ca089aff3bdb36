/*
 * Saves the photo FunctionHelper.photograph asked for as a JPEG. The picture comes either from
 * GL, read back from the surface the render thread has just drawn it on (saveFrame with a size,
 * on the GL thread), or, when no GL surface exists, from the latest decoded I420 frame converted
 * on the CPU (saveFrame with the frame), cropped to the aspect of the photo size. It is then
 * scaled to PicturePixelHelper's size when one is set, compressed and written on a worker thread
 * with the EXIF make and model from ConfigureInfo, and announced to the media store. Listeners
 * hear, on the main thread: onStartAnim with the captured picture, onProgress(100) and onComplete
 * once the file is written, then the photograph listener's onSuccess.
 */
package com.valdelix.baselibrary.connect.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valdelix.baselibrary.egl.util.GlUtils;
import com.valdelix.baselibrary.helper.PicturePixelHelper;
import com.valdelix.baselibrary.listeners.OnPhotographListener;
import com.valdelix.baselibrary.listeners.OnSavePicturesListener;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.ConfigureInfo;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakePictureManager {

    private static volatile TakePictureManager mInstance;

    private final ExecutorService mSaveExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private volatile OnSavePicturesListener mSavePicturesListener;
    private volatile OnPhotographListener mPhotographListener;

    private TakePictureManager() {
    }

    public static TakePictureManager getInstance() {
        if (mInstance == null) {
            synchronized (TakePictureManager.class) {
                if (mInstance == null) {
                    mInstance = new TakePictureManager();
                }
            }
        }
        return mInstance;
    }

    public void setOnSavePicturesListener(OnSavePicturesListener listener) {
        this.mSavePicturesListener = listener;
    }

    /**
     * Told about the next saved photo only.
     */
    public void setOnPhotographListener(OnPhotographListener listener) {
        this.mPhotographListener = listener;
    }

    /**
     * GL thread: reads width x height RGBA pixels of the current surface. GL rows run bottom-up,
     * so isFlip turns them over.
     */
    public void saveFrame(String path, int width, int height, boolean isFlip) {
        if (TextUtils.isEmpty(path) || width <= 0 || height <= 0) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlUtils.checkGlError("saveFrame glReadPixels");
        buffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        if (isFlip) {
            Matrix flip = new Matrix();
            flip.preScale(1f, -1f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
        }
        final Bitmap picture = bitmap;
        mSaveExecutor.execute(() -> save(path, picture, false));
    }

    /**
     * Any thread: the photo is taken from an I420 frame (Y plane, then U, then V).
     */
    public void saveFrame(String path, byte[] i420, int width, int height) {
        if (TextUtils.isEmpty(path) || i420 == null || width <= 0 || height <= 0
                || i420.length < width * height * 3 / 2) {
            return;
        }
        mSaveExecutor.execute(() -> save(path, i420ToBitmap(i420, width, height), true));
    }

    /**
     * Same BT.601 conversion as BufferFilter's shader, one 2x2 block of pixels per chroma sample.
     */
    private static Bitmap i420ToBitmap(byte[] i420, int width, int height) {
        int[] argb = new int[width * height];
        int ySize = width * height;
        int chromaWidth = width / 2;
        int uStart = ySize;
        int vStart = ySize + chromaWidth * (height / 2);
        for (int row = 0; row < height; row++) {
            int chromaRow = Math.min(row / 2, height / 2 - 1) * chromaWidth;
            for (int col = 0; col < width; col++) {
                int chroma = chromaRow + Math.min(col / 2, chromaWidth - 1);
                float y = (i420[row * width + col] & 0xFF);
                float u = (i420[uStart + chroma] & 0xFF) - 128f;
                float v = (i420[vStart + chroma] & 0xFF) - 128f;
                int r = clamp(y + 1.402f * v);
                int g = clamp(y - 0.344f * u - 0.714f * v);
                int b = clamp(y + 1.772f * u);
                argb[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /**
     * Worker thread. A GL picture already shows the screen's crop over the whole surface, so it
     * is only scaled; a frame is first cut to the photo's aspect around its centre.
     */
    private void save(String path, Bitmap picture, boolean cropToAspect) {
        final OnSavePicturesListener saveListener = mSavePicturesListener;
        final OnPhotographListener photographListener = mPhotographListener;
        mPhotographListener = null;
        mMainHandler.post(() -> {
            if (saveListener != null) saveListener.onStartAnim(picture);
        });

        Bitmap output = picture;
        int targetWidth = PicturePixelHelper.PIXEL_WIDTH;
        int targetHeight = PicturePixelHelper.PIXEL_HEIGHT;
        if (targetWidth > 0 && targetHeight > 0) {
            if (cropToAspect) {
                output = cropToAspect(output, targetWidth, targetHeight);
            }
            if (output.getWidth() != targetWidth || output.getHeight() != targetHeight) {
                output = Bitmap.createScaledBitmap(output, targetWidth, targetHeight, true);
            }
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            output.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e("保存照片失败", path, e.getMessage());
            LogManager.getInstance().addExceptionLog(e);
            return;
        }
        writeExif(path);
        FileUtils.refreshDatabase(path);
        LogManager.getInstance().addLog("保存照片 " + path + " " + output.getWidth() + "x" + output.getHeight());

        mMainHandler.post(() -> {
            if (saveListener != null) {
                saveListener.onProgress(100);
                saveListener.onComplete();
            }
            if (photographListener != null) {
                photographListener.onSuccess();
            }
        });
    }

    private static Bitmap cropToAspect(Bitmap source, int targetWidth, int targetHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Compare width/height with targetWidth/targetHeight without division.
        long lhs = (long) width * targetHeight;
        long rhs = (long) height * targetWidth;
        if (lhs > rhs) {
            int cropWidth = (int) (rhs / targetHeight);
            return Bitmap.createBitmap(source, (width - cropWidth) / 2, 0, cropWidth, height);
        } else if (lhs < rhs) {
            int cropHeight = (int) (lhs / targetWidth);
            return Bitmap.createBitmap(source, 0, (height - cropHeight) / 2, width, cropHeight);
        }
        return source;
    }

    private static void writeExif(String path) {
        if (ConfigureInfo.EXIF_MAKE == null && ConfigureInfo.EXIF_MODEL == null) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            if (ConfigureInfo.EXIF_MAKE != null) {
                exif.setAttribute(ExifInterface.TAG_MAKE, ConfigureInfo.EXIF_MAKE);
            }
            if (ConfigureInfo.EXIF_MODEL != null) {
                exif.setAttribute(ExifInterface.TAG_MODEL, ConfigureInfo.EXIF_MODEL);
            }
            exif.saveAttributes();
        } catch (IOException e) {
            LogManager.getInstance().addExceptionLog(e);
        }
    }
}
