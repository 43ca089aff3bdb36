/*
 * Binds the dialog_inquuiry layout: a RelativeLayout root with a ConstraintLayout container, a
 * message, cancel and confirm buttons and a divider view. bind finds the five children by ID in
 * turn and builds the binding only when all are present. When one is missing, it stops at that
 * lookup and throws a NullPointerException with the resource name.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class DialogInquuiryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout layoutInquuiry;

  @NonNull
  public final TextView tvMessage;

  /**
   * Typed as a plain View, so any view class under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private DialogInquuiryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout layoutInquuiry,
      @NonNull TextView tvMessage, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.layoutInquuiry = layoutInquuiry;
    this.tvMessage = tvMessage;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInquuiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent only supplies layout params, then adds the view when
   * attachToParent is true; that path needs a non-null parent.
   */
  @NonNull
  public static DialogInquuiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_inquuiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInquuiryBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so the message below names the missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout_inquuiry;
      // The result is assigned to a ConstraintLayout, so a view of another class under
      // layout_inquuiry fails here with ClassCastException.
      ConstraintLayout layoutInquuiry = ViewBindings.findChildViewById(rootView, id);
      if (layoutInquuiry == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only if all five lookups succeed; the root must be a RelativeLayout.
      return new DialogInquuiryBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          layoutInquuiry, tvMessage, viewLine);
    }
    // Only reached via a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
