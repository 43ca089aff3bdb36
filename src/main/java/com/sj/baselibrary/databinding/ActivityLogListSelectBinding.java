/*
 * Wraps the activity_log_list_select layout, holding its root LinearLayout, a RecyclerView and two
 * Buttons as final fields. inflate creates the layout and passes it to bind. bind can also be
 * called on an existing view tree; it looks up the three IDs and builds the instance, or throws an
 * exception naming the absent view.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class ActivityLogListSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentPv;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button doneBtn;

  private ActivityLogListSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentPv, @NonNull Button deleteBtn, @NonNull Button doneBtn) {
    this.rootView = rootView;
    this.contentPv = contentPv;
    this.deleteBtn = deleteBtn;
    this.doneBtn = doneBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the addView below is the only attach step. That step needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogListSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run content_pv, delete_btn, done_btn. If delete_btn and done_btn are both
    // missing, the block exits at delete_btn and the message names it.
    missingId: {
      id = R.id.content_pv;
      RecyclerView contentPv = ViewBindings.findChildViewById(rootView, id);
      if (contentPv == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.done_btn;
      Button doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      return new ActivityLogListSelectBinding((LinearLayout) rootView, contentPv, deleteBtn,
          doneBtn);
    }
    // Only a missing view reaches here. getResourceName converts id, still set to the failed
    // lookup, into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
