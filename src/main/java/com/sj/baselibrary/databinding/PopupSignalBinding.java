/*
 * Binds the popup_signal layout, a LinearLayout root with two TextViews. Both inflate overloads
 * end in bind, which finds the two views and builds the instance, or throws an exception naming
 * the missing ID.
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

public final class PopupSignalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRcStrength;

  @NonNull
  public final TextView tvWifiStrength;

  private PopupSignalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRcStrength,
      @NonNull TextView tvWifiStrength) {
    this.rootView = rootView;
    this.tvRcStrength = tvRcStrength;
    this.tvWifiStrength = tvWifiStrength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSignalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. It is added to only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSignalBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If tv_rc_strength is
    // found but tv_wifi_strength is not, the message names tv_wifi_strength.
    missingId: {
      id = R.id.tv_rc_strength;
      TextView tvRcStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvRcStrength == null) {
        break missingId;
      }

      id = R.id.tv_wifi_strength;
      TextView tvWifiStrength = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiStrength == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the given root is not a LinearLayout.
      return new PopupSignalBinding((LinearLayout) rootView, tvRcStrength, tvWifiStrength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
