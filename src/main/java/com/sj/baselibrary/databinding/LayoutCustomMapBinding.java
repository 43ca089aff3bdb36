/*
 * Wraps the view tree of R.layout.layout_custom_map and exposes its children as typed final
 * fields, so callers never look them up by id themselves. Either inflate builds the tree and hands
 * its root to bind, or a caller passes an existing root straight to bind. bind finds every
 * required id in a fixed order and builds an instance only once all of them are found. The root
 * must be a RelativeLayout, and mapCover is that same root object. A missing id ends in a
 * NullPointerException that names it, so a layout that lacks a view fails at bind time instead of
 * later in use.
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
import com.sj.baselibrary.view.CompassView;
import com.valdelix.baselibrary.widgets.CustomButton;

public final class LayoutCustomMapBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; the same object is also published as mapCover.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton btnNoFly;

  @NonNull
  public final CompassView compassBtn;

  @NonNull
  public final CustomButton locationDroneBtn;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final CustomButton locationMyBtn;

  /**
   * Holds the root RelativeLayout itself rather than a looked-up child, so it is always the same
   * object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mapCover;

  @NonNull
  public final CustomButton pointDeleteBtn;

  @NonNull
  public final ImageView satelliteBtn;

  @NonNull
  public final CustomButton sendPointBtn;

  @NonNull
  public final CustomButton showLocationBtn;

  @NonNull
  public final CustomButton showTypeBtn;

  @NonNull
  public final CustomButton singlePointDeleteBtn;

  @NonNull
  public final ImageView standardBtn;

  @NonNull
  public final ImageView standardNightBtn;

  @NonNull
  public final LinearLayout typeLayout;

  /**
   * Private, so instances come only from bind, which passes an argument here only after it has
   * checked that argument for null.
   */
  private LayoutCustomMapBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton btnNoFly,
      @NonNull CompassView compassBtn, @NonNull CustomButton locationDroneBtn,
      @NonNull LinearLayout locationLayout, @NonNull CustomButton locationMyBtn,
      @NonNull RelativeLayout mapCover, @NonNull CustomButton pointDeleteBtn,
      @NonNull ImageView satelliteBtn, @NonNull CustomButton sendPointBtn,
      @NonNull CustomButton showLocationBtn, @NonNull CustomButton showTypeBtn,
      @NonNull CustomButton singlePointDeleteBtn, @NonNull ImageView standardBtn,
      @NonNull ImageView standardNightBtn, @NonNull LinearLayout typeLayout) {
    this.rootView = rootView;
    this.btnNoFly = btnNoFly;
    this.compassBtn = compassBtn;
    this.locationDroneBtn = locationDroneBtn;
    this.locationLayout = locationLayout;
    this.locationMyBtn = locationMyBtn;
    this.mapCover = mapCover;
    this.pointDeleteBtn = pointDeleteBtn;
    this.satelliteBtn = satelliteBtn;
    this.sendPointBtn = sendPointBtn;
    this.showLocationBtn = showLocationBtn;
    this.showTypeBtn = showTypeBtn;
    this.singlePointDeleteBtn = singlePointDeleteBtn;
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
  public static LayoutCustomMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // still return the new root; attaching here would return parent instead, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_custom_map, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomMapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view being
    // sought, so the code after it reports the first missing id in lookup order; e.g. if
    // btn_no_fly is found but compass_btn is absent, id is R.id.compass_btn when the break fires
    // and the message names compass_btn.
    missingId: {
      id = R.id.btn_no_fly;
      CustomButton btnNoFly = ViewBindings.findChildViewById(rootView, id);
      if (btnNoFly == null) {
        break missingId;
      }

      id = R.id.compass_btn;
      CompassView compassBtn = ViewBindings.findChildViewById(rootView, id);
      if (compassBtn == null) {
        break missingId;
      }

      id = R.id.location_drone_btn;
      CustomButton locationDroneBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationDroneBtn == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_my_btn;
      CustomButton locationMyBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationMyBtn == null) {
        break missingId;
      }

      // No lookup happens here: mapCover is the root cast to RelativeLayout, and a root of another
      // type throws ClassCastException before the later ids are checked.
      RelativeLayout mapCover = (RelativeLayout) rootView;

      id = R.id.point_delete_btn;
      CustomButton pointDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (pointDeleteBtn == null) {
        break missingId;
      }

      id = R.id.satellite_btn;
      ImageView satelliteBtn = ViewBindings.findChildViewById(rootView, id);
      if (satelliteBtn == null) {
        break missingId;
      }

      id = R.id.send_point_btn;
      CustomButton sendPointBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendPointBtn == null) {
        break missingId;
      }

      id = R.id.show_location_btn;
      CustomButton showLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (showLocationBtn == null) {
        break missingId;
      }

      id = R.id.show_type_btn;
      CustomButton showTypeBtn = ViewBindings.findChildViewById(rootView, id);
      if (showTypeBtn == null) {
        break missingId;
      }

      id = R.id.single_point_delete_btn;
      CustomButton singlePointDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (singlePointDeleteBtn == null) {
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

      // Reached only after all fourteen child lookups have returned non-null.
      return new LayoutCustomMapBinding((RelativeLayout) rootView, btnNoFly, compassBtn,
          locationDroneBtn, locationLayout, locationMyBtn, mapCover, pointDeleteBtn, satelliteBtn,
          sendPointBtn, showLocationBtn, showTypeBtn, singlePointDeleteBtn, standardBtn,
          standardNightBtn, typeLayout);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, which is
    // easier to match against the layout file than the int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
