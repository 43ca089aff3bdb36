/*
 * Wraps the views of the activity_control_sj layout so callers reach each child through a typed
 * final field instead of searching for it themselves. Callers start at inflate, which inflates the
 * layout, optionally adds it to a parent, and hands the root to bind. bind can also be called
 * directly on a view tree that was already inflated. bind resolves every child id in a fixed order
 * and then either builds the binding through the private constructor or throws, naming the first
 * id it could not find. Once built, the binding holds only references and does no further lookups,
 * so it stays tied to that one view tree.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.view.CameraButton;
import com.sj.baselibrary.view.DroneAngleView;
import com.sj.baselibrary.view.PhotoAnimView;
import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.VoltageSeekBar;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

/**
 * Implements ViewBinding, so generic code can ask any binding for its root view; every public
 * field below is a descendant of that root, found by bind.
 */
public final class ActivityControlSjBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts its argument to RelativeLayout, so a layout whose
   * root is another type fails there with a ClassCastException rather than with the missing-view
   * error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching R.id entry; all are
   * non-null because bind throws before construction if any lookup returns null, and all are
   * final, so the references never change afterwards.
   */
  @NonNull
  public final CustomButton albumBtn;

  @NonNull
  public final DroneAngleView angleView;

  @NonNull
  public final CustomButton audioBtn;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final CustomButton btnCameraMode;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView distanceUnitTv;

  @NonNull
  public final CustomButton functionBtn;

  @NonNull
  public final CustomButton goHomeBtn;

  @NonNull
  public final TextView gpsNumberTv;

  @NonNull
  public final ImageView gpsStatusIv;

  @NonNull
  public final TextView handCountDownTv;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final TextView heightUnitTv;

  @NonNull
  public final TextView horizontalSpeedTv;

  @NonNull
  public final TextView horizontalSpeedUnitTv;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivPlusSign;

  @NonNull
  public final ImageView ivWell;

  @NonNull
  public final LinearLayout layoutMagnetic;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final ImageView magneticIv;

  @NonNull
  public final TextView magneticTv;

  @NonNull
  public final ImageView more;

  @NonNull
  public final PhotoAnimView photoAnimView;

  @NonNull
  public final TextView photoReceiveTv;

  @NonNull
  public final TextView planeAlertTv;

  @NonNull
  public final ImageView planeVoltageIv;

  @NonNull
  public final TextView planeVoltageTv;

  @NonNull
  public final CustomButton ptzBtn;

  @NonNull
  public final CustomButton ptzDownBtn;

  @NonNull
  public final LinearLayout ptzLayout;

  @NonNull
  public final VerticalSeekBar ptzSeekBar;

  @NonNull
  public final CustomButton ptzUpBtn;

  @NonNull
  public final ImageView remoteControlIv;

  @NonNull
  public final TextView remoteControlTv;

  @NonNull
  public final LinearLayout sdStreamLayout;

  @NonNull
  public final TextView sdStreamTv;

  @NonNull
  public final ImageButton showAngleBtn;

  @NonNull
  public final CameraButton shutBtn;

  @NonNull
  public final CustomButton steeringDownBtn;

  @NonNull
  public final LinearLayout steeringLayout;

  @NonNull
  public final CustomButton steeringUpBtn;

  @NonNull
  public final TextView streamTv;

  @NonNull
  public final CustomButton toFlyBtn;

  /**
   * A nested layout bound like any leaf view; its own children can also appear as fields here,
   * since the lookups search the whole tree below the root and not only its direct children.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTof;

  @NonNull
  public final TextView verticalSpeedTv;

  @NonNull
  public final TextView verticalSpeedUnitTv;

  @NonNull
  public final Chronometer videoTimeChronometer;

  @NonNull
  public final VoltageSeekBar voltageSeekBar;

  @NonNull
  public final ImageButton windowsBtn;

  /**
   * Private so that bind is the only way to obtain an instance, which keeps the non-null guarantee
   * on every field; the parameters follow the same order as the lookups and as the argument list
   * at the end of bind, so adding a view means changing all three places together.
   */
  private ActivityControlSjBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton albumBtn,
      @NonNull DroneAngleView angleView, @NonNull CustomButton audioBtn,
      @NonNull CustomButton backBtn, @NonNull CustomButton btnCameraMode,
      @NonNull TextView distanceTv, @NonNull TextView distanceUnitTv,
      @NonNull CustomButton functionBtn, @NonNull CustomButton goHomeBtn,
      @NonNull TextView gpsNumberTv, @NonNull ImageView gpsStatusIv,
      @NonNull TextView handCountDownTv, @NonNull TextView heightTv,
      @NonNull TextView heightUnitTv, @NonNull TextView horizontalSpeedTv,
      @NonNull TextView horizontalSpeedUnitTv, @NonNull ImageView ivCross,
      @NonNull ImageView ivPlusSign, @NonNull ImageView ivWell,
      @NonNull LinearLayout layoutMagnetic, @NonNull LinearLayout layoutRight,
      @NonNull LinearLayout leftLayout, @NonNull ImageView magneticIv,
      @NonNull TextView magneticTv, @NonNull ImageView more, @NonNull PhotoAnimView photoAnimView,
      @NonNull TextView photoReceiveTv, @NonNull TextView planeAlertTv,
      @NonNull ImageView planeVoltageIv, @NonNull TextView planeVoltageTv,
      @NonNull CustomButton ptzBtn, @NonNull CustomButton ptzDownBtn,
      @NonNull LinearLayout ptzLayout, @NonNull VerticalSeekBar ptzSeekBar,
      @NonNull CustomButton ptzUpBtn, @NonNull ImageView remoteControlIv,
      @NonNull TextView remoteControlTv, @NonNull LinearLayout sdStreamLayout,
      @NonNull TextView sdStreamTv, @NonNull ImageButton showAngleBtn,
      @NonNull CameraButton shutBtn, @NonNull CustomButton steeringDownBtn,
      @NonNull LinearLayout steeringLayout, @NonNull CustomButton steeringUpBtn,
      @NonNull TextView streamTv, @NonNull CustomButton toFlyBtn,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvTof,
      @NonNull TextView verticalSpeedTv, @NonNull TextView verticalSpeedUnitTv,
      @NonNull Chronometer videoTimeChronometer, @NonNull VoltageSeekBar voltageSeekBar,
      @NonNull ImageButton windowsBtn) {
    // Plain reference copies; no view is created or modified here.
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.angleView = angleView;
    this.audioBtn = audioBtn;
    this.backBtn = backBtn;
    this.btnCameraMode = btnCameraMode;
    this.distanceTv = distanceTv;
    this.distanceUnitTv = distanceUnitTv;
    this.functionBtn = functionBtn;
    this.goHomeBtn = goHomeBtn;
    this.gpsNumberTv = gpsNumberTv;
    this.gpsStatusIv = gpsStatusIv;
    this.handCountDownTv = handCountDownTv;
    this.heightTv = heightTv;
    this.heightUnitTv = heightUnitTv;
    this.horizontalSpeedTv = horizontalSpeedTv;
    this.horizontalSpeedUnitTv = horizontalSpeedUnitTv;
    this.ivCross = ivCross;
    this.ivPlusSign = ivPlusSign;
    this.ivWell = ivWell;
    this.layoutMagnetic = layoutMagnetic;
    this.layoutRight = layoutRight;
    this.leftLayout = leftLayout;
    this.magneticIv = magneticIv;
    this.magneticTv = magneticTv;
    this.more = more;
    this.photoAnimView = photoAnimView;
    this.photoReceiveTv = photoReceiveTv;
    this.planeAlertTv = planeAlertTv;
    this.planeVoltageIv = planeVoltageIv;
    this.planeVoltageTv = planeVoltageTv;
    this.ptzBtn = ptzBtn;
    this.ptzDownBtn = ptzDownBtn;
    this.ptzLayout = ptzLayout;
    this.ptzSeekBar = ptzSeekBar;
    this.ptzUpBtn = ptzUpBtn;
    this.remoteControlIv = remoteControlIv;
    this.remoteControlTv = remoteControlTv;
    this.sdStreamLayout = sdStreamLayout;
    this.sdStreamTv = sdStreamTv;
    this.showAngleBtn = showAngleBtn;
    this.shutBtn = shutBtn;
    this.steeringDownBtn = steeringDownBtn;
    this.steeringLayout = steeringLayout;
    this.steeringUpBtn = steeringUpBtn;
    this.streamTv = streamTv;
    this.toFlyBtn = toFlyBtn;
    this.topLayout = topLayout;
    this.tvTof = tvTof;
    this.verticalSpeedTv = verticalSpeedTv;
    this.verticalSpeedUnitTv = verticalSpeedUnitTv;
    this.videoTimeChronometer = videoTimeChronometer;
    this.voltageSeekBar = voltageSeekBar;
    this.windowsBtn = windowsBtn;
  }

  /**
   * Returns the same root passed to bind, typed as RelativeLayout rather than View so callers need
   * no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout parameters have no parent to be resolved
   * against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityControlSjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters suited to it; attachToParent only
   * decides whether the root is added afterwards, and true with a null parent fails at addView
   * with a NullPointerException.
   */
  @NonNull
  public static ActivityControlSjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the returned view is the layout root itself and not
    // the parent, which is the view bind must search under.
    View root = inflater.inflate(R.layout.activity_control_sj, parent, false);
    if (attachToParent) {
      // Adds the root here with the layout parameters the inflater built from parent, so it is
      // placed in parent while root still refers to the layout and not to parent.
      parent.addView(root);
    }
    // Lookups behave the same whether or not the root was attached, since they search only below
    // root.
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, including one inflated elsewhere; the result
   * only references the views, so two bindings over the same root share the same children.
   */
  @NonNull
  public static ActivityControlSjBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A labelled block replaces one exception per lookup: any failed lookup breaks out with id
    // still holding the resource that was missing, and control falls to the error code after the
    // block, while full success returns from inside it.
    missingId: {
      // id is set before each lookup so that a break always reports the lookup that just failed,
      // not an earlier one.
      id = R.id.album_btn;
      // findChildViewById searches the descendants of rootView, not rootView itself; its generic
      // result is cast by this assignment, so a child of the wrong class throws ClassCastException
      // here instead of returning null.
      CustomButton albumBtn = ViewBindings.findChildViewById(rootView, id);
      if (albumBtn == null) {
        break missingId;
      }

      // Lookups stop at the first failure: if album_btn exists but angle_view does not, id ends as
      // R.id.angle_view and none of the later views are searched.
      id = R.id.angle_view;
      DroneAngleView angleView = ViewBindings.findChildViewById(rootView, id);
      if (angleView == null) {
        break missingId;
      }

      id = R.id.audio_btn;
      CustomButton audioBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_camera_mode;
      CustomButton btnCameraMode = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraMode == null) {
        break missingId;
      }

      id = R.id.distance_tv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.distance_unit_tv;
      TextView distanceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitTv == null) {
        break missingId;
      }

      id = R.id.function_btn;
      CustomButton functionBtn = ViewBindings.findChildViewById(rootView, id);
      if (functionBtn == null) {
        break missingId;
      }

      id = R.id.go_home_btn;
      CustomButton goHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (goHomeBtn == null) {
        break missingId;
      }

      id = R.id.gps_number_tv;
      TextView gpsNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (gpsNumberTv == null) {
        break missingId;
      }

      id = R.id.gps_status_iv;
      ImageView gpsStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatusIv == null) {
        break missingId;
      }

      id = R.id.hand_count_down_tv;
      TextView handCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (handCountDownTv == null) {
        break missingId;
      }

      id = R.id.height_tv;
      TextView heightTv = ViewBindings.findChildViewById(rootView, id);
      if (heightTv == null) {
        break missingId;
      }

      id = R.id.height_unit_tv;
      TextView heightUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (heightUnitTv == null) {
        break missingId;
      }

      id = R.id.horizontal_speed_tv;
      TextView horizontalSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpeedTv == null) {
        break missingId;
      }

      id = R.id.horizontal_speed_unit_tv;
      TextView horizontalSpeedUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpeedUnitTv == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.iv_plus_sign;
      ImageView ivPlusSign = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusSign == null) {
        break missingId;
      }

      id = R.id.iv_well;
      ImageView ivWell = ViewBindings.findChildViewById(rootView, id);
      if (ivWell == null) {
        break missingId;
      }

      // Layouts are looked up the same way as leaf views; each lookup is a separate search from
      // the root, so the cost grows with the number of ids times the size of the tree.
      id = R.id.layout_magnetic;
      LinearLayout layoutMagnetic = ViewBindings.findChildViewById(rootView, id);
      if (layoutMagnetic == null) {
        break missingId;
      }

      id = R.id.layout_right;
      LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.magnetic_iv;
      ImageView magneticIv = ViewBindings.findChildViewById(rootView, id);
      if (magneticIv == null) {
        break missingId;
      }

      id = R.id.magnetic_tv;
      TextView magneticTv = ViewBindings.findChildViewById(rootView, id);
      if (magneticTv == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.photo_anim_view;
      PhotoAnimView photoAnimView = ViewBindings.findChildViewById(rootView, id);
      if (photoAnimView == null) {
        break missingId;
      }

      id = R.id.photo_receive_tv;
      TextView photoReceiveTv = ViewBindings.findChildViewById(rootView, id);
      if (photoReceiveTv == null) {
        break missingId;
      }

      id = R.id.plane_alert_tv;
      TextView planeAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (planeAlertTv == null) {
        break missingId;
      }

      id = R.id.plane_voltage_iv;
      ImageView planeVoltageIv = ViewBindings.findChildViewById(rootView, id);
      if (planeVoltageIv == null) {
        break missingId;
      }

      id = R.id.plane_voltage_tv;
      TextView planeVoltageTv = ViewBindings.findChildViewById(rootView, id);
      if (planeVoltageTv == null) {
        break missingId;
      }

      id = R.id.ptz_btn;
      CustomButton ptzBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzBtn == null) {
        break missingId;
      }

      id = R.id.ptz_down_btn;
      CustomButton ptzDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzDownBtn == null) {
        break missingId;
      }

      id = R.id.ptz_layout;
      LinearLayout ptzLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzLayout == null) {
        break missingId;
      }

      // Widget classes from other packages go through the same typed lookup; the view declared in
      // the layout must be a VerticalSeekBar or a subclass of it for the cast to pass.
      id = R.id.ptz_seek_bar;
      VerticalSeekBar ptzSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (ptzSeekBar == null) {
        break missingId;
      }

      id = R.id.ptz_up_btn;
      CustomButton ptzUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzUpBtn == null) {
        break missingId;
      }

      id = R.id.remote_control_iv;
      ImageView remoteControlIv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlIv == null) {
        break missingId;
      }

      id = R.id.remote_control_tv;
      TextView remoteControlTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlTv == null) {
        break missingId;
      }

      id = R.id.sd_stream_layout;
      LinearLayout sdStreamLayout = ViewBindings.findChildViewById(rootView, id);
      if (sdStreamLayout == null) {
        break missingId;
      }

      id = R.id.sd_stream_tv;
      TextView sdStreamTv = ViewBindings.findChildViewById(rootView, id);
      if (sdStreamTv == null) {
        break missingId;
      }

      id = R.id.show_angle_btn;
      ImageButton showAngleBtn = ViewBindings.findChildViewById(rootView, id);
      if (showAngleBtn == null) {
        break missingId;
      }

      id = R.id.shut_btn;
      CameraButton shutBtn = ViewBindings.findChildViewById(rootView, id);
      if (shutBtn == null) {
        break missingId;
      }

      id = R.id.steering_down_btn;
      CustomButton steeringDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (steeringDownBtn == null) {
        break missingId;
      }

      id = R.id.steering_layout;
      LinearLayout steeringLayout = ViewBindings.findChildViewById(rootView, id);
      if (steeringLayout == null) {
        break missingId;
      }

      id = R.id.steering_up_btn;
      CustomButton steeringUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (steeringUpBtn == null) {
        break missingId;
      }

      id = R.id.stream_tv;
      TextView streamTv = ViewBindings.findChildViewById(rootView, id);
      if (streamTv == null) {
        break missingId;
      }

      id = R.id.to_fly_btn;
      CustomButton toFlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (toFlyBtn == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_tof;
      TextView tvTof = ViewBindings.findChildViewById(rootView, id);
      if (tvTof == null) {
        break missingId;
      }

      id = R.id.vertical_speed_tv;
      TextView verticalSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (verticalSpeedTv == null) {
        break missingId;
      }

      id = R.id.vertical_speed_unit_tv;
      TextView verticalSpeedUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (verticalSpeedUnitTv == null) {
        break missingId;
      }

      id = R.id.video_time_chronometer;
      Chronometer videoTimeChronometer = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeChronometer == null) {
        break missingId;
      }

      id = R.id.voltage_seek_bar;
      VoltageSeekBar voltageSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (voltageSeekBar == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every required id was found.
      id = R.id.windows_btn;
      ImageButton windowsBtn = ViewBindings.findChildViewById(rootView, id);
      if (windowsBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; the arguments must stay in the
      // constructor's parameter order, because many share a type, and a swap between two TextViews
      // would still compile and bind the wrong views.
      return new ActivityControlSjBinding((RelativeLayout) rootView, albumBtn, angleView, audioBtn,
          backBtn, btnCameraMode, distanceTv, distanceUnitTv, functionBtn, goHomeBtn, gpsNumberTv,
          gpsStatusIv, handCountDownTv, heightTv, heightUnitTv, horizontalSpeedTv,
          horizontalSpeedUnitTv, ivCross, ivPlusSign, ivWell, layoutMagnetic, layoutRight,
          leftLayout, magneticIv, magneticTv, more, photoAnimView, photoReceiveTv, planeAlertTv,
          planeVoltageIv, planeVoltageTv, ptzBtn, ptzDownBtn, ptzLayout, ptzSeekBar, ptzUpBtn,
          remoteControlIv, remoteControlTv, sdStreamLayout, sdStreamTv, showAngleBtn, shutBtn,
          steeringDownBtn, steeringLayout, steeringUpBtn, streamTv, toFlyBtn, topLayout, tvTof,
          verticalSpeedTv, verticalSpeedUnitTv, videoTimeChronometer, voltageSeekBar, windowsBtn);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, for example one ending in id/windows_btn, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException whichever view is missing; no binding is partly built, since
    // the constructor was never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
