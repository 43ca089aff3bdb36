/*
 * Binds the dialog_ptz_roll layout, whose FrameLayout root holds two CustomButton views and a
 * title text. Either inflate path ends in bind, which resolves add_btn, reduce_btn and title_tv in
 * order and throws on the first one absent. On success, unlockLayout and getRoot both return the
 * root.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.CustomButton;

@SuppressWarnings("all")
public final class DialogPtzRollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomButton addBtn;

  @NonNull
  public final CustomButton reduceBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout unlockLayout;

  /**
   * Argument order matters here: addBtn and reduceBtn share a type, so swapping them in bind would
   * compile but bind the wrong buttons.
   */
  private DialogPtzRollBinding(@NonNull FrameLayout rootView, @NonNull CustomButton addBtn,
      @NonNull CustomButton reduceBtn, @NonNull TextView titleTv,
      @NonNull FrameLayout unlockLayout) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.reduceBtn = reduceBtn;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPtzRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPtzRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; adding the view to parent is left to the
    // check below.
    View root = inflater.inflate(R.layout.dialog_ptz_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPtzRollBinding bind(@NonNull View rootView) {
    int id;
    // Every id is assigned before its lookup, so after a break id always names the view that came
    // back null.
    missingId: {
      id = R.id.add_btn;
      CustomButton addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.reduce_btn;
      CustomButton reduceBtn = ViewBindings.findChildViewById(rootView, id);
      if (reduceBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root doubles as unlockLayout, so a root that is not a FrameLayout fails here with a
      // ClassCastException.
      FrameLayout unlockLayout = (FrameLayout) rootView;

      return new DialogPtzRollBinding((FrameLayout) rootView, addBtn, reduceBtn, titleTv,
          unlockLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
