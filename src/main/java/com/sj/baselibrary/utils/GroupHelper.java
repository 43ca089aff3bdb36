/*
 * Applies one visibility to every view referenced by a ConstraintLayout Group, looking each id up
 * under the group's parent and skipping ids with no view.
 */
package com.sj.baselibrary.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;

public class GroupHelper {

    /**
     * 同步Group的显示和Group里包含的子控件
     */
    public static void setVisibility(Group group, int visibility) {
        if (group == null)
            return;
        int[] referencedIds = group.getReferencedIds();
        // The parent is cast to ViewGroup without a check, and referenced views are found through
        // it.
        ViewGroup parent = (ViewGroup) group.getParent();
        for (int id : referencedIds) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
