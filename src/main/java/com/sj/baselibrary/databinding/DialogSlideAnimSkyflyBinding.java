/*
 * Binds the dialog_slide_anim_skyfly layout to typed fields. inflate creates the view tree and
 * hands the root to bind, which looks up a SeekBar with its TextView, the cancel button, the
 * animation image, two text views and the SlideUnLockView by id. The root LinearLayout is stored
 * both as rootView and as unlockLayout, so the two point at one view. If any id is absent, bind
 * throws a NullPointerException that names the resource and returns nothing.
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

public final class DialogSlideAnimSkyflyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by altitude_sb; this class only holds the reference, and callers set its range, listener
   * and what altitudeTv shows.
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
   * Not a child view: it is the root LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogSlideAnimSkyflyBinding(@NonNull LinearLayout rootView,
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
  public static DialogSlideAnimSkyflyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the root without parent layout params; placing it is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideAnimSkyflyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done by addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_slide_anim_skyfly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideAnimSkyflyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go altitude_sb, altitude_tv, cancel_btn, image_anim, slide_message, slide_view,
    // title_tv. For example, if slide_message is missing, id still holds slide_message at the
    // break, the message names it, and slide_view and title_tv are not searched.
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

      // The root is cast instead of looked up, so there is no null check; a root that is not a
      // LinearLayout throws ClassCastException before the constructor runs.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogSlideAnimSkyflyBinding((LinearLayout) rootView, altitudeSb, altitudeTv,
          cancelBtn, imageAnim, slideMessage, slideView, titleTv, unlockLayout);
    }
    // getResourceName maps id back to package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
