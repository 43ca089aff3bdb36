/*
 * Binds the dialog_image_adjust layout: a LinearLayout root with SeekBar and TextView pairs for
 * brightness, contrast and saturation, plus a confirm button and a title. inflate creates the
 * tree, and bind looks up the eight children by ID in a fixed order, reusing the root as
 * unlockLayout. The binding is constructed only when every child is found. The first missing one
 * ends the lookups with a NullPointerException naming its resource.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class DialogImageAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Paired with brightnessWithTv; the same SeekBar-plus-TextView pattern repeats for contrast and
   * saturation.
   */
  @NonNull
  public final SeekBar brightnessWithSb;

  @NonNull
  public final TextView brightnessWithTv;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final SeekBar contrastWithSb;

  @NonNull
  public final TextView contrastWithTv;

  @NonNull
  public final SeekBar saturationWithSb;

  @NonNull
  public final TextView saturationWithTv;

  @NonNull
  public final TextView titleTv;

  /**
   * The same object as rootView, exposed under this name.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogImageAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar brightnessWithSb, @NonNull TextView brightnessWithTv,
      @NonNull Button confirmBtn, @NonNull SeekBar contrastWithSb, @NonNull TextView contrastWithTv,
      @NonNull SeekBar saturationWithSb, @NonNull TextView saturationWithTv,
      @NonNull TextView titleTv, @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.brightnessWithSb = brightnessWithSb;
    this.brightnessWithTv = brightnessWithTv;
    this.confirmBtn = confirmBtn;
    this.contrastWithSb = contrastWithSb;
    this.contrastWithTv = contrastWithTv;
    this.saturationWithSb = saturationWithSb;
    this.saturationWithTv = saturationWithTv;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; otherwise the parent only supplies layout
   * params for the inflated root.
   */
  @NonNull
  public static DialogImageAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_image_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageAdjustBinding bind(@NonNull View rootView) {
    // Updated before each lookup and read after the block to report which child was missing.
    int id;
    // The eight lookups run in the order the fields are declared. For example, if contrast_with_sb
    // is missing, the brightness pair and confirm button are found, the fourth lookup returns null
    // and the error names contrast_with_sb.
    missingId: {
      id = R.id.brightness_with_sb;
      SeekBar brightnessWithSb = ViewBindings.findChildViewById(rootView, id);
      if (brightnessWithSb == null) {
        break missingId;
      }

      id = R.id.brightness_with_tv;
      TextView brightnessWithTv = ViewBindings.findChildViewById(rootView, id);
      if (brightnessWithTv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.contrast_with_sb;
      SeekBar contrastWithSb = ViewBindings.findChildViewById(rootView, id);
      if (contrastWithSb == null) {
        break missingId;
      }

      id = R.id.contrast_with_tv;
      TextView contrastWithTv = ViewBindings.findChildViewById(rootView, id);
      if (contrastWithTv == null) {
        break missingId;
      }

      id = R.id.saturation_with_sb;
      SeekBar saturationWithSb = ViewBindings.findChildViewById(rootView, id);
      if (saturationWithSb == null) {
        break missingId;
      }

      id = R.id.saturation_with_tv;
      TextView saturationWithTv = ViewBindings.findChildViewById(rootView, id);
      if (saturationWithTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so unlockLayout needs no null check.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogImageAdjustBinding((LinearLayout) rootView, brightnessWithSb,
          brightnessWithTv, confirmBtn, contrastWithSb, contrastWithTv, saturationWithSb,
          saturationWithTv, titleTv, unlockLayout);
    }
    // Converts the int ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
