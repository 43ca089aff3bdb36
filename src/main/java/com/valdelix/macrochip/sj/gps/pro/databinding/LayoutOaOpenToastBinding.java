/*
 * Binds R.layout.layout_oa_open_toast, which has no child views to look up, so the binding holds
 * only its LinearLayout root. The inflate overloads create the tree and pass it to bind, which
 * rejects null and casts.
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

public final class LayoutOaOpenToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutOaOpenToastBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOaOpenToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOaOpenToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's root, then adds it to parent
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_oa_open_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOaOpenToastBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutOaOpenToastBinding((LinearLayout) rootView);
  }
}
