/*
 * Size a GL recording is encoded at. FunctionHelper sets it when a recording starts (from the
 * MediaPixel asked for, or the current frame size), then ScreenCoordHelper.changePixelVideo
 * narrows the width to the screen's crop; 0 keeps the drawn frame size.
 */
package com.valdelix.baselibrary.helper;

public class VideoPixelHelper {
    public static int PIXEL_WIDTH = 0;
    public static int PIXEL_HEIGHT = 0;
}
