/*
 * Binds the dialog_update_home_point layout, a ConstraintLayout root holding an UpdateHomeMapView,
 * two CustomButton views, two text views, a Guideline, and a distance text. Both inflate overloads
 * end in bind, which looks up all nine children by id in a fixed order. bind either returns a
 * binding whose fields are all set and final, or throws naming the first id it couldn't find. The
 * map view, custom buttons and guideline types come from other libraries or modules; this binding
 * only stores and exposes them.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.sj.baselibrary.view.CustomButton;
import com.sj.baselibrary.view.UpdateHomeMapView;

public final class DialogUpdateHomePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UpdateHomeMapView baseMapView;

  /**
   * Typed as TextView, so a click handler set on it is a plain View listener, not a Button one.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final CustomButton btnDrone;

  @NonNull
  public final CustomButton btnMy;

  @NonNull
  public final TextView btnUpdate;

  /**
   * A ConstraintLayout Guideline is a layout helper that is not drawn. It is exposed so code can
   * move it, for example with setGuidelinePercent, which repositions every view constrained to it.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView newImg;

  @NonNull
  public final TextView tvDistance;

  private DialogUpdateHomePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull UpdateHomeMapView baseMapView, @NonNull TextView btnCancel,
      @NonNull CustomButton btnDrone, @NonNull CustomButton btnMy, @NonNull TextView btnUpdate,
      @NonNull Guideline guideline7, @NonNull ImageView imageView2, @NonNull ImageView newImg,
      @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.baseMapView = baseMapView;
    this.btnCancel = btnCancel;
    this.btnDrone = btnDrone;
    this.btnMy = btnMy;
    this.btnUpdate = btnUpdate;
    this.guideline7 = guideline7;
    this.imageView2 = imageView2;
    this.newImg = newImg;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateHomePointBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached, so its placement is the caller's
    // task.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateHomePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The later addView attaches the view and fails with a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_home_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateHomePointBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Nine lookups run in declaration order, starting with base_map_view. A tree that lacks both
    // guideline7 and tv_distance fails at guideline7, so tv_distance is never searched.
    missingId: {
      id = R.id.base_map_view;
      UpdateHomeMapView baseMapView = ViewBindings.findChildViewById(rootView, id);
      if (baseMapView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_drone;
      CustomButton btnDrone = ViewBindings.findChildViewById(rootView, id);
      if (btnDrone == null) {
        break missingId;
      }

      id = R.id.btn_my;
      CustomButton btnMy = ViewBindings.findChildViewById(rootView, id);
      if (btnMy == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.guideline7;
      // The guideline must exist in the tree like any other child; its absence aborts binding just
      // as a missing button would.
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.new_img;
      ImageView newImg = ViewBindings.findChildViewById(rootView, id);
      if (newImg == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // once all nine children are found.
      return new DialogUpdateHomePointBinding((ConstraintLayout) rootView, baseMapView, btnCancel,
          btnDrone, btnMy, btnUpdate, guideline7, imageView2, newImg, tvDistance);
    }
    // Reached only through a break. id still holds the failed lookup's resource id, which
    // getResourceName converts to text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
