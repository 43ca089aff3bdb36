/*
 * Holds typed references to the dialog_tiktok layout: a RelativeLayout root with one text view
 * used for starting and six image views numbered 1 to 6. The inflate overloads build the tree and
 * hand it to bind. bind resolves all seven ids in a fixed order and constructs the binding only
 * when every one is found. Any absent view stops binding with an exception that carries its
 * resource name, so the seven fields are never null and never reassigned.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class DialogTiktokBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, not Button, so only TextView methods apply to it without a cast.
   */
  @NonNull
  public final TextView btnLiveStart;

  @NonNull
  public final ImageView ivTiktok1;

  @NonNull
  public final ImageView ivTiktok2;

  @NonNull
  public final ImageView ivTiktok3;

  @NonNull
  public final ImageView ivTiktok4;

  @NonNull
  public final ImageView ivTiktok5;

  @NonNull
  public final ImageView ivTiktok6;

  private DialogTiktokBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLiveStart,
      @NonNull ImageView ivTiktok1, @NonNull ImageView ivTiktok2, @NonNull ImageView ivTiktok3,
      @NonNull ImageView ivTiktok4, @NonNull ImageView ivTiktok5, @NonNull ImageView ivTiktok6) {
    this.rootView = rootView;
    this.btnLiveStart = btnLiveStart;
    this.ivTiktok1 = ivTiktok1;
    this.ivTiktok2 = ivTiktok2;
    this.ivTiktok3 = ivTiktok3;
    this.ivTiktok4 = ivTiktok4;
    this.ivTiktok5 = ivTiktok5;
    this.ivTiktok6 = ivTiktok6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTiktokBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTiktokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params. The explicit addView below attaches the
    // view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tiktok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTiktokBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // The image views are checked from 1 to 6 after btn_live_start. If iv_tiktok_3 and iv_tiktok_5
    // are both missing, only iv_tiktok_3 is reported.
    missingId: {
      id = R.id.btn_live_start;
      TextView btnLiveStart = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveStart == null) {
        break missingId;
      }

      id = R.id.iv_tiktok_1;
      ImageView ivTiktok1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok1 == null) {
        break missingId;
      }

      id = R.id.iv_tiktok_2;
      ImageView ivTiktok2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok2 == null) {
        break missingId;
      }

      id = R.id.iv_tiktok_3;
      ImageView ivTiktok3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok3 == null) {
        break missingId;
      }

      id = R.id.iv_tiktok_4;
      ImageView ivTiktok4 = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok4 == null) {
        break missingId;
      }

      id = R.id.iv_tiktok_5;
      ImageView ivTiktok5 = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok5 == null) {
        break missingId;
      }

      id = R.id.iv_tiktok_6;
      ImageView ivTiktok6 = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok6 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here after all
      // seven lookups succeed.
      return new DialogTiktokBinding((RelativeLayout) rootView, btnLiveStart, ivTiktok1, ivTiktok2,
          ivTiktok3, ivTiktok4, ivTiktok5, ivTiktok6);
    }
    // Only a break reaches here. The stored int id is turned into a name in the form
    // package:id/iv_tiktok_3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
