/*
 * Binds R.layout.layout_long_distance_warn, a LinearLayout root with one TextView, tvDistance,
 * exposed as a final field. inflate builds it detached, adds it to parent only when attachToParent
 * is true, and calls bind. bind throws a NullPointerException naming tv_distance if that child is
 * missing.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class LayoutLongDistanceWarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDistance;

  private LayoutLongDistanceWarnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLongDistanceWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLongDistanceWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, so the returned view is the new root that bind
    // expects.
    View root = inflater.inflate(R.layout.layout_long_distance_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLongDistanceWarnBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the break can only leave id as R.id.tv_distance, so that is always the id
    // the message reports.
    missingId: {
      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a LinearLayout.
      return new LayoutLongDistanceWarnBinding((LinearLayout) rootView, tvDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
