/*
 * Wraps the activity_record_detail layout, exposing its root LinearLayout and twenty-five required
 * child views as final fields: CustomButtons, ImageViews, TextViews, RelativeLayouts, a SeekBar
 * and a Custom2MapView. Callers either call inflate, which creates the tree and hands it to bind,
 * or call bind on a tree they already have. bind resolves each ID in the order the fields are
 * declared and passes the results to the private constructor, so any instance holds every view. A
 * single missing ID aborts the whole binding with an exception naming it.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.sj.baselibrary.view.Custom2MapView;
import com.valdelix.baselibrary.widgets.CustomButton;

public final class ActivityRecordDetailBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final ImageView downTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView fontIv;

  @NonNull
  public final CustomButton fullscreenBtn;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final TextView horizontalSpeedTv;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final RelativeLayout leftRockerLayout;

  @NonNull
  public final ImageView leftRotateIv;

  @NonNull
  public final Custom2MapView mapView;

  @NonNull
  public final CustomButton playBtn;

  @NonNull
  public final CustomButton playSpeedBtn;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final RelativeLayout rightRockerLayout;

  @NonNull
  public final ImageView rightRotateIv;

  @NonNull
  public final CustomButton shareBtn;

  @NonNull
  public final TextView sumDistanceTv;

  @NonNull
  public final CustomButton telecontrolBtn;

  @NonNull
  public final ImageView upTv;

  @NonNull
  public final TextView verticalSpeedTv;

  /**
   * Only bind calls this, after all lookups have succeeded. Parameters follow the fields' order,
   * which is alphabetical by ID. With eight ImageView, six TextView and six CustomButton
   * parameters, swapping two of one type still compiles and silently binds the wrong view, so the
   * call in bind must stay aligned with this list.
   */
  private ActivityRecordDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton backBtn, @NonNull ImageView backIv, @NonNull TextView distanceTv,
      @NonNull ImageView downTv, @NonNull TextView durationTv, @NonNull ImageView fontIv,
      @NonNull CustomButton fullscreenBtn, @NonNull TextView heightTv,
      @NonNull TextView horizontalSpeedTv, @NonNull RelativeLayout infoLayout,
      @NonNull ImageView leftIv, @NonNull RelativeLayout leftRockerLayout,
      @NonNull ImageView leftRotateIv, @NonNull Custom2MapView mapView,
      @NonNull CustomButton playBtn, @NonNull CustomButton playSpeedBtn,
      @NonNull SeekBar progressBar, @NonNull ImageView rightIv,
      @NonNull RelativeLayout rightRockerLayout, @NonNull ImageView rightRotateIv,
      @NonNull CustomButton shareBtn, @NonNull TextView sumDistanceTv,
      @NonNull CustomButton telecontrolBtn, @NonNull ImageView upTv,
      @NonNull TextView verticalSpeedTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backIv = backIv;
    this.distanceTv = distanceTv;
    this.downTv = downTv;
    this.durationTv = durationTv;
    this.fontIv = fontIv;
    this.fullscreenBtn = fullscreenBtn;
    this.heightTv = heightTv;
    this.horizontalSpeedTv = horizontalSpeedTv;
    this.infoLayout = infoLayout;
    this.leftIv = leftIv;
    this.leftRockerLayout = leftRockerLayout;
    this.leftRotateIv = leftRotateIv;
    this.mapView = mapView;
    this.playBtn = playBtn;
    this.playSpeedBtn = playSpeedBtn;
    this.progressBar = progressBar;
    this.rightIv = rightIv;
    this.rightRockerLayout = rightRockerLayout;
    this.rightRotateIv = rightRotateIv;
    this.shareBtn = shareBtn;
    this.sumDistanceTv = sumDistanceTv;
    this.telecontrolBtn = telecontrolBtn;
    this.upTv = upTv;
    this.verticalSpeedTv = verticalSpeedTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument overload with a null parent and no attaching, so the
    // returned root has no layout parameters generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; when a parent is given, it still builds layout
    // parameters for that parent type. Attaching happens in the next step instead, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRecordDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup and left unchanged on a break, so after the block it
    // names the first failure. For example, if font_iv and map_view are both absent, the check for
    // font_iv fails first, the exception names font_iv, and later IDs are never looked up.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById is generic, so this assignment casts the result to CustomButton. A view
      // of another class under back_btn throws ClassCastException here instead of the missing-view
      // exception below.
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.distance_tv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.down_tv;
      ImageView downTv = ViewBindings.findChildViewById(rootView, id);
      if (downTv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.font_iv;
      ImageView fontIv = ViewBindings.findChildViewById(rootView, id);
      if (fontIv == null) {
        break missingId;
      }

      id = R.id.fullscreen_btn;
      CustomButton fullscreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenBtn == null) {
        break missingId;
      }

      id = R.id.height_tv;
      TextView heightTv = ViewBindings.findChildViewById(rootView, id);
      if (heightTv == null) {
        break missingId;
      }

      id = R.id.horizontal_speed_tv;
      TextView horizontalSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpeedTv == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.left_iv;
      ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIv == null) {
        break missingId;
      }

      id = R.id.left_rocker_layout;
      RelativeLayout leftRockerLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftRockerLayout == null) {
        break missingId;
      }

      id = R.id.left_rotate_iv;
      ImageView leftRotateIv = ViewBindings.findChildViewById(rootView, id);
      if (leftRotateIv == null) {
        break missingId;
      }

      id = R.id.map_view;
      // Custom2MapView is looked up like the stock widgets. Because it is fourteenth in order, a
      // missing map_view is reported only when the thirteen IDs before it have resolved.
      Custom2MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.play_btn;
      CustomButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_speed_btn;
      CustomButton playSpeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (playSpeedBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Declared as SeekBar, so progress_bar must be a SeekBar or a subclass of it in the layout.
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.right_rocker_layout;
      RelativeLayout rightRockerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightRockerLayout == null) {
        break missingId;
      }

      id = R.id.right_rotate_iv;
      ImageView rightRotateIv = ViewBindings.findChildViewById(rootView, id);
      if (rightRotateIv == null) {
        break missingId;
      }

      id = R.id.share_btn;
      CustomButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.sum_distance_tv;
      TextView sumDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (sumDistanceTv == null) {
        break missingId;
      }

      id = R.id.telecontrol_btn;
      CustomButton telecontrolBtn = ViewBindings.findChildViewById(rootView, id);
      if (telecontrolBtn == null) {
        break missingId;
      }

      id = R.id.up_tv;
      ImageView upTv = ViewBindings.findChildViewById(rootView, id);
      if (upTv == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-five IDs resolved.
      id = R.id.vertical_speed_tv;
      TextView verticalSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (verticalSpeedTv == null) {
        break missingId;
      }

      // The unchecked root cast throws ClassCastException if the layout's root is not a
      // LinearLayout. The argument order must match the constructor parameters exactly.
      return new ActivityRecordDetailBinding((LinearLayout) rootView, backBtn, backIv, distanceTv,
          downTv, durationTv, fontIv, fullscreenBtn, heightTv, horizontalSpeedTv, infoLayout,
          leftIv, leftRockerLayout, leftRotateIv, mapView, playBtn, playSpeedBtn, progressBar,
          rightIv, rightRockerLayout, rightRotateIv, shareBtn, sumDistanceTv, telecontrolBtn, upTv,
          verticalSpeedTv);
    }
    // Reached only by a break. id still holds the failed lookup, and getResourceName turns it into
    // the resource name carried in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
