/*
 * Wraps the teaching screen layout: one back button and six text views, text1Tv through text6Tv.
 * Both inflate overloads inflate R.layout.activity_teach_video and pass its root to bind. bind
 * resolves the back button, then the text views in numeric order, and calls the private
 * constructor only when all seven exist. Any instance thus has every view present, and a layout
 * missing one throws naming the first absent id.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class ActivityTeachVideoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton backBtn;

  /**
   * The six text views share one type and differ only by number. Each field is bound to the id
   * with the same digit, text1_tv to text6_tv.
   */
  @NonNull
  public final TextView text1Tv;

  @NonNull
  public final TextView text2Tv;

  @NonNull
  public final TextView text3Tv;

  @NonNull
  public final TextView text4Tv;

  @NonNull
  public final TextView text5Tv;

  @NonNull
  public final TextView text6Tv;

  private ActivityTeachVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton backBtn, @NonNull TextView text1Tv, @NonNull TextView text2Tv,
      @NonNull TextView text3Tv, @NonNull TextView text4Tv, @NonNull TextView text5Tv,
      @NonNull TextView text6Tv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.text1Tv = text1Tv;
    this.text2Tv = text2Tv;
    this.text3Tv = text3Tv;
    this.text4Tv = text4Tv;
    this.text5Tv = text5Tv;
    this.text6Tv = text6Tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeachVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without layout parameters and skips
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeachVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root rather than parent. Attaching, when
    // requested, is done separately on the next lines.
    View root = inflater.inflate(R.layout.activity_teach_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeachVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The numeric order of these lookups fixes which id is reported first. If text3_tv and
      // text5_tv were both absent, only text3_tv would be named.
      id = R.id.text1_tv;
      TextView text1Tv = ViewBindings.findChildViewById(rootView, id);
      if (text1Tv == null) {
        break missingId;
      }

      id = R.id.text2_tv;
      TextView text2Tv = ViewBindings.findChildViewById(rootView, id);
      if (text2Tv == null) {
        break missingId;
      }

      id = R.id.text3_tv;
      TextView text3Tv = ViewBindings.findChildViewById(rootView, id);
      if (text3Tv == null) {
        break missingId;
      }

      id = R.id.text4_tv;
      TextView text4Tv = ViewBindings.findChildViewById(rootView, id);
      if (text4Tv == null) {
        break missingId;
      }

      id = R.id.text5_tv;
      TextView text5Tv = ViewBindings.findChildViewById(rootView, id);
      if (text5Tv == null) {
        break missingId;
      }

      id = R.id.text6_tv;
      TextView text6Tv = ViewBindings.findChildViewById(rootView, id);
      if (text6Tv == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after every lookup. A wrong root type therefore surfaces as
      // ClassCastException only when all children are present.
      return new ActivityTeachVideoBinding((RelativeLayout) rootView, backBtn, text1Tv, text2Tv,
          text3Tv, text4Tv, text5Tv, text6Tv);
    }
    // id holds whichever lookup failed. For example, a tree without text6_tv gets this far after
    // six successful lookups, and the message names text6_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
