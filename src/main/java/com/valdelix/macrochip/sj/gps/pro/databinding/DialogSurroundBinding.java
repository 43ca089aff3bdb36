/*
 * Binds the dialog_surround layout, whose LinearLayout root holds two seek bars with their text
 * views, a cancel button, an image, a title, a message text and a SlideUnLockView. Each inflate
 * overload creates the tree and passes the root to bind. Bind looks up nine children by id in a
 * fixed order and then builds the binding through the private constructor. One exposed field,
 * unlockLayout, is not a child at all but the root itself. A missing child stops binding with a
 * NullPointerException that names the id.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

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

import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class DialogSurroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar altitudeSb;

  @NonNull
  public final TextView altitudeTv;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView imageAnim;

  @NonNull
  public final SeekBar radiusSb;

  @NonNull
  public final TextView radiusTv;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final TextView titleTv;

  /**
   * Always refers to the same object as rootView, because bind fills it from the root cast rather
   * than from a child lookup.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogSurroundBinding(@NonNull LinearLayout rootView, @NonNull SeekBar altitudeSb,
      @NonNull TextView altitudeTv, @NonNull Button cancelBtn, @NonNull ImageView imageAnim,
      @NonNull SeekBar radiusSb, @NonNull TextView radiusTv, @NonNull TextView slideMessage,
      @NonNull SlideUnLockView slideView, @NonNull TextView titleTv,
      @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.altitudeSb = altitudeSb;
    this.altitudeTv = altitudeTv;
    this.cancelBtn = cancelBtn;
    this.imageAnim = imageAnim;
    this.radiusSb = radiusSb;
    this.radiusTv = radiusTv;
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
  public static DialogSurroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSurroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters, and attaching is done below. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_surround, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSurroundBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Lookups run in the order altitude_sb, altitude_tv, cancel_btn, image_anim, radius_sb,
    // radius_tv, slide_message, slide_view, title_tv. If both cancel_btn and radius_tv are absent,
    // for example, the message names cancel_btn.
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

      id = R.id.radius_sb;
      SeekBar radiusSb = ViewBindings.findChildViewById(rootView, id);
      if (radiusSb == null) {
        break missingId;
      }

      id = R.id.radius_tv;
      TextView radiusTv = ViewBindings.findChildViewById(rootView, id);
      if (radiusTv == null) {
        break missingId;
      }

      id = R.id.slide_message;
      TextView slideMessage = ViewBindings.findChildViewById(rootView, id);
      if (slideMessage == null) {
        break missingId;
      }

      id = R.id.slide_view;
      // The child found under slide_view must be a SlideUnLockView for this assignment to succeed.
      SlideUnLockView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // No lookup happens for this field; it is the root view cast, so a root of any other type
      // throws ClassCastException here.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      // The root is passed twice, once as rootView and once as unlockLayout, so getRoot() and
      // unlockLayout return the same view.
      return new DialogSurroundBinding((LinearLayout) rootView, altitudeSb, altitudeTv, cancelBtn,
          imageAnim, radiusSb, radiusTv, slideMessage, slideView, titleTv, unlockLayout);
    }
    // Reached only through a break from the block above, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
