/*
 * Gives typed access to a layout rooted in a LinearLayout that holds a RecyclerView and two
 * Buttons. Both inflate overloads end in bind, which finds each child by id and either builds the
 * object or throws, naming the first id it could not find. The object holds only these final
 * references.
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

public final class ActivitySjLogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentPv;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button done;

  /**
   * Private, so instances only come from bind, which has already shown that every argument is
   * non-null.
   */
  private ActivitySjLogListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentPv, @NonNull Button deleteBtn, @NonNull Button done) {
    this.rootView = rootView;
    this.contentPv = contentPv;
    this.deleteBtn = deleteBtn;
    this.done = done;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySjLogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySjLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the new root instead of the parent, while the
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_sj_log_list, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySjLogListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySjLogListBinding((LinearLayout) rootView, contentPv, deleteBtn, done);
    }
    // id still holds the value of the failed lookup, so the message names that view: delete_btn
    // when content_pv was found but delete_btn was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
