/*
 * Holds the dialog_lock_hint layout's RelativeLayout root and its two image views, which bind
 * finds by id after inflate creates the tree. Construction only succeeds when both views exist, so
 * the public fields are never null.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

@SuppressWarnings("all")
public final class DialogLockHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView imageLeft;

  private DialogLockHintBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView imageLeft) {
    this.rootView = rootView;
    this.close = close;
    this.imageLeft = imageLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is present it only supplies layout params here; the view is attached in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lock_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockHintBinding bind(@NonNull View rootView) {
    int id;
    // If close is absent, image_left is never searched and the exception names close.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      return new DialogLockHintBinding((RelativeLayout) rootView, close, imageLeft);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
