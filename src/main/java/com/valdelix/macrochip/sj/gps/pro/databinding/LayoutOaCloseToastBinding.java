/*
 * Binds R.layout.layout_oa_close_toast: its LinearLayout root and the TextView tvOaTitle with id
 * R.id.tv_oa_title. inflate builds the tree and passes it to bind, which finds the child. If the
 * child is absent, bind throws a NullPointerException carrying the id's resource name, so any
 * returned instance holds two non-null references.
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

public final class LayoutOaCloseToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOaTitle;

  private LayoutOaCloseToastBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOaTitle) {
    this.rootView = rootView;
    this.tvOaTitle = tvOaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOaCloseToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOaCloseToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root rather than the parent; the parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_oa_close_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOaCloseToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_oa_title;
      TextView tvOaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOaTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; anything else ends in a
      // ClassCastException.
      return new LayoutOaCloseToastBinding((LinearLayout) rootView, tvOaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
