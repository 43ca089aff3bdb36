/*
 * Binds the dialog_full layout, which exposes only its RelativeLayout root and no child views.
 * bind does no lookups; it rejects a null view and casts the rest.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sj.baselibrary.R;

public final class DialogFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogFullBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only; attaching, when requested, happens after inflation
   * and requires a non-null parent.
   */
  @NonNull
  public static DialogFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView despite the NonNull
    // annotation, which is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new DialogFullBinding((RelativeLayout) rootView);
  }
}
