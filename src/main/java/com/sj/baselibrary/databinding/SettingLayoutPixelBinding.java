/*
 * Binds the setting_layout_pixel layout, a ConstraintLayout root holding seven TextViews, one
 * SeekBar and one more TextView. inflate hands the inflated root to bind, which looks up the nine
 * views in a fixed order and builds the instance through the private constructor, or throws an
 * exception naming the first missing ID.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class SettingLayoutPixelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCommon;

  @NonNull
  public final TextView btnDelayed;

  @NonNull
  public final TextView btnPhoto;

  @NonNull
  public final TextView btnPhoto3;

  @NonNull
  public final TextView btnPhoto5;

  @NonNull
  public final TextView btnPhotoPanorama;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final SeekBar skbDelayed;

  @NonNull
  public final TextView tvDelayed;

  /**
   * Private, so a binding exists only once bind has found all nine views. The arguments are stored
   * in the same order.
   */
  private SettingLayoutPixelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCommon,
      @NonNull TextView btnDelayed, @NonNull TextView btnPhoto, @NonNull TextView btnPhoto3,
      @NonNull TextView btnPhoto5, @NonNull TextView btnPhotoPanorama, @NonNull TextView btnSlow,
      @NonNull SeekBar skbDelayed, @NonNull TextView tvDelayed) {
    this.rootView = rootView;
    this.btnCommon = btnCommon;
    this.btnDelayed = btnDelayed;
    this.btnPhoto = btnPhoto;
    this.btnPhoto3 = btnPhoto3;
    this.btnPhoto5 = btnPhoto5;
    this.btnPhotoPanorama = btnPhotoPanorama;
    this.btnSlow = btnSlow;
    this.skbDelayed = skbDelayed;
    this.tvDelayed = tvDelayed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLayoutPixelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLayoutPixelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_layout_pixel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLayoutPixelBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the first view not found and
    // skips the rest. If btn_common and btn_delayed are found but btn_photo is not, the message
    // names btn_photo.
    missingId: {
      id = R.id.btn_common;
      TextView btnCommon = ViewBindings.findChildViewById(rootView, id);
      if (btnCommon == null) {
        break missingId;
      }

      id = R.id.btn_delayed;
      TextView btnDelayed = ViewBindings.findChildViewById(rootView, id);
      if (btnDelayed == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      TextView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_photo_3;
      TextView btnPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto3 == null) {
        break missingId;
      }

      id = R.id.btn_photo_5;
      TextView btnPhoto5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto5 == null) {
        break missingId;
      }

      id = R.id.btn_photo_panorama;
      TextView btnPhotoPanorama = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoPanorama == null) {
        break missingId;
      }

      id = R.id.btn_slow;
      TextView btnSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnSlow == null) {
        break missingId;
      }

      id = R.id.skb_delayed;
      SeekBar skbDelayed = ViewBindings.findChildViewById(rootView, id);
      if (skbDelayed == null) {
        break missingId;
      }

      id = R.id.tv_delayed;
      TextView tvDelayed = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayed == null) {
        break missingId;
      }

      // Reached only when all nine views exist. Casting the root to ConstraintLayout throws a
      // ClassCastException for any other root type.
      return new SettingLayoutPixelBinding((ConstraintLayout) rootView, btnCommon, btnDelayed,
          btnPhoto, btnPhoto3, btnPhoto5, btnPhotoPanorama, btnSlow, skbDelayed, tvDelayed);
    }
    // Runs only after a break, converting the stored ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
