/*
 * Binds the dialog_ptz_yaw layout, a FrameLayout root with add and reduce CustomButton views and a
 * title text view. bind is the single place views are resolved; the inflate methods only create
 * the tree, attach it if asked, and delegate. unlockLayout is the root itself, so the binding
 * holds three looked-up children plus one root reference under two names.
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
public final class DialogPtzYawBinding implements ViewBinding {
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

  private DialogPtzYawBinding(@NonNull FrameLayout rootView, @NonNull CustomButton addBtn,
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
  public static DialogPtzYawBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPtzYawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ptz_yaw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPtzYawBinding bind(@NonNull View rootView) {
    int id;
    // Searches stop at the first missing view; if add_btn is absent, reduce_btn and title_tv are
    // never looked up.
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

      // Same instance as the root, so this field needs no null check.
      FrameLayout unlockLayout = (FrameLayout) rootView;

      return new DialogPtzYawBinding((FrameLayout) rootView, addBtn, reduceBtn, titleTv,
          unlockLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing view, which is the only detail the
    // exception carries.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
