/*
 * Binds the dialog_slide_anim_farfly layout to typed fields. inflate builds the tree and passes
 * its root to bind, which finds a SeekBar and TextView, the cancel button, the animation image,
 * two more text views and the SlideUnLockView by id. bind stores them with the LinearLayout root,
 * which also fills unlockLayout, so those two fields are the same object. A missing id makes bind
 * throw a NullPointerException that names it.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public final class DialogSlideAnimFarflyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by altitude_sb; its range, listener and any link to altitudeTv are set by callers,
   * not here.
   */
  @NonNull
  public final SeekBar altitudeSb;

  @NonNull
  public final TextView altitudeTv;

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
   * The root LinearLayout itself, identical to the value getRoot returns.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogSlideAnimFarflyBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar altitudeSb, @NonNull TextView altitudeTv, @NonNull Button cancelBtn,
      @NonNull ImageView imageAnim, @NonNull TextView slideMessage,
      @NonNull SlideUnLockView slideView, @NonNull TextView titleTv,
      @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.altitudeSb = altitudeSb;
    this.altitudeTv = altitudeTv;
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
  public static DialogSlideAnimFarflyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is built without parent layout params; the
    // caller adds it to a dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideAnimFarflyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be made; addView below attaches it when
    // asked, and then parent must not be null or a NullPointerException follows.
    View root = inflater.inflate(R.layout.dialog_slide_anim_farfly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideAnimFarflyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in the order altitude_sb, altitude_tv, cancel_btn, image_anim,
    // slide_message, slide_view, title_tv. id is set before each one, so the first null leaves id
    // on that view and later views are not searched.
    missingId: {
      id = R.id.altitude_sb;
      SeekBar altitudeSb = ViewBindings.findChildViewById(rootView, id);
      if (altitudeSb == null) {
        break missingId;
      }

      id = R.id.altitude_tv;
      TextView altitudeTv = ViewBindings.findChildViewById(rootView, id);
      if (altitudeTv == null) {
        break missingId;
      }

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

      // unlockLayout is the root cast to LinearLayout rather than a lookup, so it has no null
      // check; a root of another type throws ClassCastException here.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogSlideAnimFarflyBinding((LinearLayout) rootView, altitudeSb, altitudeTv,
          cancelBtn, imageAnim, slideMessage, slideView, titleTv, unlockLayout);
    }
    // getResourceName turns the stored int id into package:type/name text, so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
