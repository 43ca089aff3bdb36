/*
 * How the picture is shown: once over the whole surface, or DUAL, side by side in two halves for a
 * VR headset (FunctionHelper.switchVRMode toggles it).
 */
package com.valdelix.baselibrary.egl.util;

public enum Display {
    SINGLE,
    DUAL
}
