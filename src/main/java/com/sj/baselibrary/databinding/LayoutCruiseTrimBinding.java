/*
 * Binds the layout_cruise_trim layout, a LinearLayout root with add and subtract CustomButtons, a
 * SeekBar, start and end label TextViews and a value TextView, to typed fields. Callers inflate
 * the tree or bind an existing one. bind looks up the six ids in order and either returns a
 * binding holding all of them or throws, naming the first missing id. The binding only hands out
 * references; keeping the SeekBar, the buttons and the value text in step is left to its callers.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.sj.baselibrary.view.CustomButton;

public final class LayoutCruiseTrimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses com.sj.baselibrary.view.CustomButton, so a view under btn_add of any other class fails
   * the cast in bind.
   */
  @NonNull
  public final CustomButton btnAdd;

  @NonNull
  public final CustomButton btnSub;

  /**
   * The SeekBar under sb_cruise_trim; this class sets no range or listener on it.
   */
  @NonNull
  public final SeekBar sbCruiseTrim;

  @NonNull
  public final TextView tvLabelEnd;

  @NonNull
  public final TextView tvLabelStart;

  @NonNull
  public final TextView tvValue;

  private LayoutCruiseTrimBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btnAdd,
      @NonNull CustomButton btnSub, @NonNull SeekBar sbCruiseTrim,
      @NonNull TextView tvLabelEnd, @NonNull TextView tvLabelStart,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSub = btnSub;
    this.sbCruiseTrim = sbCruiseTrim;
    this.tvLabelEnd = tvLabelEnd;
    this.tvLabelStart = tvLabelStart;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCruiseTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCruiseTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is this layout's LinearLayout; when attachToParent is true it is
    // then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_cruise_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCruiseTrimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add;
      CustomButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_sub;
      CustomButton btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.sb_cruise_trim;
      SeekBar sbCruiseTrim = ViewBindings.findChildViewById(rootView, id);
      if (sbCruiseTrim == null) {
        break missingId;
      }

      id = R.id.tv_label_end;
      TextView tvLabelEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEnd == null) {
        break missingId;
      }

      id = R.id.tv_label_start;
      TextView tvLabelStart = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelStart == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Argument order must match the constructor: the two buttons, the seek bar, then the end
      // label before the start label, the same order in which the ids were checked.
      return new LayoutCruiseTrimBinding((LinearLayout) rootView, btnAdd, btnSub, sbCruiseTrim,
          tvLabelEnd, tvLabelStart, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
