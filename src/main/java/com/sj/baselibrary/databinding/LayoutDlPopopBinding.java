/*
 * Binds the views of R.layout.layout_dl_popop, a ConstraintLayout holding a confirm
 * AppCompatButton, a SeekBar and three TextViews, and hands them to callers as final fields.
 * inflate builds the tree detached, may add it to a parent, and always passes the new root to
 * bind. bind looks up the five ids in turn and throws a NullPointerException naming the first
 * absent one.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class LayoutDlPopopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final SeekBar valueSb;

  @NonNull
  public final TextView valueTv;

  private LayoutDlPopopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmBtn, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull SeekBar valueSb, @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.textView = textView;
    this.textView2 = textView2;
    this.valueSb = valueSb;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDlPopopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDlPopopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the new root for bind; parent only supplies
    // layout params here, and a true attachToParent needs it to be non-null.
    View root = inflater.inflate(R.layout.layout_dl_popop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDlPopopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a null result breaks out with id left on the missing view;
    // e.g. a layout without value_sb gets past confirm_btn, textView and textView2, then stops and
    // reports value_sb.
    missingId: {
      id = R.id.confirm_btn;
      AppCompatButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.value_sb;
      SeekBar valueSb = ViewBindings.findChildViewById(rootView, id);
      if (valueSb == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout,
      // even when all five children were found.
      return new LayoutDlPopopBinding((ConstraintLayout) rootView, confirmBtn, textView, textView2,
          valueSb, valueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
