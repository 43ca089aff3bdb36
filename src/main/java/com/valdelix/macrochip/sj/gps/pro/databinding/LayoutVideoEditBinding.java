/*
 * Binds R.layout.layout_video_edit, whose root is a FrameLayout rather than a LinearLayout. The
 * binding holds an ImageView and a TextView for each of left and right, plus six thumbnail
 * ImageViews. inflate creates the tree and hands its root to bind, which looks up the ten children
 * by id in declaration order and constructs the binding only when all are present. On the first
 * absent id it throws a NullPointerException naming that id, so no field of a returned instance is
 * null.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.macrochip.sj.gps.pro.R;

public final class LayoutVideoEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final TextView rightTv;

  /**
   * The six thumbnail views are separate fields, not an array; code that treats them as a sequence
   * must list them in order itself.
   */
  @NonNull
  public final ImageView thumbnail1Iv;

  @NonNull
  public final ImageView thumbnail2Iv;

  @NonNull
  public final ImageView thumbnail3Iv;

  @NonNull
  public final ImageView thumbnail4Iv;

  @NonNull
  public final ImageView thumbnail5Iv;

  @NonNull
  public final ImageView thumbnail6Iv;

  /**
   * Private. The ImageView and TextView parameters alternate for the left and right pairs, so bind
   * must pass them in exactly this order.
   */
  private LayoutVideoEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftBtn,
      @NonNull TextView leftTv, @NonNull ImageView rightBtn, @NonNull TextView rightTv,
      @NonNull ImageView thumbnail1Iv, @NonNull ImageView thumbnail2Iv,
      @NonNull ImageView thumbnail3Iv, @NonNull ImageView thumbnail4Iv,
      @NonNull ImageView thumbnail5Iv, @NonNull ImageView thumbnail6Iv) {
    this.rootView = rootView;
    this.leftBtn = leftBtn;
    this.leftTv = leftTv;
    this.rightBtn = rightBtn;
    this.rightTv = rightTv;
    this.thumbnail1Iv = thumbnail1Iv;
    this.thumbnail2Iv = thumbnail2Iv;
    this.thumbnail3Iv = thumbnail3Iv;
    this.thumbnail4Iv = thumbnail4Iv;
    this.thumbnail5Iv = thumbnail5Iv;
    this.thumbnail6Iv = thumbnail6Iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the FrameLayout root, which bind casts;
    // true would return parent instead.
    View root = inflater.inflate(R.layout.layout_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoEditBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order inside this block; a break on any of them skips the return and
    // falls to the error path with id still set to that view's id.
    missingId: {
      id = R.id.left_btn;
      ImageView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.right_btn;
      ImageView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // For example, if thumbnail3_iv were missing, the first six lookups succeed, id is left at
      // R.id.thumbnail3_iv and the message names it; thumbnails 4 to 6 are never searched.
      id = R.id.thumbnail1_iv;
      ImageView thumbnail1Iv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1Iv == null) {
        break missingId;
      }

      id = R.id.thumbnail2_iv;
      ImageView thumbnail2Iv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2Iv == null) {
        break missingId;
      }

      id = R.id.thumbnail3_iv;
      ImageView thumbnail3Iv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3Iv == null) {
        break missingId;
      }

      id = R.id.thumbnail4_iv;
      ImageView thumbnail4Iv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail4Iv == null) {
        break missingId;
      }

      id = R.id.thumbnail5_iv;
      ImageView thumbnail5Iv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail5Iv == null) {
        break missingId;
      }

      id = R.id.thumbnail6_iv;
      ImageView thumbnail6Iv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail6Iv == null) {
        break missingId;
      }

      // The cast requires the top view to be a FrameLayout; any other type throws
      // ClassCastException here.
      return new LayoutVideoEditBinding((FrameLayout) rootView, leftBtn, leftTv, rightBtn, rightTv,
          thumbnail1Iv, thumbnail2Iv, thumbnail3Iv, thumbnail4Iv, thumbnail5Iv, thumbnail6Iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
