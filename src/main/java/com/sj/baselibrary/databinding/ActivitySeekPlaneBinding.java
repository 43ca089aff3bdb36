/*
 * Wraps the activity_seek_plane layout, keeping its root RelativeLayout and nine required
 * children: four CustomButtons, three ImageViews, a Custom2MapView and a LinearLayout. Both
 * inflate overloads hand the new tree to bind. bind looks up each ID in declaration order and
 * builds the instance through the private constructor only when all nine are present, so no field
 * is ever null. The instance keeps no state beyond these fixed references.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.sj.baselibrary.view.Custom2MapView;
import com.valdelix.baselibrary.widgets.CustomButton;

public final class ActivitySeekPlaneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final Custom2MapView customMv;

  @NonNull
  public final CustomButton locationDroneBtn;

  @NonNull
  public final CustomButton locationMyBtn;

  @NonNull
  public final ImageView satelliteBtn;

  @NonNull
  public final CustomButton showTypeBtn;

  @NonNull
  public final ImageView standardBtn;

  @NonNull
  public final ImageView standardNightBtn;

  @NonNull
  public final LinearLayout typeLayout;

  /**
   * Parameters run alphabetically by ID. satelliteBtn, standardBtn and standardNightBtn are all
   * ImageView, so mixing up their order in bind's call still compiles and binds the wrong views.
   */
  private ActivitySeekPlaneBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton backBtn, @NonNull Custom2MapView customMv,
      @NonNull CustomButton locationDroneBtn, @NonNull CustomButton locationMyBtn,
      @NonNull ImageView satelliteBtn, @NonNull CustomButton showTypeBtn,
      @NonNull ImageView standardBtn, @NonNull ImageView standardNightBtn,
      @NonNull LinearLayout typeLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.customMv = customMv;
    this.locationDroneBtn = locationDroneBtn;
    this.locationMyBtn = locationMyBtn;
    this.satelliteBtn = satelliteBtn;
    this.showTypeBtn = showTypeBtn;
    this.standardBtn = standardBtn;
    this.standardNightBtn = standardNightBtn;
    this.typeLayout = typeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeekPlaneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeekPlaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater. parent, when given, only supplies layout
    // parameters, and a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_seek_plane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeekPlaneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first failed lookup the break skips the return with id still set. If location_my_btn
    // and type_layout are both missing, the message names location_my_btn, and type_layout is
    // never looked up.
    missingId: {
      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.custom_mv;
      // The assignment casts the generic lookup result, so if custom_mv holds a view of another
      // class, this line throws ClassCastException rather than the missing-view exception.
      Custom2MapView customMv = ViewBindings.findChildViewById(rootView, id);
      if (customMv == null) {
        break missingId;
      }

      id = R.id.location_drone_btn;
      CustomButton locationDroneBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationDroneBtn == null) {
        break missingId;
      }

      id = R.id.location_my_btn;
      CustomButton locationMyBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationMyBtn == null) {
        break missingId;
      }

      id = R.id.satellite_btn;
      ImageView satelliteBtn = ViewBindings.findChildViewById(rootView, id);
      if (satelliteBtn == null) {
        break missingId;
      }

      id = R.id.show_type_btn;
      CustomButton showTypeBtn = ViewBindings.findChildViewById(rootView, id);
      if (showTypeBtn == null) {
        break missingId;
      }

      id = R.id.standard_btn;
      ImageView standardBtn = ViewBindings.findChildViewById(rootView, id);
      if (standardBtn == null) {
        break missingId;
      }

      id = R.id.standard_night_btn;
      ImageView standardNightBtn = ViewBindings.findChildViewById(rootView, id);
      if (standardNightBtn == null) {
        break missingId;
      }

      id = R.id.type_layout;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivitySeekPlaneBinding((RelativeLayout) rootView, backBtn, customMv,
          locationDroneBtn, locationMyBtn, satelliteBtn, showTypeBtn, standardBtn,
          standardNightBtn, typeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
