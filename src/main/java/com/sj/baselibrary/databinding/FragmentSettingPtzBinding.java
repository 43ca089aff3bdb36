/*
 * Holds typed references to the eleven buttons of the fragment_setting_ptz layout under a
 * FrameLayout root. Both inflate overloads build the tree and pass it to bind, which finds each
 * button by id in a fixed order. bind returns a complete instance only if every button is present,
 * and otherwise throws naming the first one missing. Fields are final and set once by the private
 * constructor.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class FragmentSettingPtzBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout, so callers need no cast to use it as the fragment's
   * view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every field here is typed as Button, so each id must belong to a Button or subclass. Otherwise
   * bind fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Button btnStateTable;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button calibrationBtn;

  @NonNull
  public final Button levelCalibrationBtn;

  @NonNull
  public final Button onOffBtn;

  @NonNull
  public final Button pitchBtn;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final Button rollBtn;

  @NonNull
  public final Button showHideBtn;

  @NonNull
  public final Button statusBtn;

  @NonNull
  public final Button yawBtn;

  /**
   * Private, so bind is the only caller, and it passes only views it has already found.
   */
  private FragmentSettingPtzBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnStateTable, @NonNull Button btnUpload, @NonNull Button calibrationBtn,
      @NonNull Button levelCalibrationBtn, @NonNull Button onOffBtn, @NonNull Button pitchBtn,
      @NonNull Button resetBtn, @NonNull Button rollBtn, @NonNull Button showHideBtn,
      @NonNull Button statusBtn, @NonNull Button yawBtn) {
    this.rootView = rootView;
    this.btnStateTable = btnStateTable;
    this.btnUpload = btnUpload;
    this.calibrationBtn = calibrationBtn;
    this.levelCalibrationBtn = levelCalibrationBtn;
    this.onOffBtn = onOffBtn;
    this.pitchBtn = pitchBtn;
    this.resetBtn = resetBtn;
    this.rollBtn = rollBtn;
    this.showHideBtn = showHideBtn;
    this.statusBtn = statusBtn;
    this.yawBtn = yawBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPtzBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the call returns the inflated root rather than the parent, and bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_setting_ptz, parent, false);
    if (attachToParent) {
      // Attaching here keeps the returned binding built from the layout root. parent must be
      // non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPtzBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks run from btn_state_table to yaw_btn in field order. The first null result breaks out,
    // and the checks after it do not run.
    missingId: {
      id = R.id.btn_state_table;
      Button btnStateTable = ViewBindings.findChildViewById(rootView, id);
      if (btnStateTable == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.calibration_btn;
      Button calibrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (calibrationBtn == null) {
        break missingId;
      }

      id = R.id.level_calibration_btn;
      Button levelCalibrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (levelCalibrationBtn == null) {
        break missingId;
      }

      id = R.id.on_off_btn;
      Button onOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtn == null) {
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

      id = R.id.show_hide_btn;
      Button showHideBtn = ViewBindings.findChildViewById(rootView, id);
      if (showHideBtn == null) {
        break missingId;
      }

      id = R.id.status_btn;
      Button statusBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusBtn == null) {
        break missingId;
      }

      id = R.id.yaw_btn;
      Button yawBtn = ViewBindings.findChildViewById(rootView, id);
      if (yawBtn == null) {
        break missingId;
      }

      // All eleven buttons were found at this point. The root must also be a FrameLayout, or this
      // cast throws ClassCastException.
      return new FragmentSettingPtzBinding((FrameLayout) rootView, btnStateTable, btnUpload,
          calibrationBtn, levelCalibrationBtn, onOffBtn, pitchBtn, resetBtn, rollBtn, showHideBtn,
          statusBtn, yawBtn);
    }
    // For example, if pitch_btn is the first id in the order that cannot be found, id holds
    // R.id.pitch_btn. The thrown message then ends with a name of the form package:id/pitch_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
