/*
 * Binds the dialog_slide_anim_comet layout. Its LinearLayout root holds an altitude seek bar and
 * label, a cancel button, an animation image, a clockwise/anticlockwise radio group, message and
 * title text and a SlideUnLockView. Callers get an instance from inflate, which inflates the
 * layout, or from bind, which finds every required child in an existing view. The result exposes
 * each view as a final field, and getRoot returns the root. A missing child fails inside bind with
 * an exception rather than leaving a null field.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public final class DialogSlideAnimCometBinding implements ViewBinding {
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
  public final RadioButton rbAnticlockwise;

  @NonNull
  public final RadioButton rbClockwise;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final RadioGroup spiralRb;

  @NonNull
  public final TextView titleTv;

  /**
   * This is the same object as the root; the layout root doubles as the unlock layout.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private DialogSlideAnimCometBinding(@NonNull LinearLayout rootView, @NonNull SeekBar altitudeSb,
      @NonNull TextView altitudeTv, @NonNull Button cancelBtn, @NonNull ImageView imageAnim,
      @NonNull RadioButton rbAnticlockwise, @NonNull RadioButton rbClockwise,
      @NonNull TextView slideMessage, @NonNull SlideUnLockView slideView,
      @NonNull RadioGroup spiralRb, @NonNull TextView titleTv, @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.altitudeSb = altitudeSb;
    this.altitudeTv = altitudeTv;
    this.cancelBtn = cancelBtn;
    this.imageAnim = imageAnim;
    this.rbAnticlockwise = rbAnticlockwise;
    this.rbClockwise = rbClockwise;
    this.slideMessage = slideMessage;
    this.slideView = slideView;
    this.spiralRb = spiralRb;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlideAnimCometBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container; the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideAnimCometBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand afterwards. parent
    // must be non-null whenever attachToParent is true, or the call on it fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_slide_anim_comet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideAnimCometBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are looked up in a fixed order, and id always holds the one being searched, so the
    // first missing view decides the error message.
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

      id = R.id.rb_anticlockwise;
      RadioButton rbAnticlockwise = ViewBindings.findChildViewById(rootView, id);
      if (rbAnticlockwise == null) {
        break missingId;
      }

      id = R.id.rb_clockwise;
      RadioButton rbClockwise = ViewBindings.findChildViewById(rootView, id);
      if (rbClockwise == null) {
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

      id = R.id.spiral_rb;
      RadioGroup spiralRb = ViewBindings.findChildViewById(rootView, id);
      if (spiralRb == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView itself is cast, so the layout root must be a LinearLayout or this throws
      // ClassCastException.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogSlideAnimCometBinding((LinearLayout) rootView, altitudeSb, altitudeTv,
          cancelBtn, imageAnim, rbAnticlockwise, rbClockwise, slideMessage, slideView, spiralRb,
          titleTv, unlockLayout);
    }
    // Reached only through break; the missing ID is turned into its resource name, in the
    // package:id/name form, and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
