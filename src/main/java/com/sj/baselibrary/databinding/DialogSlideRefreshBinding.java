/*
 * Binds the dialog_slide_refresh layout, whose root is a RelativeLayout, to five typed fields: a
 * LinearLayout container, cancel and confirm buttons, a plain View named line, and a title text
 * view. Both inflate overloads lead into bind, which resolves every id once. Any missing view
 * aborts binding with an exception, so no field is ever left null, and the fields never change
 * after construction.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class DialogSlideRefreshBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  /**
   * Typed as a bare View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView titleTv;

  private DialogSlideRefreshBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnLl,
      @NonNull Button cancelBtn, @NonNull Button confirmBtn, @NonNull View line,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnLl = btnLl;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.line = line;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlideRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent; the caller decides where it goes and must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, which
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_slide_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideRefreshBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Lookup order decides which id is reported when several are missing. If both btn_ll and
    // title_tv are absent, only btn_ll is named, because the check stops at the first miss.
    missingId: {
      id = R.id.btn_ll;
      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is handed a tree whose root is not a RelativeLayout.
      return new DialogSlideRefreshBinding((RelativeLayout) rootView, btnLl, cancelBtn, confirmBtn,
          line, titleTv);
    }
    // Reached only by a break, never after the return. getResourceName turns the stored int id
    // back into its text name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
