/*
 * Wraps the activity_download_no_fly_zone_data layout, exposing its root RelativeLayout, a
 * CustomButton and a plain Button as final fields. The inflate overloads delegate to bind, which
 * finds both children by ID before calling the private constructor, so a half-filled binding never
 * exists.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.CustomButton;

public final class ActivityDownloadNoFlyZoneDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final Button downloadBtn;

  private ActivityDownloadNoFlyZoneDataBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton backBtn, @NonNull Button downloadBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.downloadBtn = downloadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadNoFlyZoneDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadNoFlyZoneDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent, if any, only shapes the layout parameters. A
    // null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_download_no_fly_zone_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadNoFlyZoneDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // back_btn is checked before download_btn, so if both are missing, the exception names
    // back_btn only.
    missingId: {
      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.download_btn;
      Button downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      return new ActivityDownloadNoFlyZoneDataBinding((RelativeLayout) rootView, backBtn,
          downloadBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id of the failed lookup into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
