/*
 * Gives typed access to the views of the dialog_slide_unlock layout: a cancel button, a slide
 * image, a message text, a SlideUnLockView, a title, and a LinearLayout field that refers to the
 * root itself. Instances come only from bind, which the two inflate overloads call after building
 * the tree. Each child is looked up once, in a fixed order, and the first absent one aborts
 * binding with an exception carrying its name. A returned binding therefore never holds a null
 * field.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public final class DialogSlideUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView slideImage;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds the root LinearLayout again, not a child, so it is always identical to what getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogSlideUnlockBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull ImageView slideImage, @NonNull TextView slideMessage,
      @NonNull SlideUnLockView slideView, @NonNull TextView titleTv,
      @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.slideImage = slideImage;
    this.slideMessage = slideMessage;
    this.slideView = slideView;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlideUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent layout params and is not attached anywhere;
    // showing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView below does the attaching. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_slide_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideUnlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Each lookup sets id before searching, so whichever lookup fails leaves id naming that view
    // when the block is exited.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.slide_image;
      ImageView slideImage = ViewBindings.findChildViewById(rootView, id);
      if (slideImage == null) {
        break missingId;
      }

      id = R.id.slide_message;
      TextView slideMessage = ViewBindings.findChildViewById(rootView, id);
      if (slideMessage == null) {
        break missingId;
      }

      id = R.id.slide_view;
      SlideUnLockView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Not searched among the children: the root itself is cast and reused. A root of another
      // type throws ClassCastException here instead of the missing-view exception.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogSlideUnlockBinding((LinearLayout) rootView, cancelBtn, slideImage,
          slideMessage, slideView, titleTv, unlockLayout);
    }
    // Example: a tree without cancel_btn fails on the very first lookup, so the message names
    // cancel_btn even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
