/*
 * Exposes the views of the dialog_zoom layout as typed fields: a confirm button, a seek bar and
 * the text views around it. The inflate overloads inflate the layout and end in bind. bind looks
 * up six children by id in a fixed order and throws if any is missing, so an instance never holds
 * null. The root LinearLayout also fills unlockLayout, so those two fields point at one view.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class DialogZoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView nowZoomTv;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  /**
   * Not found by id. bind assigns the root itself here, so anything done to unlockLayout applies
   * to the whole inflated tree.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogZoomBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn,
      @NonNull TextView nowZoomTv, @NonNull SeekBar seekBar, @NonNull TextView titleTv,
      @NonNull TextView tvMax, @NonNull TextView tvMin, @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.nowZoomTv = nowZoomTv;
    this.seekBar = seekBar;
    this.titleTv = titleTv;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. Adding the root waits until after
    // inflation.
    View root = inflater.inflate(R.layout.dialog_zoom, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZoomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view still in "id".
    int id;
    // Example: if every view through tv_max is present but tv_min is missing, id still holds
    // R.id.tv_min when the block is left, and the exception names tv_min.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.now_zoom_tv;
      TextView nowZoomTv = ViewBindings.findChildViewById(rootView, id);
      if (nowZoomTv == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      // The root is used directly for this field, so no search is made and it cannot be reported
      // missing. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogZoomBinding((LinearLayout) rootView, confirmBtn, nowZoomTv, seekBar,
          titleTv, tvMax, tvMin, unlockLayout);
    }
    // getResourceName gives the full resource name for the message rather than the bare integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
