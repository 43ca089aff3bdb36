/*
 * Holds direct references to the activity_app_problems layout's back button, ViewPager and
 * IndicatorView under a RelativeLayout root. Callers either inflate the layout or bind a view that
 * already exists. Both paths end in bind, which looks up each required child and builds the
 * binding only if all three are found.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.IndicatorView;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class ActivityAppProblemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final ViewPager contentVp;

  @NonNull
  public final IndicatorView indicatorView;

  private ActivityAppProblemsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton backBtn, @NonNull ViewPager contentVp,
      @NonNull IndicatorView indicatorView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.contentVp = contentVp;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppProblemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppProblemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root itself is returned and passed to bind,
    // then adds it by hand when asked.
    View root = inflater.inflate(R.layout.activity_app_problems, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppProblemsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break out of this block carries the one that
    // was not found.
    missingId: {
      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.content_vp;
      ViewPager contentVp = ViewBindings.findChildViewById(rootView, id);
      if (contentVp == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout, or it throws a ClassCastException.
      return new ActivityAppProblemsBinding((RelativeLayout) rootView, backBtn, contentVp,
          indicatorView);
    }
    // Turns the numeric ID into its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
