/*
 * Holds typed references to every view in the dialog_usb_check layout so callers reach them
 * without their own lookups. Both inflate overloads inflate the layout and then hand the tree to
 * bind. Callers may also pass an already inflated tree straight to bind. bind finds ten children
 * by id in a fixed order and builds an instance only when all of them exist. Otherwise it throws,
 * so a constructed binding never holds a null field.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class DialogUsbCheckBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it was given, so this is the same object the
   * caller supplied.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final CheckBox cbIsShow;

  @NonNull
  public final Button checkBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView titleTv1;

  @NonNull
  public final TextView titleTv2;

  @NonNull
  public final TextView titleTv3;

  @NonNull
  public final TextView titleTv4;

  @NonNull
  public final TextView titleTv5;

  /**
   * Private, so instances only come from bind, which has already checked each argument for null.
   */
  private DialogUsbCheckBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnLl,
      @NonNull CheckBox cbIsShow, @NonNull Button checkBtn, @NonNull Button confirmBtn,
      @NonNull TextView titleTv, @NonNull TextView titleTv1, @NonNull TextView titleTv2,
      @NonNull TextView titleTv3, @NonNull TextView titleTv4, @NonNull TextView titleTv5) {
    this.rootView = rootView;
    this.btnLl = btnLl;
    this.cbIsShow = cbIsShow;
    this.checkBtn = checkBtn;
    this.confirmBtn = confirmBtn;
    this.titleTv = titleTv;
    this.titleTv1 = titleTv1;
    this.titleTv2 = titleTv2;
    this.titleTv3 = titleTv3;
    this.titleTv4 = titleTv4;
    this.titleTv5 = titleTv5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsbCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsbCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the root. Attaching happens below, so the order is inflate, add, then bind.
    View root = inflater.inflate(R.layout.dialog_usb_check, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsbCheckBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view still in "id".
    int id;
    // Example: if btn_ll and cb_isShow exist but check_btn does not, the block exits at the third
    // check with id equal to R.id.check_btn. The two views already found are dropped, and only
    // check_btn is reported, even if later ids are missing too.
    missingId: {
      id = R.id.btn_ll;
      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      id = R.id.cb_isShow;
      CheckBox cbIsShow = ViewBindings.findChildViewById(rootView, id);
      if (cbIsShow == null) {
        break missingId;
      }

      id = R.id.check_btn;
      Button checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.title_tv_1;
      TextView titleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv1 == null) {
        break missingId;
      }

      id = R.id.title_tv_2;
      TextView titleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv2 == null) {
        break missingId;
      }

      id = R.id.title_tv_3;
      TextView titleTv3 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv3 == null) {
        break missingId;
      }

      id = R.id.title_tv_4;
      TextView titleTv4 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv4 == null) {
        break missingId;
      }

      id = R.id.title_tv_5;
      TextView titleTv5 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv5 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, even though every child was found.
      return new DialogUsbCheckBinding((RelativeLayout) rootView, btnLl, cbIsShow, checkBtn,
          confirmBtn, titleTv, titleTv1, titleTv2, titleTv3, titleTv4, titleTv5);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
