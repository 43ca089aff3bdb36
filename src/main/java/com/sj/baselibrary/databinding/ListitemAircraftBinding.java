/*
 * Binds one row of listitem_aircraft: three TextViews, an ImageView and a Button under a
 * LinearLayout root. When a parent is given with attachToParent false, the row gets layout params
 * for that parent without being added to it, and the container adds it later itself. bind then
 * resolves the five ids in order and either builds the holder or throws, naming the first id it
 * could not find.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class ListitemAircraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aircraftFun;

  @NonNull
  public final TextView aircraftName;

  @NonNull
  public final ImageView droneIcon;

  @NonNull
  public final Button modButton;

  @NonNull
  public final TextView rssi;

  /**
   * Private, so every instance comes from bind with all five children already found.
   */
  private ListitemAircraftBinding(@NonNull LinearLayout rootView, @NonNull TextView aircraftFun,
      @NonNull TextView aircraftName, @NonNull ImageView droneIcon, @NonNull Button modButton,
      @NonNull TextView rssi) {
    this.rootView = rootView;
    this.aircraftFun = aircraftFun;
    this.aircraftName = aircraftName;
    this.droneIcon = droneIcon;
    this.modButton = modButton;
    this.rssi = rssi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAircraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAircraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately keeps bind working on the row's
    // LinearLayout root, whatever the flag is.
    View root = inflater.inflate(R.layout.listitem_aircraft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAircraftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      id = R.id.aircraftFun;
      TextView aircraftFun = ViewBindings.findChildViewById(rootView, id);
      if (aircraftFun == null) {
        break missingId;
      }

      id = R.id.aircraftName;
      TextView aircraftName = ViewBindings.findChildViewById(rootView, id);
      if (aircraftName == null) {
        break missingId;
      }

      // Typed as ImageView, so any ImageView subclass with this id passes the lookup.
      id = R.id.drone_icon;
      ImageView droneIcon = ViewBindings.findChildViewById(rootView, id);
      if (droneIcon == null) {
        break missingId;
      }

      id = R.id.modButton;
      Button modButton = ViewBindings.findChildViewById(rootView, id);
      if (modButton == null) {
        break missingId;
      }

      id = R.id.rssi;
      TextView rssi = ViewBindings.findChildViewById(rootView, id);
      if (rssi == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout, so a layout whose root class differs
      // throws ClassCastException here.
      return new ListitemAircraftBinding((LinearLayout) rootView, aircraftFun, aircraftName,
          droneIcon, modButton, rssi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
