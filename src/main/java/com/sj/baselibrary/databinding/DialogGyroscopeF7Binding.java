/*
 * Holds typed references to the animation image and three text views of the dialog_gyroscope_f7
 * layout, rooted in a FrameLayout. The inflate overloads create the tree and delegate to bind,
 * which resolves each child by ID in turn and builds the binding only when all four are found. A
 * missing child stops the lookups and raises a NullPointerException carrying that child's resource
 * name.
 */
package com.sj.baselibrary.databinding;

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

import com.sj.baselibrary.R;

public final class DialogGyroscopeF7Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView animIv;

  @NonNull
  public final TextView openAntennaTv;

  @NonNull
  public final TextView stepTv;

  @NonNull
  public final TextView titleTv;

  private DialogGyroscopeF7Binding(@NonNull FrameLayout rootView, @NonNull ImageView animIv,
      @NonNull TextView openAntennaTv, @NonNull TextView stepTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.animIv = animIv;
    this.openAntennaTv = openAntennaTv;
    this.stepTv = stepTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGyroscopeF7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view afterwards when attachToParent is true, so
   * the binding's root is always the inflated layout rather than the parent.
   */
  @NonNull
  public static DialogGyroscopeF7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gyroscope_f7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGyroscopeF7Binding bind(@NonNull View rootView) {
    // Carries the current lookup's ID out of the labelled block for the error message.
    int id;
    missingId: {
      id = R.id.anim_iv;
      ImageView animIv = ViewBindings.findChildViewById(rootView, id);
      if (animIv == null) {
        break missingId;
      }

      // open_antenna_tv is required just like the others; if it is removed from the layout, bind
      // throws.
      id = R.id.open_antenna_tv;
      TextView openAntennaTv = ViewBindings.findChildViewById(rootView, id);
      if (openAntennaTv == null) {
        break missingId;
      }

      id = R.id.step_tv;
      TextView stepTv = ViewBindings.findChildViewById(rootView, id);
      if (stepTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogGyroscopeF7Binding((FrameLayout) rootView, animIv, openAntennaTv, stepTv,
          titleTv);
    }
    // For example, if step_tv is absent, the first two lookups pass, id is set to R.id.step_tv,
    // the block breaks and the message ends with step_tv's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
