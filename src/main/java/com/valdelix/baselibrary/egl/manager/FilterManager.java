/*
 * Builds the real-time filter group for a FilterType; RenderManager asks for one when GL starts,
 * then switches its type in place through changeFilter.
 */
package com.valdelix.baselibrary.egl.manager;

import com.valdelix.baselibrary.egl.filter.base.AFilterGroup;
import com.valdelix.baselibrary.egl.filter.type.FilterType;

public class FilterManager {

    /**
     * Must run on the GL thread: the group compiles its shaders here.
     */
    public static AFilterGroup getFilterGroup(FilterType filterType) {
        return new AFilterGroup(filterType);
    }
}
