/*
 * Binds the dialog_level_calibration layout, whose root is a FrameLayout, to typed fields for one
 * image view and two text views. The inflate methods build the view tree and delegate to bind.
 * bind finds each child in a fixed order and fails fast on the first one that is missing.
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

@SuppressWarnings("all")
public final class DialogLevelCalibrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView droneIv;

  @NonNull
  public final TextView stepTv;

  @NonNull
  public final TextView titleTv;

  private DialogLevelCalibrationBinding(@NonNull FrameLayout rootView, @NonNull ImageView droneIv,
      @NonNull TextView stepTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.droneIv = droneIv;
    this.stepTv = stepTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLevelCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_level_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelCalibrationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order drone_iv, step_tv, title_tv. The break skips the constructor call
    // and lands on the throw with id still holding the id that failed.
    missingId: {
      id = R.id.drone_iv;
      ImageView droneIv = ViewBindings.findChildViewById(rootView, id);
      if (droneIv == null) {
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

      // The cast assumes the layout's root is a FrameLayout; a root of another type fails here
      // with a ClassCastException rather than the missing-view error.
      return new DialogLevelCalibrationBinding((FrameLayout) rootView, droneIv, stepTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
