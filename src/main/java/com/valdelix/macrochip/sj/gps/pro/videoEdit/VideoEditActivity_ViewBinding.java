/*
 * Binds the views of VideoEditActivity's layout (activity_video_edit) to the activity's fields and
 * sends taps on the back, clip and reselect buttons to its onClick, which tells them apart by id.
 * A missing id or a view of another type fails at bind time, naming the field. unbind clears the
 * fields and listeners, once.
 */
package com.valdelix.macrochip.sj.gps.pro.videoEdit;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;
import com.valdelix.macrochip.sj.gps.pro.view.VideoEditView;

/**
 * Implements Unbinder, so the holder of this object can later release every binding it made; the
 * constructor does all finding and casting at once.
 */
public class VideoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind knows the bindings were
   * already cleared.
   */
  private VideoEditActivity target;

  /**
   * The three clickable views are kept here as well as in the activity's fields, because unbind
   * nulls those fields before it removes the listeners.
   */
  private View viewBackBtn;

  private View viewClippingBtn;

  private View viewReselectBtn;

  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    // The decor view is the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if back_btn is not in the layout; the description text names both
    // the field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    // castView checks that the found view really is a CustomButton before it is stored.
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", CustomButton.class);
    viewBackBtn = view;
    // The debouncing wrapper can drop a tap that follows another one very quickly, so doClick is
    // not run for every raw tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clipping_btn, "field 'clippingBtn' and method 'onClick'");
    target.clippingBtn = Utils.castView(view, R.id.clipping_btn, "field 'clippingBtn'", CustomButton.class);
    viewClippingBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reselect_btn, "field 'reselectBtn' and method 'onClick'");
    target.reselectBtn = Utils.castView(view, R.id.reselect_btn, "field 'reselectBtn'", CustomButton.class);
    viewReselectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get no listener, so one call both finds and casts each one, and no view
    // is kept for unbind.
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'videoRv'", RecyclerView.class);
    target.videoVv = Utils.findRequiredViewAsType(source, R.id.video_vv, "field 'videoVv'", VideoView.class);
    target.editProgressView = Utils.findRequiredViewAsType(source, R.id.edit_progress_view, "field 'editProgressView'", VideoEditView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.currentPositionTv = Utils.findRequiredViewAsType(source, R.id.current_position_tv, "field 'currentPositionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields be cleared through it after this.target is nulled.
    VideoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.clippingBtn = null;
    target.reselectBtn = null;
    target.videoRv = null;
    target.videoVv = null;
    target.editProgressView = null;
    target.hintTv = null;
    target.currentPositionTv = null;

    // Taking off the listeners drops the anonymous classes, which hold the target activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewClippingBtn.setOnClickListener(null);
    viewClippingBtn = null;
    viewReselectBtn.setOnClickListener(null);
    viewReselectBtn = null;
  }
}
