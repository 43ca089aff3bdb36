/*
 * How the video picture is fitted to the screen: the full screen, or a cut or full fit to an
 * aspect ratio (see ScreenCoordHelper.setScreenScale).
 */
package com.valdelix.baselibrary.model;

public enum ScreenScaleType {
    FULL,
    CUT_9_TO_16,
    FULL_16_TO_9,
    FULL_4_TO_3,
    CUT_3_TO_4,
    CUT_1_TO_1
}
