/*
 * Binds the item_flight layout, a LinearLayout root holding five TextViews for address, altitude,
 * date, distance and duration, to typed fields. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing tree to bind. Either way, bind checks all five ids in
 * order and returns a binding only when every view is present.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class ItemFlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final TextView altitudeTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView durationTv;

  private ItemFlightBinding(@NonNull LinearLayout rootView, @NonNull TextView addressTv,
      @NonNull TextView altitudeTv, @NonNull TextView dateTv, @NonNull TextView distanceTv,
      @NonNull TextView durationTv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.altitudeTv = altitudeTv;
    this.dateTv = dateTv;
    this.distanceTv = distanceTv;
    this.durationTv = durationTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent shape the root's layout params while
    // the returned view is still the LinearLayout; with the one-argument overload parent is null
    // and those params are dropped.
    View root = inflater.inflate(R.layout.item_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlightBinding bind(@NonNull View rootView) {
    // Holds the id last tried. If date_tv were missing, the block would be left with id equal to
    // R.id.date_tv, and the error would name date_tv even though address_tv and altitude_tv were
    // found.
    int id;
    missingId: {
      id = R.id.address_tv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.altitude_tv;
      TextView altitudeTv = ViewBindings.findChildViewById(rootView, id);
      if (altitudeTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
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

      return new ItemFlightBinding((LinearLayout) rootView, addressTv, altitudeTv, dateTv,
          distanceTv, durationTv);
    }
    // Error path: converts the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
