/*
 * Wraps the dialog_slide_anim layout in typed fields. inflate builds the tree and passes the root
 * to bind, which finds the cancel button, animation image, two text views and the SlideUnLockView
 * by id and keeps them in final fields. The root is stored twice, as rootView and as unlockLayout,
 * so both name the same LinearLayout. Any missing id ends bind with a NullPointerException that
 * names the resource, so no half-filled binding is ever returned.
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

public final class DialogSlideAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView imageAnim;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final TextView titleTv;

  /**
   * This is the root view itself, not a separate child: it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogSlideAnimBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull ImageView imageAnim, @NonNull TextView slideMessage,
      @NonNull SlideUnLockView slideView, @NonNull TextView titleTv,
      @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.imageAnim = imageAnim;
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
  public static DialogSlideAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent layout params, and the caller
    // must add it to a dialog or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to size the root; the manual addView below attaches it
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_slide_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideAnimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cancel_btn, image_anim, slide_message, slide_view, title_tv. Because id is
    // overwritten just before each search, the first null leaves id pointing at that view, and the
    // views after it are not searched.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.image_anim;
      ImageView imageAnim = ViewBindings.findChildViewById(rootView, id);
      if (imageAnim == null) {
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

      // unlockLayout needs no id check because it is the cast root; a root of another type throws
      // ClassCastException here, before the constructor runs.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogSlideAnimBinding((LinearLayout) rootView, cancelBtn, imageAnim, slideMessage,
          slideView, titleTv, unlockLayout);
    }
    // getResourceName turns the int id back into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
