/*
 * Binds the setting_layout_iso layout, a ConstraintLayout root holding a Button, five TextViews
 * used as toggles or labels, a HorizontalPicker, six SeekBars and six TextViews. Both inflate
 * overloads route the inflated root into bind, which looks the eighteen views up in declaration
 * order and passes them to the private constructor. If any lookup fails, no instance is created,
 * and an exception names the first missing ID. The SeekBar and TextView fields are set side by
 * side, skbContrast with tvContrast and so on, but any link between their values lies in the code
 * that uses the binding.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.sj.baselibrary.view.HorizontalPicker;

public final class SettingLayoutIsoBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, matching the cast in bind. Exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final TextView btnSharpen;

  @NonNull
  public final TextView btnWb;

  @NonNull
  public final TextView btnZoomHor;

  @NonNull
  public final TextView btnZoomVer;

  @NonNull
  public final HorizontalPicker picker;

  @NonNull
  public final SeekBar skbContrast;

  @NonNull
  public final SeekBar skbLuma;

  @NonNull
  public final SeekBar skbSaturation;

  @NonNull
  public final SeekBar skbSharpen;

  @NonNull
  public final SeekBar skbWb;

  @NonNull
  public final SeekBar skbZoom;

  @NonNull
  public final TextView tvContrast;

  @NonNull
  public final TextView tvLuma;

  @NonNull
  public final TextView tvSaturation;

  @NonNull
  public final TextView tvSharpen;

  @NonNull
  public final TextView tvWb;

  @NonNull
  public final TextView tvZoom;

  /**
   * Reachable only from bind, so every argument has already passed a null check. Each argument is
   * stored as given.
   */
  private SettingLayoutIsoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReset,
      @NonNull TextView btnSharpen, @NonNull TextView btnWb, @NonNull TextView btnZoomHor,
      @NonNull TextView btnZoomVer, @NonNull HorizontalPicker picker, @NonNull SeekBar skbContrast,
      @NonNull SeekBar skbLuma, @NonNull SeekBar skbSaturation, @NonNull SeekBar skbSharpen,
      @NonNull SeekBar skbWb, @NonNull SeekBar skbZoom, @NonNull TextView tvContrast,
      @NonNull TextView tvLuma, @NonNull TextView tvSaturation, @NonNull TextView tvSharpen,
      @NonNull TextView tvWb, @NonNull TextView tvZoom) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSharpen = btnSharpen;
    this.btnWb = btnWb;
    this.btnZoomHor = btnZoomHor;
    this.btnZoomVer = btnZoomVer;
    this.picker = picker;
    this.skbContrast = skbContrast;
    this.skbLuma = skbLuma;
    this.skbSaturation = skbSaturation;
    this.skbSharpen = skbSharpen;
    this.skbWb = skbWb;
    this.skbZoom = skbZoom;
    this.tvContrast = tvContrast;
    this.tvLuma = tvLuma;
    this.tvSaturation = tvSaturation;
    this.tvSharpen = tvSharpen;
    this.tvWb = tvWb;
    this.tvZoom = tvZoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLayoutIsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLayoutIsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_layout_iso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLayoutIsoBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves id on the failing view, and nothing
    // after it is searched. For example, if btn_reset through btn_zoom_ver are found but picker is
    // not, the exception names picker.
    missingId: {
      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_sharpen;
      TextView btnSharpen = ViewBindings.findChildViewById(rootView, id);
      if (btnSharpen == null) {
        break missingId;
      }

      id = R.id.btn_wb;
      TextView btnWb = ViewBindings.findChildViewById(rootView, id);
      if (btnWb == null) {
        break missingId;
      }

      id = R.id.btn_zoom_hor;
      TextView btnZoomHor = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomHor == null) {
        break missingId;
      }

      id = R.id.btn_zoom_ver;
      TextView btnZoomVer = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomVer == null) {
        break missingId;
      }

      id = R.id.picker;
      // The result is cast to the project's HorizontalPicker class. A view with this ID of any
      // other class fails with a ClassCastException instead of the missing-view message.
      HorizontalPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.skb_contrast;
      SeekBar skbContrast = ViewBindings.findChildViewById(rootView, id);
      if (skbContrast == null) {
        break missingId;
      }

      id = R.id.skb_luma;
      SeekBar skbLuma = ViewBindings.findChildViewById(rootView, id);
      if (skbLuma == null) {
        break missingId;
      }

      id = R.id.skb_saturation;
      SeekBar skbSaturation = ViewBindings.findChildViewById(rootView, id);
      if (skbSaturation == null) {
        break missingId;
      }

      id = R.id.skb_sharpen;
      SeekBar skbSharpen = ViewBindings.findChildViewById(rootView, id);
      if (skbSharpen == null) {
        break missingId;
      }

      id = R.id.skb_wb;
      SeekBar skbWb = ViewBindings.findChildViewById(rootView, id);
      if (skbWb == null) {
        break missingId;
      }

      id = R.id.skb_zoom;
      SeekBar skbZoom = ViewBindings.findChildViewById(rootView, id);
      if (skbZoom == null) {
        break missingId;
      }

      id = R.id.tv_contrast;
      TextView tvContrast = ViewBindings.findChildViewById(rootView, id);
      if (tvContrast == null) {
        break missingId;
      }

      id = R.id.tv_luma;
      TextView tvLuma = ViewBindings.findChildViewById(rootView, id);
      if (tvLuma == null) {
        break missingId;
      }

      id = R.id.tv_saturation;
      TextView tvSaturation = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturation == null) {
        break missingId;
      }

      id = R.id.tv_sharpen;
      TextView tvSharpen = ViewBindings.findChildViewById(rootView, id);
      if (tvSharpen == null) {
        break missingId;
      }

      id = R.id.tv_wb;
      TextView tvWb = ViewBindings.findChildViewById(rootView, id);
      if (tvWb == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvZoom == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root must be a ConstraintLayout or
      // the cast throws.
      return new SettingLayoutIsoBinding((ConstraintLayout) rootView, btnReset, btnSharpen, btnWb,
          btnZoomHor, btnZoomVer, picker, skbContrast, skbLuma, skbSaturation, skbSharpen, skbWb,
          skbZoom, tvContrast, tvLuma, tvSaturation, tvSharpen, tvWb, tvZoom);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
