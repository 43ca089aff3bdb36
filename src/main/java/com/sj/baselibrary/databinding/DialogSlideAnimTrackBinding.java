/*
 * Binds the dialog_slide_anim_track layout to typed fields. inflate builds the tree and hands its
 * root to bind, which looks up the cancel button, the animation image, two text views and the
 * SlideUnLockView by id. bind stores them beside the LinearLayout root, which is also stored as
 * unlockLayout, so those two fields point at one view. A missing id ends bind with a
 * NullPointerException naming it, so no partly filled object is returned.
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

public final class DialogSlideAnimTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView imageAnim;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final TextView titleTv;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  private DialogSlideAnimTrackBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull ImageView imageAnim, @NonNull TextView slideMessage,
      @NonNull SlideUnLockView slideView, @NonNull TextView titleTv,
      @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.imageAnim = imageAnim;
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
  public static DialogSlideAnimTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root lacks parent layout params; the caller must
    // add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideAnimTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, so a true attachToParent with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_slide_anim_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideAnimTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go cancel_btn, image_anim, slide_message, slide_view, title_tv. If, for example,
    // slide_view is absent, id holds slide_view at the break, the message names it, and title_tv
    // is never searched.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.image_anim;
      ImageView imageAnim = ViewBindings.findChildViewById(rootView, id);
      if (imageAnim == null) {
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

      // No lookup for unlockLayout: the root is cast, and a root that is not a LinearLayout throws
      // ClassCastException before any object is built.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogSlideAnimTrackBinding((LinearLayout) rootView, cancelBtn, imageAnim,
          slideMessage, slideView, titleTv, unlockLayout);
    }
    // getResourceName converts id into package:type/name text so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
