/*
 * Colour filters the real-time filter group can apply to the live picture: SOURCE leaves it as it
 * is, GRAY turns it to black and white.
 */
package com.valdelix.baselibrary.egl.filter.type;

public enum FilterType {
    SOURCE,
    GRAY
}
