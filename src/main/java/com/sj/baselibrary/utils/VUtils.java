/*
 * Static helpers that tint, toggle and dim Android views, extending ViewUtils so its helpers are
 * also reachable through this class. The tint helpers share one rule: the color filter goes on the
 * ImageView's foreground drawable when it has one, otherwise on its background with SRC_ATOP.
 * Clearing makes the same choice, so it removes the filter that was set.
 */
package com.sj.baselibrary.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valdelix.baselibrary.utils.ViewUtils;

public class VUtils extends ViewUtils {
    /**
     * Selection is shown by tinting white and removed by clearing the filter; a null view is
     * ignored.
     */
    public static void setSelected(boolean value, ImageButton view) {
        if (view == null) {
            return;
        }
        if (value) {
            if (view.getDrawable() != null) {
                view.setColorFilter(Color.WHITE);
            } else if (view.getBackground() != null) {
                view.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (view.getDrawable() != null) {
                view.clearColorFilter();
            } else if (view.getBackground() != null) {
                view.getBackground().clearColorFilter();
            }
        }
    }

    /**
     * The color string is parsed by Color.parseColor, which accepts forms such as #RRGGBB or
     * #AARRGGBB and throws IllegalArgumentException for strings it does not recognize.
     */
    public static void setStatus(boolean value, ImageButton view, String color) {
        if (value) {
            if (view.getDrawable() != null) {
                view.setColorFilter(Color.parseColor(color));
            } else if (view.getBackground() != null) {
                view.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (view.getDrawable() != null) {
                view.clearColorFilter();
            } else if (view.getBackground() != null) {
                view.getBackground().clearColorFilter();
            }
        }
    }

    /**
     * Toggles visibility: GONE or INVISIBLE becomes VISIBLE, and VISIBLE becomes GONE, so hiding
     * releases the view's layout space.
     */
    public static void visible(View view) {
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Takes an already packed ARGB int rather than a string; a null view is ignored.
     */
    public static void setColor(ImageView view, int color) {
        if (view == null) {
            return;
        }
        if (view.getDrawable() != null) {
            view.setColorFilter(color);
        } else if (view.getBackground() != null) {
            view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Disabled views are only slightly dimmed to 0.8 alpha; enabling restores full opacity.
     */
    public static void setEnabledByAlpha(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (enabled) {
            view.setAlpha(1f);
        } else {
            view.setAlpha(0.8F);
        }
    }
}
