/*
 * Holds typed references to the five views of the dialog_calibration layout under a FrameLayout
 * root. inflate builds the view tree and hands it to bind. bind finds each required child by ID
 * and either returns a filled binding or throws, naming the first ID it could not find.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class DialogCalibrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView animIv;

  @NonNull
  public final ImageView rulerIv;

  @NonNull
  public final TextView rulerTv;

  @NonNull
  public final TextView stepTv;

  @NonNull
  public final TextView titleTv;

  private DialogCalibrationBinding(@NonNull FrameLayout rootView, @NonNull ImageView animIv,
      @NonNull ImageView rulerIv, @NonNull TextView rulerTv, @NonNull TextView stepTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.animIv = animIv;
    this.rulerIv = rulerIv;
    this.rulerTv = rulerTv;
    this.stepTv = stepTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only supplies layout params, then attaches by hand
   * when asked; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static DialogCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalibrationBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Any failed lookup leaves this block early and falls through to the exception below; lookups
    // run in a fixed order, so the first missing view is the one reported.
    missingId: {
      id = R.id.anim_iv;
      ImageView animIv = ViewBindings.findChildViewById(rootView, id);
      if (animIv == null) {
        break missingId;
      }

      id = R.id.ruler_iv;
      ImageView rulerIv = ViewBindings.findChildViewById(rootView, id);
      if (rulerIv == null) {
        break missingId;
      }

      id = R.id.ruler_tv;
      TextView rulerTv = ViewBindings.findChildViewById(rootView, id);
      if (rulerTv == null) {
        break missingId;
      }

      id = R.id.step_tv;
      TextView stepTv = ViewBindings.findChildViewById(rootView, id);
      if (stepTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws ClassCastException.
      return new DialogCalibrationBinding((FrameLayout) rootView, animIv, rulerIv, rulerTv, stepTv,
          titleTv);
    }
    // Resolves the numeric ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
