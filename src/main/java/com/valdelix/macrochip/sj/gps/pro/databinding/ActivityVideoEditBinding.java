/*
 * Wraps the video editing layout: back, clipping and reselect buttons, a position text and a hint
 * text, the app's VideoEditView, a RecyclerView and a VideoView. Both inflate overloads inflate
 * R.layout.activity_video_edit and pass its root to bind. bind resolves eight children by id in a
 * fixed order, and the private constructor runs only when every lookup succeeds. An instance
 * therefore always carries all eight views, and callers can wire the player, the list and the
 * progress view without null checks.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.VideoEditView;

public final class ActivityVideoEditBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final CustomButton clippingBtn;

  @NonNull
  public final TextView currentPositionTv;

  /**
   * editProgressView is typed as the app's VideoEditView, so a different view class under
   * edit_progress_view fails at bind time rather than later.
   */
  @NonNull
  public final VideoEditView editProgressView;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final CustomButton reselectBtn;

  /**
   * videoRv is only the RecyclerView itself; no adapter or layout manager is set here, so the
   * caller must supply both.
   */
  @NonNull
  public final RecyclerView videoRv;

  @NonNull
  public final VideoView videoVv;

  private ActivityVideoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton backBtn, @NonNull CustomButton clippingBtn,
      @NonNull TextView currentPositionTv, @NonNull VideoEditView editProgressView,
      @NonNull TextView hintTv, @NonNull CustomButton reselectBtn, @NonNull RecyclerView videoRv,
      @NonNull VideoView videoVv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clippingBtn = clippingBtn;
    this.currentPositionTv = currentPositionTv;
    this.editProgressView = editProgressView;
    this.hintTv = hintTv;
    this.reselectBtn = reselectBtn;
    this.videoRv = videoRv;
    this.videoVv = videoVv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes produce no layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, not parent, which is what
    // bind must search. Attaching is done by hand just below when asked.
    View root = inflater.inflate(R.layout.activity_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The three CustomButton lookups share one type, so each field is tied to its id only by
      // these assignments, not by type.
      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clipping_btn;
      CustomButton clippingBtn = ViewBindings.findChildViewById(rootView, id);
      if (clippingBtn == null) {
        break missingId;
      }

      id = R.id.current_position_tv;
      TextView currentPositionTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionTv == null) {
        break missingId;
      }

      id = R.id.edit_progress_view;
      VideoEditView editProgressView = ViewBindings.findChildViewById(rootView, id);
      if (editProgressView == null) {
        break missingId;
      }

      id = R.id.hint_tv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.reselect_btn;
      CustomButton reselectBtn = ViewBindings.findChildViewById(rootView, id);
      if (reselectBtn == null) {
        break missingId;
      }

      id = R.id.video_rv;
      RecyclerView videoRv = ViewBindings.findChildViewById(rootView, id);
      if (videoRv == null) {
        break missingId;
      }

      id = R.id.video_vv;
      // videoVv is the last lookup, so its absence is reported only when all seven earlier
      // children exist.
      VideoView videoVv = ViewBindings.findChildViewById(rootView, id);
      if (videoVv == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all lookups. A root of another class therefore
      // throws ClassCastException, not the missing-view error.
      return new ActivityVideoEditBinding((ConstraintLayout) rootView, backBtn, clippingBtn,
          currentPositionTv, editProgressView, hintTv, reselectBtn, videoRv, videoVv);
    }
    // id names the first lookup that failed. For example, a tree without hint_tv reaches here
    // after back_btn through edit_progress_view were found, and the message names hint_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
