/*
 * Binds the dialog_slide_anim_spirafly layout. Its LinearLayout root holds a cancel button, an
 * animation image, a radio group with clockwise and anticlockwise choices, message and title text
 * and a SlideUnLockView. Both inflate overloads end in bind, which finds each required child by ID
 * before calling the private constructor, so a returned binding always has every field set. If any
 * child is absent, bind throws instead of returning.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.valdelix.baselibrary.widgets.SlideUnLockView;

public final class DialogSlideAnimSpiraflyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView imageAnim;

  @NonNull
  public final RadioButton rbAnticlockwise;

  @NonNull
  public final RadioButton rbClockwise;

  @NonNull
  public final TextView slideMessage;

  @NonNull
  public final SlideUnLockView slideView;

  @NonNull
  public final RadioGroup spiralRb;

  @NonNull
  public final TextView titleTv;

  /**
   * Not a separate child: it holds the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout unlockLayout;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private DialogSlideAnimSpiraflyBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull ImageView imageAnim, @NonNull RadioButton rbAnticlockwise,
      @NonNull RadioButton rbClockwise, @NonNull TextView slideMessage,
      @NonNull SlideUnLockView slideView, @NonNull RadioGroup spiralRb, @NonNull TextView titleTv,
      @NonNull LinearLayout unlockLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.imageAnim = imageAnim;
    this.rbAnticlockwise = rbAnticlockwise;
    this.rbClockwise = rbClockwise;
    this.slideMessage = slideMessage;
    this.slideView = slideView;
    this.spiralRb = spiralRb;
    this.titleTv = titleTv;
    this.unlockLayout = unlockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSlideAnimSpiraflyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached; the caller must add the returned root to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSlideAnimSpiraflyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards gives the same tree;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_slide_anim_spirafly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSlideAnimSpiraflyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup returns null, the break
    // leaves id naming that view for the error below.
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

      id = R.id.rb_anticlockwise;
      RadioButton rbAnticlockwise = ViewBindings.findChildViewById(rootView, id);
      if (rbAnticlockwise == null) {
        break missingId;
      }

      id = R.id.rb_clockwise;
      RadioButton rbClockwise = ViewBindings.findChildViewById(rootView, id);
      if (rbClockwise == null) {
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

      id = R.id.spiral_rb;
      RadioGroup spiralRb = ViewBindings.findChildViewById(rootView, id);
      if (spiralRb == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      LinearLayout unlockLayout = (LinearLayout) rootView;

      return new DialogSlideAnimSpiraflyBinding((LinearLayout) rootView, cancelBtn, imageAnim,
          rbAnticlockwise, rbClockwise, slideMessage, slideView, spiralRb, titleTv, unlockLayout);
    }
    // Only reached through break missingId; the ID is turned into its resource name so the
    // NullPointerException message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
