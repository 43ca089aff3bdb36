/*
 * Binds the dialog_ptz_pitch layout, a FrameLayout root with two CustomButton views and a title
 * text. inflate builds the tree, and bind resolves add_btn, reduce_btn and title_tv in that order,
 * throwing on the first one that is absent. unlockLayout is the root itself rather than a separate
 * child, so both fields refer to one view.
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
public final class DialogPtzPitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomButton addBtn;

  @NonNull
  public final CustomButton reduceBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Same FrameLayout instance as rootView.
   */
  @NonNull
  public final FrameLayout unlockLayout;

  private DialogPtzPitchBinding(@NonNull FrameLayout rootView, @NonNull CustomButton addBtn,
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
  public static DialogPtzPitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPtzPitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ptz_pitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPtzPitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_btn;
      // The lookup's generic return type is inferred from this variable. A view with this id that
      // is not a CustomButton therefore fails with a ClassCastException here instead of returning
      // null.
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

      // Taken from the root without a lookup, so this step has no missing-view path.
      FrameLayout unlockLayout = (FrameLayout) rootView;

      return new DialogPtzPitchBinding((FrameLayout) rootView, addBtn, reduceBtn, titleTv,
          unlockLayout);
    }
    // id here is add_btn, reduce_btn or title_tv, whichever was searched last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
