/*
 * Gives typed access to the views of the layout_wifi_channel_dialog resource under a
 * ConstraintLayout root: an ImageView, a Button, a Guideline, two RecyclerViews and two TextViews.
 * Callers get an instance from inflate, which creates the tree, or from bind on a tree they
 * inflated themselves. Either way, bind checks all seven ids in declaration order and throws on
 * the first one that is absent. This class sets neither an adapter nor a layout manager on the two
 * RecyclerViews.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class LayoutWifiChannelDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView even though its id reads like a button, so only ImageView methods are
   * available on it without a cast.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnOpenFan;

  /**
   * A Guideline draws nothing, but it is still a child with an id, so it is bound and checked like
   * the others.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final RecyclerView recyclerViewLeft;

  @NonNull
  public final RecyclerView recyclerViewRight;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView7;

  private LayoutWifiChannelDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull Button btnOpenFan, @NonNull Guideline guideline10,
      @NonNull RecyclerView recyclerViewLeft, @NonNull RecyclerView recyclerViewRight,
      @NonNull TextView textView3, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOpenFan = btnOpenFan;
    this.guideline10 = guideline10;
    this.recyclerViewLeft = recyclerViewLeft;
    this.recyclerViewRight = recyclerViewRight;
    this.textView3 = textView3;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiChannelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind receives the dialog's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.layout_wifi_channel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWifiChannelDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_open_fan;
      Button btnOpenFan = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFan == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.recycler_view_left;
      // The left and right lists are separate instances, and each needs its own adapter from the
      // owning code.
      RecyclerView recyclerViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLeft == null) {
        break missingId;
      }

      id = R.id.recycler_view_right;
      RecyclerView recyclerViewRight = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRight == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the view given to bind to
      // be a ConstraintLayout.
      return new LayoutWifiChannelDialogBinding((ConstraintLayout) rootView, btnClose, btnOpenFan,
          guideline10, recyclerViewLeft, recyclerViewRight, textView3, textView7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
