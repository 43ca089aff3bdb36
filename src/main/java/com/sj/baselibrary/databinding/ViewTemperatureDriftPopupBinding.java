/*
 * Binds the temperature-drift popup layout to typed fields for its close button and its
 * RecyclerView, with a RelativeLayout as the root. Callers either inflate the layout through an
 * inflate overload or pass an existing view to bind. Both routes create the instance only after
 * every required child has been found.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class ViewTemperatureDriftPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final RecyclerView recyclerContent;

  private ViewTemperatureDriftPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button closeBtn, @NonNull RecyclerView recyclerContent) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.recyclerContent = recyclerContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent, so the returned root is left unattached.
   */
  @NonNull
  public static ViewTemperatureDriftPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemperatureDriftPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the popup's root view instead of the parent, so bind
    // looks up children under the right view. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.view_temperature_drift_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemperatureDriftPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.recycler_content;
      RecyclerView recyclerContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContent == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout, or this cast fails with ClassCastException.
      return new ViewTemperatureDriftPopupBinding((RelativeLayout) rootView, closeBtn,
          recyclerContent);
    }
    // Only a break from the labelled block gets here. id then names the child that was not found,
    // and it is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
