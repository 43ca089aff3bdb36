/*
 * Wraps the activity_flight_main layout with typed references to its root LinearLayout, an
 * ImageView, a ListView and a Button. Instances come only from bind, which both inflate overloads
 * call after inflating. bind resolves the three child IDs in order and throws if any is absent, so
 * every field is non-null once the instance exists.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class ActivityFlightMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backTv;

  @NonNull
  public final ListView contentLv;

  @NonNull
  public final Button importBtn;

  private ActivityFlightMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView backTv,
      @NonNull ListView contentLv, @NonNull Button importBtn) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.contentLv = contentLv;
    this.importBtn = importBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlightMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the returned root has no layout
    // parameters generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlightMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_flight_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlightMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss at any step jumps past the return with id left at that step's ID, so the first absent
    // one of back_tv, content_lv and import_btn is the one reported.
    missingId: {
      id = R.id.back_tv;
      ImageView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.content_lv;
      ListView contentLv = ViewBindings.findChildViewById(rootView, id);
      if (contentLv == null) {
        break missingId;
      }

      id = R.id.import_btn;
      Button importBtn = ViewBindings.findChildViewById(rootView, id);
      if (importBtn == null) {
        break missingId;
      }

      // The root is cast without a check, so a tree whose root is not a LinearLayout throws
      // ClassCastException.
      return new ActivityFlightMainBinding((LinearLayout) rootView, backTv, contentLv, importBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
