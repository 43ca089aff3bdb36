/*
 * Gathers the views of the fragment_setting_flight layout into one object. These are text views
 * named for counts, distance, duration, altitude and speed, plus three buttons. Callers inflate
 * through either inflate overload, which passes the new tree to bind, or call bind on a tree they
 * inflated themselves. bind resolves ten children in a fixed order and returns an instance only
 * when all of them are found. A missing one ends in an exception, so every public field is
 * non-null once constructed.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class FragmentSettingFlightBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout. getRoot hands it back for the
   * caller to place in its container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressCountTv;

  @NonNull
  public final Button allBtn;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final Button logBtn;

  @NonNull
  public final TextView maxAltitudeTv;

  @NonNull
  public final TextView maxDistanceTv;

  @NonNull
  public final TextView maxSpeedTv;

  @NonNull
  public final Button seekPlaneBtn;

  /**
   * Private, so the only way to get an instance is through bind, which has checked every argument.
   */
  private FragmentSettingFlightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressCountTv, @NonNull Button allBtn, @NonNull TextView countTv,
      @NonNull TextView distanceTv, @NonNull TextView durationTv, @NonNull Button logBtn,
      @NonNull TextView maxAltitudeTv, @NonNull TextView maxDistanceTv, @NonNull TextView maxSpeedTv,
      @NonNull Button seekPlaneBtn) {
    this.rootView = rootView;
    this.addressCountTv = addressCountTv;
    this.allBtn = allBtn;
    this.countTv = countTv;
    this.distanceTv = distanceTv;
    this.durationTv = durationTv;
    this.logBtn = logBtn;
    this.maxAltitudeTv = maxAltitudeTv;
    this.maxDistanceTv = maxDistanceTv;
    this.maxSpeedTv = maxSpeedTv;
    this.seekPlaneBtn = seekPlaneBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingFlightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no inherited layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, but parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_setting_flight, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingFlightBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view still in "id".
    int id;
    // Example: if address_count_tv, all_btn and count_tv are found but distance_tv is absent, the
    // block is left at the fourth check. The error names distance_tv, and the lookups for
    // duration_tv onward never run.
    missingId: {
      id = R.id.address_count_tv;
      TextView addressCountTv = ViewBindings.findChildViewById(rootView, id);
      if (addressCountTv == null) {
        break missingId;
      }

      id = R.id.all_btn;
      Button allBtn = ViewBindings.findChildViewById(rootView, id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.distance_tv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.log_btn;
      Button logBtn = ViewBindings.findChildViewById(rootView, id);
      if (logBtn == null) {
        break missingId;
      }

      id = R.id.max_altitude_tv;
      TextView maxAltitudeTv = ViewBindings.findChildViewById(rootView, id);
      if (maxAltitudeTv == null) {
        break missingId;
      }

      id = R.id.max_distance_tv;
      TextView maxDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (maxDistanceTv == null) {
        break missingId;
      }

      id = R.id.max_speed_tv;
      TextView maxSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedTv == null) {
        break missingId;
      }

      id = R.id.seek_plane_btn;
      Button seekPlaneBtn = ViewBindings.findChildViewById(rootView, id);
      if (seekPlaneBtn == null) {
        break missingId;
      }

      // All ten lookups succeeded, so only the cast can still fail here: ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentSettingFlightBinding((LinearLayout) rootView, addressCountTv, allBtn,
          countTv, distanceTv, durationTv, logBtn, maxAltitudeTv, maxDistanceTv, maxSpeedTv,
          seekPlaneBtn);
    }
    // The numeric id is turned into its resource name so the NullPointerException message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
