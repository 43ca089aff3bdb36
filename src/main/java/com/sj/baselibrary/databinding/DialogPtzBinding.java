/*
 * Binds the dialog_ptz layout: a LinearLayout root holding a title, a seek bar, a number display
 * with its own layout, and seven buttons. inflate creates the tree and calls bind, which resolves
 * each required child in alphabetical id order. The binding is constructed only when all of them
 * are present. unlockLayout is not looked up; it is the root view itself, so getRoot and
 * unlockLayout return the same object. The instance keeps these references for its lifetime and
 * adds no state of its own.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

@SuppressWarnings("all")
public final class DialogPtzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button calibrationBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final Button downBtn;

  @NonNull
  public final Button middleBtn;

  /**
   * Found by its own id, separately from numberTv; bind does not check whether one contains the
   * other.
   */
  @NonNull
  public final RelativeLayout numberLayout;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final Button pitchBtn;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final Button rollBtn;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Refers to the same LinearLayout as rootView, so any change made through it applies to the
   * whole dialog's root.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  @NonNull
  public final Button yawBtn;

  /**
   * Takes thirteen child references plus the root. The argument order must match the call in bind,
   * because several arguments share the type Button and a swap would still compile.
   */
  private DialogPtzBinding(@NonNull LinearLayout rootView, @NonNull Button calibrationBtn,
      @NonNull Button confirmBtn, @NonNull Button downBtn, @NonNull Button middleBtn,
      @NonNull RelativeLayout numberLayout, @NonNull TextView numberTv, @NonNull Button pitchBtn,
      @NonNull Button resetBtn, @NonNull Button rollBtn, @NonNull SeekBar seekBar,
      @NonNull TextView titleTv, @NonNull LinearLayout unlockLayout, @NonNull Button yawBtn) {
    this.rootView = rootView;
    this.calibrationBtn = calibrationBtn;
    this.confirmBtn = confirmBtn;
    this.downBtn = downBtn;
    this.middleBtn = middleBtn;
    this.numberLayout = numberLayout;
    this.numberTv = numberTv;
    this.pitchBtn = pitchBtn;
    this.resetBtn = resetBtn;
    this.rollBtn = rollBtn;
    this.seekBar = seekBar;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
    this.yawBtn = yawBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so whether the view is attached is decided only by
    // attachToParent below.
    View root = inflater.inflate(R.layout.dialog_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPtzBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups, each setting id first, and the first null exits the block. For example, if
    // seek_bar is missing, the nine views before it have been found, title_tv and yaw_btn are
    // never searched, and the message names seek_bar.
    missingId: {
      id = R.id.calibration_btn;
      Button calibrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (calibrationBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.down_btn;
      Button downBtn = ViewBindings.findChildViewById(rootView, id);
      if (downBtn == null) {
        break missingId;
      }

      id = R.id.middle_btn;
      Button middleBtn = ViewBindings.findChildViewById(rootView, id);
      if (middleBtn == null) {
        break missingId;
      }

      id = R.id.number_layout;
      RelativeLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.number_tv;
      TextView numberTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.pitch_btn;
      Button pitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (pitchBtn == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.roll_btn;
      Button rollBtn = ViewBindings.findChildViewById(rootView, id);
      if (rollBtn == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, so this step cannot fail, and id still holds
      // title_tv until yaw_btn is assigned next.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      id = R.id.yaw_btn;
      Button yawBtn = ViewBindings.findChildViewById(rootView, id);
      if (yawBtn == null) {
        break missingId;
      }

      return new DialogPtzBinding((LinearLayout) rootView, calibrationBtn, confirmBtn, downBtn,
          middleBtn, numberLayout, numberTv, pitchBtn, resetBtn, rollBtn, seekBar, titleTv,
          unlockLayout, yawBtn);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
