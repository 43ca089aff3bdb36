/*
 * Binds the layout_batlegal_toast layout, a LinearLayout root with one message text view. Inflate
 * creates the view tree and bind resolves its single child by id.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.macrochip.sj.gps.pro.R;

public final class LayoutBatlegalToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvToastMessage;

  private LayoutBatlegalToastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvToastMessage) {
    this.rootView = rootView;
    this.tvToastMessage = tvToastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatlegalToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBatlegalToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters, and attaching is done separately. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_batlegal_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBatlegalToastBinding bind(@NonNull View rootView) {
    // With only one child, the id is checked inline instead of through a labeled block.
    TextView tvToastMessage = ViewBindings.findChildViewById(rootView, R.id.tv_toast_message);
    if (tvToastMessage == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tv_toast_message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so it must be a LinearLayout or a ClassCastException
    // follows.
    return new LayoutBatlegalToastBinding((LinearLayout) rootView, tvToastMessage);
  }
}
