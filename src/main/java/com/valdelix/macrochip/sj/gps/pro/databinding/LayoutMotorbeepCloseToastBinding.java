/*
 * Binds R.layout.layout_motorbeep_close_toast: a LinearLayout root plus its one TextView,
 * tvOaTitle, found by id R.id.tv_oa_title. The inflate overloads create the tree and pass its root
 * to bind, which looks up that single child. If the child is absent, bind throws a
 * NullPointerException naming the id, so a returned instance always has both references set.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.macrochip.sj.gps.pro.R;

public final class LayoutMotorbeepCloseToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOaTitle;

  private LayoutMotorbeepCloseToastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOaTitle) {
    this.rootView = rootView;
    this.tvOaTitle = tvOaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMotorbeepCloseToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMotorbeepCloseToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout's own root, and attaches below
    // only if asked.
    View root = inflater.inflate(R.layout.layout_motorbeep_close_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMotorbeepCloseToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_oa_title;
      TextView tvOaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOaTitle == null) {
        break missingId;
      }

      return new LayoutMotorbeepCloseToastBinding((LinearLayout) rootView, tvOaTitle);
    }
    // Reached only on the break; id still holds R.id.tv_oa_title, the one lookup that can fail
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
