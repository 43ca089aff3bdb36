/*
 * Size a saved photo is scaled to. FunctionHelper.photograph sets it from the MediaPixel asked
 * for, then ScreenCoordHelper.changePixelPicture narrows the width to the screen's crop; 0 keeps
 * the captured size.
 */
package com.valdelix.baselibrary.helper;

public class PicturePixelHelper {
    public static int PIXEL_WIDTH = 0;
    public static int PIXEL_HEIGHT = 0;
}
