/*
 * Collects the views of the fragment_setting_layout layout into one object. These are two
 * CustomButton views, several text views and a FrameLayout, all under a LinearLayout root. The
 * inflate overloads inflate that layout and pass it to bind. Callers can also call bind on a tree
 * inflated elsewhere. bind finds nine children by id in a fixed order and throws at the first
 * absent one, so a returned binding always has every field set.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.CustomButton;

public final class FragmentSettingLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. getRoot returns it for the caller to attach or
   * display.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as com.valdelix.baselibrary.widgets.CustomButton, so the view with id back_btn must be that
   * class or a subclass.
   */
  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final TextView btnOperation;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final CustomButton moreBtn;

  @NonNull
  public final TextView paramsBtn;

  @NonNull
  public final TextView photoBtn;

  @NonNull
  public final TextView ptzBtn;

  @NonNull
  public final TextView recordBtn;

  @NonNull
  public final TextView zoneBtn;

  /**
   * Private, leaving bind as the single entry point after every view has been found.
   */
  private FragmentSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton backBtn, @NonNull TextView btnOperation,
      @NonNull FrameLayout contentLayout, @NonNull CustomButton moreBtn,
      @NonNull TextView paramsBtn, @NonNull TextView photoBtn, @NonNull TextView ptzBtn,
      @NonNull TextView recordBtn, @NonNull TextView zoneBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnOperation = btnOperation;
    this.contentLayout = contentLayout;
    this.moreBtn = moreBtn;
    this.paramsBtn = paramsBtn;
    this.photoBtn = photoBtn;
    this.ptzBtn = ptzBtn;
    this.recordBtn = recordBtn;
    this.zoneBtn = zoneBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and without inherited layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the parent's layout params while leaving
    // the add under this method's control.
    View root = inflater.inflate(R.layout.fragment_setting_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view still in "id".
    int id;
    // Example: if back_btn, btn_operation and content_layout are present but more_btn is missing,
    // the fourth check breaks out with id set to R.id.more_btn. The exception names more_btn only.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById returns a generic type, so if the view found under back_btn is not a
      // CustomButton, this assignment throws ClassCastException rather than returning null.
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_operation;
      TextView btnOperation = ViewBindings.findChildViewById(rootView, id);
      if (btnOperation == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.more_btn;
      CustomButton moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.params_btn;
      TextView paramsBtn = ViewBindings.findChildViewById(rootView, id);
      if (paramsBtn == null) {
        break missingId;
      }

      id = R.id.photo_btn;
      TextView photoBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.ptz_btn;
      TextView ptzBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzBtn == null) {
        break missingId;
      }

      id = R.id.record_btn;
      TextView recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.zone_btn;
      TextView zoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoneBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every child
      // lookup has already succeeded.
      return new FragmentSettingLayoutBinding((LinearLayout) rootView, backBtn, btnOperation,
          contentLayout, moreBtn, paramsBtn, photoBtn, ptzBtn, recordBtn, zoneBtn);
    }
    // getResourceName turns the stored id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
