/*
 * Binds the item_video_edit_list layout, a FrameLayout root holding a name text view, a
 * selected-index text view and an image view. The inflate overloads build the item and pass it to
 * bind, which can also be called on an already inflated item root. Bind looks up the three
 * children in turn and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.macrochip.sj.gps.pro.R;

public final class ItemVideoEditListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView selectedIndexTv;

  @NonNull
  public final ImageView videoIv;

  private ItemVideoEditListBinding(@NonNull FrameLayout rootView, @NonNull TextView nameTv,
      @NonNull TextView selectedIndexTv, @NonNull ImageView videoIv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.selectedIndexTv = selectedIndexTv;
    this.videoIv = videoIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with the parent gives the root matching layout parameters without attaching
    // it. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_video_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoEditListBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // The order is name_tv, selected_index_tv, video_iv; when more than one is absent, the
    // earliest in this order is reported.
    missingId: {
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.selected_index_tv;
      TextView selectedIndexTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndexTv == null) {
        break missingId;
      }

      id = R.id.video_iv;
      ImageView videoIv = ViewBindings.findChildViewById(rootView, id);
      if (videoIv == null) {
        break missingId;
      }

      // Unlike the dialog bindings, this root must be a FrameLayout; any other type throws
      // ClassCastException.
      return new ItemVideoEditListBinding((FrameLayout) rootView, nameTv, selectedIndexTv, videoIv);
    }
    // Reached only through a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
