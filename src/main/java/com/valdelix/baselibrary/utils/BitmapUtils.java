/*
 * Bitmap transforms: a rotated copy, a left-right mirrored copy, and drawing a bitmap on a canvas
 * rotated about its own centre.
 */
package com.valdelix.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapUtils {

    public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap getFlipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Draws bitmap with its top-left at (left, top), turned by degrees about its centre. */
    public static void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap bitmap, int degrees, float left, float top) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postTranslate(left, top);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
