/*
 * Holds typed references to the five required children of the layout_time_lapse_photography_speed
 * resource, under a ConstraintLayout root. inflate creates the tree and passes its root to bind.
 * bind looks up confirm_btn, textView, textView2, value_sb and value_tv in that order and throws,
 * naming the first one that is absent. Nothing here links value_sb to value_tv; any syncing
 * between them is done by the code that uses the holder.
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

public final class LayoutTimeLapsePhotographySpeedBinding implements ViewBinding {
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

  private LayoutTimeLapsePhotographySpeedBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutTimeLapsePhotographySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeLapsePhotographySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards, so the view returned is the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.layout_time_lapse_photography_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeLapsePhotographySpeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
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
      // findChildViewById casts to the declared type without checking it, so a view with this id
      // but of an unrelated class fails with ClassCastException at this assignment instead of
      // taking the missing-id path.
      SeekBar valueSb = ViewBindings.findChildViewById(rootView, id);
      if (valueSb == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be the layout's ConstraintLayout root; a child
      // view passed by mistake throws here.
      return new LayoutTimeLapsePhotographySpeedBinding((ConstraintLayout) rootView, confirmBtn,
          textView, textView2, valueSb, valueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
