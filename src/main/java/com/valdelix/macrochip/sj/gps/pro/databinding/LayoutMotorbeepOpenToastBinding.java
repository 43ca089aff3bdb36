/*
 * Binds R.layout.layout_motorbeep_open_toast, which exposes no child views, only its LinearLayout
 * root through getRoot. Both inflate overloads build the tree and hand the root to bind, which
 * just checks it for null and casts it.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdelix.macrochip.sj.gps.pro.R;

public final class LayoutMotorbeepOpenToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMotorbeepOpenToastBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMotorbeepOpenToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMotorbeepOpenToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_motorbeep_open_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMotorbeepOpenToastBinding bind(@NonNull View rootView) {
    // The only check here, since there are no children to look up; a null root fails with the
    // message rootView instead of producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMotorbeepOpenToastBinding((LinearLayout) rootView);
  }
}
