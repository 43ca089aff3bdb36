/*
 * Wraps the dialog_slide_sj_unlock layout with typed fields for a cancel button, an image, a
 * message text, a SlideUnLockView, and a title. It also has a LinearLayout field that is the root
 * view itself. Both inflate overloads inflate the layout and pass the result to bind. bind finds
 * the five children by id, takes the sixth field straight from the root, and throws naming the
 * first id it can't find.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public final class DialogSlideSjUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView slideImage;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final TextView titleTv;

  /**
   * The same object as rootView, so unlockLayout and getRoot() return one view, and a change made
   * through either shows in both.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogSlideSjUnlockBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull ImageView slideImage, @NonNull TextView slideMessage,
      @NonNull SlideUnLockView slideView, @NonNull TextView titleTv,
      @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.slideImage = slideImage;
    this.slideMessage = slideMessage;
    this.slideView = slideView;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlideSjUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideSjUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the same root reaches bind in
    // both cases. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_slide_sj_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideSjUnlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Example: a tree missing both slide_view and title_tv breaks out after the slide_view lookup.
    // The exception names slide_view, and title_tv is never searched.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.slide_image;
      ImageView slideImage = ViewBindings.findChildViewById(rootView, id);
      if (slideImage == null) {
        break missingId;
      }

      id = R.id.slide_message;
      TextView slideMessage = ViewBindings.findChildViewById(rootView, id);
      if (slideMessage == null) {
        break missingId;
      }

      id = R.id.slide_view;
      SlideUnLockView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so unlockLayout can never be the id
      // reported missing. A root that is not a LinearLayout fails this cast with
      // ClassCastException before the constructor runs.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogSlideSjUnlockBinding((LinearLayout) rootView, cancelBtn, slideImage,
          slideMessage, slideView, titleTv, unlockLayout);
    }
    // Only a break reaches this point, and id still holds the failed lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
