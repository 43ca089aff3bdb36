/*
 * Binds the views of the fragment_setting_image layout under a ScrollView root: an adjust button,
 * two photo radio buttons with their radio group, and the text views and layout for resolution.
 * Inflating goes through either inflate overload and always finishes in bind. bind checks eight
 * ids in a fixed order and throws on the first one it cannot find. The private constructor is
 * reached only after that, so no field is ever null.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class FragmentSettingImageBinding implements ViewBinding {
  /**
   * A ScrollView holds a single direct child, so every view below sits inside that child, and the
   * lookups in bind reach them by id at whatever depth they lie.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button adjustBtn;

  @NonNull
  public final RadioButton photo4kRb;

  @NonNull
  public final RadioButton photo6kRb;

  @NonNull
  public final RadioGroup photoQualityRg;

  @NonNull
  public final TextView photoScaleTv;

  /**
   * Typed as TextView although named like a button, so only TextView methods can be relied on.
   */
  @NonNull
  public final TextView sd27kBtn;

  @NonNull
  public final TextView sd4kBtn;

  @NonNull
  public final RelativeLayout sdResolutionLayout;

  private FragmentSettingImageBinding(@NonNull ScrollView rootView, @NonNull Button adjustBtn,
      @NonNull RadioButton photo4kRb, @NonNull RadioButton photo6kRb,
      @NonNull RadioGroup photoQualityRg, @NonNull TextView photoScaleTv,
      @NonNull TextView sd27kBtn, @NonNull TextView sd4kBtn,
      @NonNull RelativeLayout sdResolutionLayout) {
    this.rootView = rootView;
    this.adjustBtn = adjustBtn;
    this.photo4kRb = photo4kRb;
    this.photo6kRb = photo6kRb;
    this.photoQualityRg = photoQualityRg;
    this.photoScaleTv = photoScaleTv;
    this.sd27kBtn = sd27kBtn;
    this.sd4kBtn = sd4kBtn;
    this.sdResolutionLayout = sdResolutionLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params. Attaching is a separate step
    // below.
    View root = inflater.inflate(R.layout.fragment_setting_image, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view still in "id".
    int id;
    // Example: if photo_4k_rb and photo_6k_rb are found but photo_quality_rg is missing, id holds
    // R.id.photo_quality_rg at the break and the message names it. The radio buttons already found
    // are discarded.
    missingId: {
      id = R.id.adjust_btn;
      Button adjustBtn = ViewBindings.findChildViewById(rootView, id);
      if (adjustBtn == null) {
        break missingId;
      }

      id = R.id.photo_4k_rb;
      RadioButton photo4kRb = ViewBindings.findChildViewById(rootView, id);
      if (photo4kRb == null) {
        break missingId;
      }

      id = R.id.photo_6k_rb;
      RadioButton photo6kRb = ViewBindings.findChildViewById(rootView, id);
      if (photo6kRb == null) {
        break missingId;
      }

      id = R.id.photo_quality_rg;
      RadioGroup photoQualityRg = ViewBindings.findChildViewById(rootView, id);
      if (photoQualityRg == null) {
        break missingId;
      }

      id = R.id.photo_scale_tv;
      TextView photoScaleTv = ViewBindings.findChildViewById(rootView, id);
      if (photoScaleTv == null) {
        break missingId;
      }

      id = R.id.sd_27k_btn;
      TextView sd27kBtn = ViewBindings.findChildViewById(rootView, id);
      if (sd27kBtn == null) {
        break missingId;
      }

      id = R.id.sd_4k_btn;
      TextView sd4kBtn = ViewBindings.findChildViewById(rootView, id);
      if (sd4kBtn == null) {
        break missingId;
      }

      id = R.id.sd_resolution_layout;
      RelativeLayout sdResolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sdResolutionLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given tree is not a ScrollView, even after
      // all children were found.
      return new FragmentSettingImageBinding((ScrollView) rootView, adjustBtn, photo4kRb, photo6kRb,
          photoQualityRg, photoScaleTv, sd27kBtn, sd4kBtn, sdResolutionLayout);
    }
    // Reports the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
