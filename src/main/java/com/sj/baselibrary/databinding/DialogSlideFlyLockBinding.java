/*
 * Holds typed references to the six child views of the dialog_slide_fly_lock layout: an image, two
 * text views, a SlideUnLockView and two buttons, all under a LinearLayout root. Both inflate
 * overloads build the view tree and then hand it to bind, and callers that already hold an
 * inflated tree can call bind directly. bind looks up each child by id once and stops with an
 * exception at the first one it can't find. So every field of a constructed instance is non-null
 * and stays fixed for the instance's lifetime.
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

public final class DialogSlideFlyLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView slideImage;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final Button stopLockBtn;

  @NonNull
  public final Button takeOffBtn;

  @NonNull
  public final TextView titleTv;

  private DialogSlideFlyLockBinding(@NonNull LinearLayout rootView, @NonNull ImageView slideImage,
      @NonNull TextView slideMessage, @NonNull SlideUnLockView slideView,
      @NonNull Button stopLockBtn, @NonNull Button takeOffBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.slideImage = slideImage;
    this.slideMessage = slideMessage;
    this.slideView = slideView;
    this.stopLockBtn = stopLockBtn;
    this.takeOffBtn = takeOffBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root is built with no parent to resolve its layout_
   * attributes against. The caller must put getRoot() on screen itself, for example as a dialog's
   * content view.
   */
  @NonNull
  public static DialogSlideFlyLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideFlyLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. The view is
    // attached by hand below, so bind always receives this same root. A true attachToParent with a
    // null parent throws from parent.addView.
    View root = inflater.inflate(R.layout.dialog_slide_fly_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideFlyLockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // The labeled block lets every failed lookup leave with one break and share the single throw
    // after it.
    missingId: {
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

      id = R.id.stop_lock_btn;
      Button stopLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopLockBtn == null) {
        break missingId;
      }

      id = R.id.take_off_btn;
      Button takeOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (takeOffBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all six children were found.
      return new DialogSlideFlyLockBinding((LinearLayout) rootView, slideImage, slideMessage,
          slideView, stopLockBtn, takeOffBtn, titleTv);
    }
    // Example: a tree with slide_image but no slide_message leaves the block with id set to
    // R.id.slide_message. The message then ends with a name in the form package:id/slide_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
