/*
 * Provides typed access to the dialog_surround_track layout: two SeekBar/TextView pairs, a
 * clockwise/anticlockwise RadioGroup with its two buttons, a title, a cancel button, an image, and
 * a slide-to-unlock view with its message. Both inflate paths create the LinearLayout root and
 * pass it to bind. bind looks up twelve children in a fixed order and throws on the first one that
 * is missing. The unlockLayout field is not searched for; it is the root view itself, so it always
 * refers to the same object that getRoot returns.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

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

import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class DialogSurroundTrackBinding implements ViewBinding {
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
  public final RadioButton rbAnticlockwise;

  @NonNull
  public final RadioButton rbClockwise;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final RadioGroup surroundRb;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout unlockLayout;

  private DialogSurroundTrackBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar altitudeSb, @NonNull TextView altitudeTv, @NonNull Button cancelBtn,
      @NonNull ImageView imageAnim, @NonNull SeekBar radiusSb, @NonNull TextView radiusTv,
      @NonNull RadioButton rbAnticlockwise, @NonNull RadioButton rbClockwise,
      @NonNull TextView slideMessage, @NonNull SlideUnLockView slideView,
      @NonNull RadioGroup surroundRb, @NonNull TextView titleTv,
      @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.altitudeSb = altitudeSb;
    this.altitudeTv = altitudeTv;
    this.cancelBtn = cancelBtn;
    this.imageAnim = imageAnim;
    this.radiusSb = radiusSb;
    this.radiusTv = radiusTv;
    this.rbAnticlockwise = rbAnticlockwise;
    this.rbClockwise = rbClockwise;
    this.slideMessage = slideMessage;
    this.slideView = slideView;
    this.surroundRb = surroundRb;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSurroundTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSurroundTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can get layout params from it, and attachment is done
    // manually, so the returned view is always the dialog root. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_surround_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSurroundTrackBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup reuses one id variable, so when a break occurs, the code after the block knows
    // which of the twelve ids was missing. For example, a layout without rb_clockwise stops after
    // rb_anticlockwise, and the following lookups from slide_message onward never run.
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

      id = R.id.surround_rb;
      RadioGroup surroundRb = ViewBindings.findChildViewById(rootView, id);
      if (surroundRb == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children rather than the root itself,
      // so a view that is the root cannot be found by lookup. The root is therefore cast and used
      // directly, and this field is the same object as rootView.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      // The root is passed twice, once as rootView and once as unlockLayout, so both fields point
      // to one LinearLayout. A change to either one's visibility or children affects both.
      return new DialogSurroundTrackBinding((LinearLayout) rootView, altitudeSb, altitudeTv,
          cancelBtn, imageAnim, radiusSb, radiusTv, rbAnticlockwise, rbClockwise, slideMessage,
          slideView, surroundRb, titleTv, unlockLayout);
    }
    // The failure path turns the numeric id into its full resource name, so the exception reads
    // "Missing required view with ID: …:id/slide_view" rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
