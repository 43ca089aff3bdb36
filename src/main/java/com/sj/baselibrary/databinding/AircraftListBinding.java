/*
 * Wraps the aircraft_list layout, whose root is itself a RecyclerView, so callers reach it through
 * typed fields instead of lookups. Both inflate overloads funnel into bind, which only casts the
 * view it is given.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sj.baselibrary.R;

public final class AircraftListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, exposed under a second name because the layout holds only the one
   * view.
   */
  @NonNull
  public final RecyclerView deviceList;

  private AircraftListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView deviceList) {
    this.rootView = rootView;
    this.deviceList = deviceList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AircraftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; with false, the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.aircraft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AircraftListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException.
    RecyclerView deviceList = (RecyclerView) rootView;
    return new AircraftListBinding((RecyclerView) rootView, deviceList);
  }
}
