/*
 * Binds the dialog_ptz_ready_status layout: a LinearLayout root with a title and a message text
 * view. bind searches message_tv and then title_tv, and builds the binding only when both are
 * found. unlockLayout is the root view itself, not a separate child.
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

@SuppressWarnings("all")
public final class DialogPtzReadyStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogPtzReadyStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTv,
      @NonNull TextView titleTv, @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.messageTv = messageTv;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPtzReadyStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPtzReadyStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ptz_ready_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPtzReadyStatusBinding bind(@NonNull View rootView) {
    int id;
    // For example, when message_tv exists but title_tv does not, id was reassigned to title_tv
    // just before the failed search, so the exception names title_tv.
    missingId: {
      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reuses the root instead of looking up a child, so this cast only succeeds when the layout
      // root is a LinearLayout.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogPtzReadyStatusBinding((LinearLayout) rootView, messageTv, titleTv,
          unlockLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
