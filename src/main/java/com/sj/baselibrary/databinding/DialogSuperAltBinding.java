/*
 * Binds the dialog_super_alt layout, a LinearLayout root holding enter and exit buttons and two
 * text views for a step and a title. Either inflate overload builds the tree and passes it to
 * bind. bind finds all four children by id and returns an instance whose fields are fixed and
 * non-null, or throws naming the first id it couldn't find.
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

public final class DialogSuperAltBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final TextView stepTv;

  @NonNull
  public final TextView titleTv;

  private DialogSuperAltBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnter,
      @NonNull Button btnExit, @NonNull TextView stepTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.btnExit = btnExit;
    this.stepTv = stepTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuperAltBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created unparented and unattached, so the caller must add it to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuperAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens below through addView, which
    // fails when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_super_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuperAltBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in the order btn_enter, btn_exit, step_tv, title_tv, and the first miss ends the
    // search. With only step_tv absent, the message names step_tv.
    missingId: {
      id = R.id.btn_enter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.step_tv;
      TextView stepTv = ViewBindings.findChildViewById(rootView, id);
      if (stepTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, even when all
      // four children exist.
      return new DialogSuperAltBinding((LinearLayout) rootView, btnEnter, btnExit, stepTv, titleTv);
    }
    // Reached only through a break; id holds the resource id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
