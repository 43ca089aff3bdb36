/*
 * Binds picker_item_layout, whose whole tree is a single TextView, so the root and itemPicker are
 * the same object and no id lookup happens.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sj.baselibrary.R;

public final class PickerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemPicker;

  private PickerItemLayoutBinding(@NonNull TextView rootView, @NonNull TextView itemPicker) {
    this.rootView = rootView;
    this.itemPicker = itemPicker;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view is cast straight to TextView, so a view of another type throws
    // ClassCastException rather than a missing-id message.
    TextView itemPicker = (TextView) rootView;

    return new PickerItemLayoutBinding((TextView) rootView, itemPicker);
  }
}
