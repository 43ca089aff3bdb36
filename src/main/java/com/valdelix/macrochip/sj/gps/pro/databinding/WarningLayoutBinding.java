/*
 * Binds R.layout.warning_layout: its LinearLayout root, the ImageView ivWarnMark and the TextView
 * tvWarnMessage. inflate creates the tree and passes its root to bind, which looks up the two
 * children in that order. Bind builds the binding only if both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.macrochip.sj.gps.pro.R;

public final class WarningLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWarnMark;

  @NonNull
  public final TextView tvWarnMessage;

  private WarningLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWarnMark,
      @NonNull TextView tvWarnMessage) {
    this.rootView = rootView;
    this.ivWarnMark = ivWarnMark;
    this.tvWarnMessage = tvWarnMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.warning_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are missing the error names iv_warn_mark and
      // tv_warn_message is never searched.
      id = R.id.iv_warn_mark;
      ImageView ivWarnMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWarnMark == null) {
        break missingId;
      }

      id = R.id.tv_warn_message;
      TextView tvWarnMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnMessage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout for the cast to
      // pass.
      return new WarningLayoutBinding((LinearLayout) rootView, ivWarnMark, tvWarnMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
