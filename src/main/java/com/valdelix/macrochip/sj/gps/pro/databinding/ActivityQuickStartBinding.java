/*
 * Wraps the quick-start layout so callers reach its back button, vertical pager, scroll button and
 * top bar through typed fields instead of repeated lookups. Both inflate overloads build
 * R.layout.activity_quick_start and pass the root to bind. bind finds each required child by id in
 * a fixed order and only then calls the private constructor. So an instance always has every field
 * set, and a layout lacking any of the four ids makes bind throw instead of returning.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.view.VerticalViewPager;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class ActivityQuickStartBinding implements ViewBinding {
  /**
   * The same view object bind received, cast to RelativeLayout; getRoot hands back this exact
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final VerticalViewPager imageVp;

  @NonNull
  public final CustomButton scrollBtn;

  @NonNull
  public final LinearLayout topLayout;

  private ActivityQuickStartBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backBtn,
      @NonNull VerticalViewPager imageVp, @NonNull CustomButton scrollBtn,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.imageVp = imageVp;
    this.scrollBtn = scrollBtn;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters, and the root comes back
    // itself rather than parent, so bind always searches the layout's own tree.
    View root = inflater.inflate(R.layout.activity_quick_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickStartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.image_vp;
      VerticalViewPager imageVp = ViewBindings.findChildViewById(rootView, id);
      if (imageVp == null) {
        break missingId;
      }

      id = R.id.scroll_btn;
      CustomButton scrollBtn = ViewBindings.findChildViewById(rootView, id);
      if (scrollBtn == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and that can only
      // happen after all four children were found.
      return new ActivityQuickStartBinding((RelativeLayout) rootView, backBtn, imageVp, scrollBtn,
          topLayout);
    }
    // id still holds the first id not found. For example, a tree without scroll_btn fails here
    // naming scroll_btn, because back_btn and image_vp were found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
