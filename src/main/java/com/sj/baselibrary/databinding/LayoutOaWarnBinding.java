/*
 * Binds R.layout.layout_oa_warn, a LinearLayout root holding an ImageView, bgIv, and a TextView,
 * disTv, as final fields. inflate builds the tree detached, adds it to parent when asked, and
 * passes the root to bind. bind looks up bg_iv and then dis_tv and throws a NullPointerException
 * naming the first one missing.
 */
package com.sj.baselibrary.databinding;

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

import com.sj.baselibrary.R;

public final class LayoutOaWarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView disTv;

  private LayoutOaWarnBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView disTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.disTv = disTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOaWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOaWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new LinearLayout, not parent; a true attachToParent
    // then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_oa_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOaWarnBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if both views are absent, the break fires at
    // bg_iv first and dis_tv is never checked.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.dis_tv;
      TextView disTv = ViewBindings.findChildViewById(rootView, id);
      if (disTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout top element and throws ClassCastException otherwise.
      return new LayoutOaWarnBinding((LinearLayout) rootView, bgIv, disTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
