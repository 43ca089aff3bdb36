/*
 * Wraps the Wi-Fi password screen layout, exposing its activation button, back button, message and
 * title texts, password field and show-password button as typed fields. Both inflate overloads
 * build R.layout.activity_set_wifi_password and pass the root to bind. bind resolves six required
 * children in a fixed order and builds the object only when all are present. This is the one place
 * a caller can get an instance, so every field is guaranteed set and callers need no null checks.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class ActivitySetWifiPasswordBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns this same object, so it is
   * what a caller installs as the screen content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activationBtn;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final AppCompatImageButton showPasswordBtn;

  @NonNull
  public final TextView titleTv;

  private ActivitySetWifiPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activationBtn, @NonNull CustomButton backBtn, @NonNull TextView messageTv,
      @NonNull EditText passwordEt, @NonNull AppCompatImageButton showPasswordBtn,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.activationBtn = activationBtn;
    this.backBtn = backBtn;
    this.messageTv = messageTv;
    this.passwordEt = passwordEt;
    this.showPasswordBtn = showPasswordBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no layout parameters and nothing
    // gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. The returned view is therefore the layout
    // root, not parent, and the add below is done by hand only when asked.
    View root = inflater.inflate(R.layout.activity_set_wifi_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWifiPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and that order decides which id an error
      // reports when several are absent.
      id = R.id.activation_btn;
      Button activationBtn = ViewBindings.findChildViewById(rootView, id);
      if (activationBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.password_et;
      // passwordEt is typed as EditText and showPasswordBtn as AppCompatImageButton. A view with
      // the matching id but an unrelated class fails with a ClassCastException here rather than
      // with the missing-view message.
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.show_password_btn;
      AppCompatImageButton showPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type is reported only after all six
      // children were found.
      return new ActivitySetWifiPasswordBinding((ConstraintLayout) rootView, activationBtn, backBtn,
          messageTv, passwordEt, showPasswordBtn, titleTv);
    }
    // For example, a tree holding everything but show_password_btn reaches here with id equal to
    // R.id.show_password_btn. The message then carries its full resource name in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
