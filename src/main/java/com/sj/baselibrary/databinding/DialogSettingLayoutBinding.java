/*
 * Binds the dialog_setting_layout layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up the two CustomButton views and the FrameLayout by id and stores
 * them beside the LinearLayout root. Callers either use an inflate overload or call bind on a view
 * already inflated from this layout. A missing id makes bind throw rather than return an object
 * with empty fields.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.CustomButton;

public final class DialogSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btnIso;

  @NonNull
  public final CustomButton btnPixel;

  @NonNull
  public final FrameLayout layoutSettingContainer;

  private DialogSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btnIso,
      @NonNull CustomButton btnPixel, @NonNull FrameLayout layoutSettingContainer) {
    this.rootView = rootView;
    this.btnIso = btnIso;
    this.btnPixel = btnPixel;
    this.layoutSettingContainer = layoutSettingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // is always false here and done below instead, so attachToParent true needs a non-null parent
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a null result breaks out with id still naming that view.
    // The checks run btn_iso, btn_pixel, layout_setting_container, and only the first missing one
    // is reported.
    missingId: {
      id = R.id.btn_iso;
      CustomButton btnIso = ViewBindings.findChildViewById(rootView, id);
      if (btnIso == null) {
        break missingId;
      }

      id = R.id.btn_pixel;
      CustomButton btnPixel = ViewBindings.findChildViewById(rootView, id);
      if (btnPixel == null) {
        break missingId;
      }

      id = R.id.layout_setting_container;
      FrameLayout layoutSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingContainer == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DialogSettingLayoutBinding((LinearLayout) rootView, btnIso, btnPixel,
          layoutSettingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
