/*
 * Binds R.layout.layout_drone_angle: an outer FrameLayout root holding an inner FrameLayout, a
 * DroneAttitudeView and two ImageViews. inflate creates the tree detached, adds it to parent when
 * asked, and then calls bind. bind finds the four children by id and only then builds the holder,
 * whose fields never change afterwards.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.sj.baselibrary.view.DroneAttitudeView;

public final class LayoutDroneAngleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child frame looked up by id, separate from the root even though both are FrameLayouts;
   * getRoot returns the outer one.
   */
  @NonNull
  public final FrameLayout angleLayout;

  @NonNull
  public final DroneAttitudeView droneAttitudeView;

  @NonNull
  public final ImageView droneIv;

  @NonNull
  public final ImageView northIv;

  private LayoutDroneAngleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout angleLayout,
      @NonNull DroneAttitudeView droneAttitudeView, @NonNull ImageView droneIv,
      @NonNull ImageView northIv) {
    this.rootView = rootView;
    this.angleLayout = angleLayout;
    this.droneAttitudeView = droneAttitudeView;
    this.droneIv = droneIv;
    this.northIv = northIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDroneAngleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDroneAngleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the inflater returns the new root rather than
    // parent and bind receives the view it expects.
    View root = inflater.inflate(R.layout.layout_drone_angle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDroneAngleBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still naming that view; e.g. if drone_iv is
    // missing, angle_layout and drone_attitude_view pass, and the message names drone_iv.
    missingId: {
      id = R.id.angle_layout;
      FrameLayout angleLayout = ViewBindings.findChildViewById(rootView, id);
      if (angleLayout == null) {
        break missingId;
      }

      id = R.id.drone_attitude_view;
      DroneAttitudeView droneAttitudeView = ViewBindings.findChildViewById(rootView, id);
      if (droneAttitudeView == null) {
        break missingId;
      }

      id = R.id.drone_iv;
      ImageView droneIv = ViewBindings.findChildViewById(rootView, id);
      if (droneIv == null) {
        break missingId;
      }

      id = R.id.north_iv;
      ImageView northIv = ViewBindings.findChildViewById(rootView, id);
      if (northIv == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout top element; any other type throws ClassCastException
      // here.
      return new LayoutDroneAngleBinding((FrameLayout) rootView, angleLayout, droneAttitudeView,
          droneIv, northIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
