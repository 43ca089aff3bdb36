/*
 * Anchor of a digital zoom: CENTER_INVARIANT keeps the centre of the picture fixed while it is
 * magnified.
 */
package com.valdelix.baselibrary.egl.util;

public enum Zoom {
    CENTER_INVARIANT
}
