/*
 * Connects the views of the activity's layout to fields on a ControlHyActivity and sends their
 * clicks to that activity's single onClick method. The constructor looks up each view under a root
 * view, casts it to the field's type, stores it on the activity and, for tappable views, attaches
 * a debouncing listener that forwards to target.onClick. Views that carry a listener are also kept
 * in this object's own view7f0a... fields so unbind can detach the listeners later. The first
 * group of lookups is required and fails at once if a view is missing; a later group uses plain
 * findViewById and simply skips absent views. One binding is built per activity instance, after
 * its layout is in place, and unbind must be called at most once.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.baselibrary.popup.SettingPopup;
import com.sj.baselibrary.view.CruiseTrimLayout;
import com.sj.baselibrary.view.DroneAttitudeView;
import com.sj.baselibrary.view.MyToFLineChartView;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.StarRiverView;
import com.sj.baselibrary.view.VerticalScaleView;
import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.VerticalSeekBar2;
import com.sj.baselibrary.view.VoltageSeekBar;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

/**
 * Implements butterknife's Unbinder, so its owner gets one unbind method that undoes everything
 * the constructor set up. The object keeps two kinds of state: the activity it writes into, and
 * the views it put listeners on.
 */
public class ControlHyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null as its
   * "already cleared" marker, so a second unbind can be detected.
   */
  private ControlHyActivity target;

  /**
   * Holds the btn_camera_mode view while its click listener is attached. The fields from here
   * through view7f0a00dc are always set by the constructor, because their lookups are required and
   * would throw before any field could stay null.
   */
  private View view7f0a009d;

  private View view7f0a03c6;

  private View view7f0a006f;

  private View view7f0a007c;

  private View view7f0a025f;

  private View view7f0a01b4;

  private View view7f0a01ac;

  private View view7f0a013c;

  private View view7f0a043b;

  private View view7f0a0461;

  private View view7f0a0338;

  private View view7f0a00a3;

  private View view7f0a00a2;

  private View view7f0a00be;

  private View view7f0a00bf;

  private View view7f0a00c1;

  private View view7f0a00a7;

  private View view7f0a00d0;

  private View view7f0a00ab;

  private View view7f0a00ba;

  private View view7f0a009a;

  private View view7f0a00af;

  private View view7f0a00aa;

  private View view7f0a00da;

  private View view7f0a00d9;

  private View view7f0a00d7;

  private View view7f0a00d4;

  private View view7f0a00db;

  private View view7f0a00d8;

  private View view7f0a00d1;

  private View view7f0a00d2;

  private View view7f0a00dc;

  /**
   * This field and the ones after it are filled only when findViewById finds the view in the
   * current layout, so each may stay null for the whole life of the binding and unbind checks them
   * before use.
   */
  private View view7f0a0318;

  private View view7f0a02c6;

  private View view7f0a02c2;

  private View view7f0a009f;

  private View view7f0a00a1;

  private View view7f0a00a0;

  private View view7f0a036f;

  private View view7f0a036d;

  private View view7f0a022a;

  private View view7f0a0226;

  private View view7f0a0224;

  private View view7f0a00d6;

  private View view7f0a0098;

  private View view7f0a021f;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs. Built earlier, the decor view holds none of the layout's views and the
   * first required lookup throws.
   */
  public ControlHyActivity_ViewBinding(ControlHyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all binding work in one pass: required views first, with or without a listener, then the
   * optional listener-only views. The target parameter is final because every anonymous listener
   * below captures it. If any required lookup or cast throws partway, the fields set before that
   * point stay set on the activity, and no Unbinder is returned to clear them.
   */
  public ControlHyActivity_ViewBinding(final ControlHyActivity target, View source) {
    this.target = target;

    // One local is reused for every view that needs a listener. Each use follows the same steps:
    // find the view, cast it into the activity's field, keep it in a view7f0a... field, then
    // attach the listener.
    View view;
    // findRequiredView throws IllegalStateException when no view with this id exists under source.
    // The quoted "field 'btnCameraMode'" text only labels the error message; the lookup itself
    // uses just the id.
    view = Utils.findRequiredView(source, R.id.btn_camera_mode, "field 'btnCameraMode'");
    // castView checks the found view against CustomButton.class and throws if the type doesn't
    // match. A layout change that swaps the widget class therefore fails here at startup, not
    // later at a use site.
    target.btnCameraMode = Utils.castView(view, R.id.btn_camera_mode, "field 'btnCameraMode'", CustomButton.class);
    // Keeping the reference here lets unbind reach the view even after the activity's own field
    // has been set to null.
    view7f0a009d = view;
    // DebouncingOnClickListener turns off one flag shared by all of its instances when a click
    // arrives, and a task posted to the main thread turns it back on. A second tap on this button
    // or any other bound button before that task runs is dropped, so a double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding forwards to the same onClick, and the view passed in is
        // the only thing that tells the sources apart. Any new clickable view bound here has to be
        // told apart by that argument inside onClick.
        target.onClick(p0);
      }
    });
    // Same four-step pattern as above. The buttons in this block (to_fly_btn, audio_btn) and the
    // later CustomButton views only differ by id, field and the type given to castView.
    view = Utils.findRequiredView(source, R.id.to_fly_btn, "field 'toFlyBtn'");
    target.toFlyBtn = Utils.castView(view, R.id.to_fly_btn, "field 'toFlyBtn'", CustomButton.class);
    view7f0a03c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_btn, "field 'audioBtn'");
    target.audioBtn = Utils.castView(view, R.id.audio_btn, "field 'audioBtn'", CustomButton.class);
    view7f0a006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used for views
    // that get no listener, so nothing is kept in a view7f0a... field for them and unbind only has
    // to null the activity's field.
    target.remoteControlVIv = Utils.findRequiredViewAsType(source, R.id.remote_control_iv, "field 'remoteControlVIv'", ImageView.class);
    target.remoteControlTv = Utils.findRequiredViewAsType(source, R.id.remote_control_tv, "field 'remoteControlTv'", TextView.class);
    target.gpsStatusIv = Utils.findRequiredViewAsType(source, R.id.gps_status_iv, "field 'gpsStatusIv'", ImageView.class);
    target.planeVoltageIv = Utils.findRequiredViewAsType(source, R.id.plane_voltage_iv, "field 'planeVoltageIv'", ImageView.class);
    target.planeVoltageTv = Utils.findRequiredViewAsType(source, R.id.plane_voltage_tv, "field 'planeVoltageTv'", TextView.class);
    target.tvPlaneVoltage = Utils.findRequiredViewAsType(source, R.id.tv_plane_voltage, "field 'tvPlaneVoltage'", TextView.class);
    target.planeAlertTv = Utils.findRequiredViewAsType(source, R.id.plane_alert_tv, "field 'planeAlertTv'", TextView.class);
    // back_btn is found after several listener-less views. The order of lookups has no effect on
    // the result, because each one reads only source and writes only its own field.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", CustomButton.class);
    view7f0a007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The "more" view is an ImageView, not a button, yet it still gets a click listener. Any view
    // type can be a tap target here as long as its id is known in onClick.
    view = Utils.findRequiredView(source, R.id.more, "field 'more'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    view7f0a025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // topLayout is bound only as a container reference. The activity uses it through its field,
    // and no clicks on it come through this binding.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_home_btn, "field 'goHomeBtn'");
    target.goHomeBtn = Utils.castView(view, R.id.go_home_btn, "field 'goHomeBtn'", CustomButton.class);
    view7f0a01b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_btn, "field 'functionBtn'");
    target.functionBtn = Utils.castView(view, R.id.function_btn, "field 'functionBtn'", CustomButton.class);
    view7f0a01ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    // distance_tv is a TextView that also takes taps. Its field and its view7f0a013c reference
    // point to the same object, so clearing one doesn't clear the other.
    view = Utils.findRequiredView(source, R.id.distance_tv, "field 'distanceTv'");
    target.distanceTv = Utils.castView(view, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    view7f0a013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.horizontalSpeedTv = Utils.findRequiredViewAsType(source, R.id.horizontal_speed_tv, "field 'horizontalSpeedTv'", TextView.class);
    // vertical_speed_tv follows the same pattern as distance_tv. horizontal_speed_tv, bound just
    // above, has no listener, so taps on it never reach onClick.
    view = Utils.findRequiredView(source, R.id.vertical_speed_tv, "field 'verticalSpeedTv'");
    target.verticalSpeedTv = Utils.castView(view, R.id.vertical_speed_tv, "field 'verticalSpeedTv'", TextView.class);
    view7f0a043b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoTimeChronometer = Utils.findRequiredViewAsType(source, R.id.video_time_chronometer, "field 'videoTimeChronometer'", Chronometer.class);
    // windows_btn is cast to a plain ImageButton, not CustomButton. Changing its layout tag to
    // another class would make this cast throw.
    view = Utils.findRequiredView(source, R.id.windows_btn, "field 'windowsBtn'");
    target.windowsBtn = Utils.castView(view, R.id.windows_btn, "field 'windowsBtn'", ImageButton.class);
    view7f0a0461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sdStreamLayout = Utils.findRequiredViewAsType(source, R.id.sd_stream_layout, "field 'sdStreamLayout'", LinearLayout.class);
    target.voltageSeekBar = Utils.findRequiredViewAsType(source, R.id.voltage_seek_bar, "field 'voltageSeekBar'", VoltageSeekBar.class);
    // ptz_btn is bound as a CustomButton but gets no listener here. Unlike the other CustomButton
    // fields, its clicks don't reach onClick through this binding.
    target.ptzBtn = Utils.findRequiredViewAsType(source, R.id.ptz_btn, "field 'ptzBtn'", CustomButton.class);
    // show_angle_btn is an ImageButton whose taps go to the shared onClick. Its view is kept so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.show_angle_btn, "field 'showAngleBtn'");
    target.showAngleBtn = Utils.castView(view, R.id.show_angle_btn, "field 'showAngleBtn'", ImageButton.class);
    view7f0a0338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.heightUnitTv = Utils.findRequiredViewAsType(source, R.id.height_unit_tv, "field 'heightUnitTv'", TextView.class);
    target.horizontalSpeedUnitTv = Utils.findRequiredViewAsType(source, R.id.horizontal_speed_unit_tv, "field 'horizontalSpeedUnitTv'", TextView.class);
    target.verticalSpeedUnitTv = Utils.findRequiredViewAsType(source, R.id.vertical_speed_unit_tv, "field 'verticalSpeedUnitTv'", TextView.class);
    // ptz_seek_bar and sb_ptz_speed both use the same custom VerticalSeekBar type.
    // vertical_seekbar below uses VerticalSeekBar2, so the two types must not be mixed up in the
    // layout.
    target.ptzSeekBar = Utils.findRequiredViewAsType(source, R.id.ptz_seek_bar, "field 'ptzSeekBar'", VerticalSeekBar.class);
    target.sbPtzSpeed = Utils.findRequiredViewAsType(source, R.id.sb_ptz_speed, "field 'sbPtzSpeed'", VerticalSeekBar.class);
    target.ptzLayout = Utils.findRequiredViewAsType(source, R.id.ptz_layout, "field 'ptzLayout'", LinearLayout.class);
    // The field name ptzLayoutSeelbar differs in spelling from its id ptz_layout_seekbar. Only the
    // id drives the lookup, so renaming the field means changing the activity and the quoted
    // label, not the id.
    target.ptzLayoutSeelbar = Utils.findRequiredViewAsType(source, R.id.ptz_layout_seekbar, "field 'ptzLayoutSeelbar'", LinearLayout.class);
    // The field verticalSeekbar2 is bound from the id vertical_seekbar. Its type,
    // VerticalSeekBar2, is what castView checks.
    target.verticalSeekbar2 = Utils.findRequiredViewAsType(source, R.id.vertical_seekbar, "field 'verticalSeekbar2'", VerticalSeekBar2.class);
    target.steeringLayout = Utils.findRequiredViewAsType(source, R.id.steering_layout, "field 'steeringLayout'", LinearLayout.class);
    target.gpsNumberTv = Utils.findRequiredViewAsType(source, R.id.gps_number_tv, "field 'gpsNumberTv'", TextView.class);
    target.tvPtzAngle = Utils.findRequiredViewAsType(source, R.id.tv_ptz_angle, "field 'tvPtzAngle'", TextView.class);
    target.magneticIv = Utils.findRequiredViewAsType(source, R.id.magnetic_iv, "field 'magneticIv'", ImageView.class);
    target.magneticTv = Utils.findRequiredViewAsType(source, R.id.magnetic_tv, "field 'magneticTv'", TextView.class);
    target.tvMag2 = Utils.findRequiredViewAsType(source, R.id.tv_mag2, "field 'tvMag2'", TextView.class);
    target.ivCross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'ivCross'", ImageView.class);
    target.ivWell = Utils.findRequiredViewAsType(source, R.id.iv_well, "field 'ivWell'", ImageView.class);
    target.ivPlusSign = Utils.findRequiredViewAsType(source, R.id.iv_plus_sign, "field 'ivPlusSign'", ImageView.class);
    // The settings popup is a view found in the layout like any other. Its lifetime is tied to
    // this binding, and unbind clears its field.
    target.popupSetting = Utils.findRequiredViewAsType(source, R.id.popup_setting, "field 'popupSetting'", SettingPopup.class);
    target.btnShoot = Utils.findRequiredViewAsType(source, R.id.btn_shoot, "field 'btnShoot'", ShootButton.class);
    // btn_camera_switch and btn_camera_popup are both CustomButton views whose taps go to the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.btn_camera_switch, "field 'btnCameraSwitch'");
    target.btnCameraSwitch = Utils.castView(view, R.id.btn_camera_switch, "field 'btnCameraSwitch'", CustomButton.class);
    view7f0a00a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera_popup, "field 'btnCameraPopup'");
    target.btnCameraPopup = Utils.castView(view, R.id.btn_camera_popup, "field 'btnCameraPopup'", CustomButton.class);
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right-side, photo and video containers are bound without listeners. The photo and video
    // option TextViews bound next each take their own clicks.
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", LinearLayout.class);
    // The photo and video option entries are TextViews, each with its own listener. This covers
    // single photo, photo_3, panorama, common, slow, delayed and night. onClick has to tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto'");
    target.btnPhoto = Utils.castView(view, R.id.btn_photo, "field 'btnPhoto'", TextView.class);
    view7f0a00be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_3, "field 'btnPhoto3'");
    target.btnPhoto3 = Utils.castView(view, R.id.btn_photo_3, "field 'btnPhoto3'", TextView.class);
    view7f0a00bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_panorama, "field 'btnPhotoPanorama'");
    target.btnPhotoPanorama = Utils.castView(view, R.id.btn_photo_panorama, "field 'btnPhotoPanorama'", TextView.class);
    view7f0a00c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common, "field 'btnCommon'");
    target.btnCommon = Utils.castView(view, R.id.btn_common, "field 'btnCommon'", TextView.class);
    view7f0a00a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_slow, "field 'btnSlow'");
    target.btnSlow = Utils.castView(view, R.id.btn_slow, "field 'btnSlow'", TextView.class);
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delayed, "field 'btnDelayed'");
    target.btnDelayed = Utils.castView(view, R.id.btn_delayed, "field 'btnDelayed'", TextView.class);
    view7f0a00ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_night, "field 'btnNight'");
    target.btnNight = Utils.castView(view, R.id.btn_night, "field 'btnNight'", TextView.class);
    view7f0a00ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_album is the last of the camera-area CustomButtons bound with a listener.
    view = Utils.findRequiredView(source, R.id.btn_album, "field 'btnAlbum'");
    target.btnAlbum = Utils.castView(view, R.id.btn_album, "field 'btnAlbum'", CustomButton.class);
    view7f0a009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field layoutWarning is bound from the id warning_layout, so the field name and id words
    // appear in a different order. Only the id matters for the lookup.
    target.layoutWarning = Utils.findRequiredViewAsType(source, R.id.warning_layout, "field 'layoutWarning'", LinearLayout.class);
    target.ivWarnMark = Utils.findRequiredViewAsType(source, R.id.iv_warn_mark, "field 'ivWarnMark'", ImageView.class);
    target.tvWarnMessage = Utils.findRequiredViewAsType(source, R.id.tv_warn_message, "field 'tvWarnMessage'", TextView.class);
    // The Wi-Fi channel, rc strength and ic temperature text views are display-only here and get
    // no listeners.
    target.tvWifiChannel = Utils.findRequiredViewAsType(source, R.id.tv_wifi_channel, "field 'tvWifiChannel'", TextView.class);
    target.tvRcStrength = Utils.findRequiredViewAsType(source, R.id.tv_rc_strength, "field 'tvRcStrength'", TextView.class);
    target.tvIcTemperature = Utils.findRequiredViewAsType(source, R.id.tv_ic_temperature, "field 'tvIcTemperature'", TextView.class);
    // btn_exit_goHome is a TextView acting as a button. Its id mixes case, and the lookup must
    // match it exactly.
    view = Utils.findRequiredView(source, R.id.btn_exit_goHome, "field 'btnExitGoHome'");
    target.btnExitGoHome = Utils.castView(view, R.id.btn_exit_goHome, "field 'btnExitGoHome'", TextView.class);
    view7f0a00af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_cruise gets a listener. tv_cruise just after it is bound only for display.
    view = Utils.findRequiredView(source, R.id.btn_cruise, "field 'btnCruise'");
    target.btnCruise = Utils.castView(view, R.id.btn_cruise, "field 'btnCruise'", CustomButton.class);
    view7f0a00aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCruise = Utils.findRequiredViewAsType(source, R.id.tv_cruise, "field 'tvCruise'", TextView.class);
    target.droneAttitudeView = Utils.findRequiredViewAsType(source, R.id.drone_attitude_view, "field 'droneAttitudeView'", DroneAttitudeView.class);
    target.mScaleZoomView = Utils.findRequiredViewAsType(source, R.id.scale_zoom_view, "field 'mScaleZoomView'", VerticalScaleView.class);
    target.layoutTrack = Utils.findRequiredViewAsType(source, R.id.layout_track, "field 'layoutTrack'", ConstraintLayout.class);
    // The target-tracking controls from here through btn_special_stop are all plain
    // android.widget.Button views. Each gets its own debounced listener and a kept reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_target_track, "field 'btnTargetTrack'");
    target.btnTargetTrack = Utils.castView(view, R.id.btn_target_track, "field 'btnTargetTrack'", Button.class);
    view7f0a00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_target_focus, "field 'btnTargetFocus'");
    target.btnTargetFocus = Utils.castView(view, R.id.btn_target_focus, "field 'btnTargetFocus'", Button.class);
    view7f0a00d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_target_accompany, "field 'btnTargetAccompany'");
    target.btnTargetAccompany = Utils.castView(view, R.id.btn_target_accompany, "field 'btnTargetAccompany'", Button.class);
    view7f0a00d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop_track, "field 'btnStopTrack'");
    target.btnStopTrack = Utils.castView(view, R.id.btn_stop_track, "field 'btnStopTrack'", Button.class);
    view7f0a00d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_target_track_go, "field 'btnTargetTrackGo'");
    target.btnTargetTrackGo = Utils.castView(view, R.id.btn_target_track_go, "field 'btnTargetTrackGo'", Button.class);
    view7f0a00db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_target_accompany_go, "field 'btnTargetAccompanyGo'");
    target.btnTargetAccompanyGo = Utils.castView(view, R.id.btn_target_accompany_go, "field 'btnTargetAccompanyGo'", Button.class);
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_special_go, "field 'btnSpecialGo'");
    target.btnSpecialGo = Utils.castView(view, R.id.btn_special_go, "field 'btnSpecialGo'", Button.class);
    view7f0a00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_special_stop, "field 'btnSpecialStop'");
    target.btnSpecialStop = Utils.castView(view, R.id.btn_special_stop, "field 'btnSpecialStop'", Button.class);
    view7f0a00d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The starRiverView field is bound from the id wave_progress_view. Its type is checked against
    // StarRiverView.
    target.starRiverView = Utils.findRequiredViewAsType(source, R.id.wave_progress_view, "field 'starRiverView'", StarRiverView.class);
    target.ivScreenshotsBitmap = Utils.findRequiredViewAsType(source, R.id.iv_screenshots_bitmap, "field 'ivScreenshotsBitmap'", ImageView.class);
    target.layout_track_pid = Utils.findRequiredViewAsType(source, R.id.layout_track_pid, "field 'layout_track_pid'", LinearLayout.class);
    target.tvYawP = Utils.findRequiredViewAsType(source, R.id.tv_yaw_p, "field 'tvYawP'", TextView.class);
    target.sbYawP = Utils.findRequiredViewAsType(source, R.id.sb_yaw_p, "field 'sbYawP'", SeekBar.class);
    target.tvYawI = Utils.findRequiredViewAsType(source, R.id.tv_yaw_i, "field 'tvYawI'", TextView.class);
    target.sbYawI = Utils.findRequiredViewAsType(source, R.id.sb_yaw_i, "field 'sbYawI'", SeekBar.class);
    target.tvYawD = Utils.findRequiredViewAsType(source, R.id.tv_yaw_d, "field 'tvYawD'", TextView.class);
    target.sbYawD = Utils.findRequiredViewAsType(source, R.id.sb_yaw_d, "field 'sbYawD'", SeekBar.class);
    target.tvTrackP = Utils.findRequiredViewAsType(source, R.id.tv_track_p, "field 'tvTrackP'", TextView.class);
    target.sbTrackP = Utils.findRequiredViewAsType(source, R.id.sb_track_p, "field 'sbTrackP'", SeekBar.class);
    target.tvTrackI = Utils.findRequiredViewAsType(source, R.id.tv_track_i, "field 'tvTrackI'", TextView.class);
    target.sbTrackI = Utils.findRequiredViewAsType(source, R.id.sb_track_i, "field 'sbTrackI'", SeekBar.class);
    target.tvTrackD = Utils.findRequiredViewAsType(source, R.id.tv_track_d, "field 'tvTrackD'", TextView.class);
    target.sbTrackD = Utils.findRequiredViewAsType(source, R.id.sb_track_d, "field 'sbTrackD'", SeekBar.class);
    target.tvParallelP = Utils.findRequiredViewAsType(source, R.id.tv_parallel_p, "field 'tvParallelP'", TextView.class);
    target.sbParallelP = Utils.findRequiredViewAsType(source, R.id.sb_parallel_p, "field 'sbParallelP'", SeekBar.class);
    target.tvParallelI = Utils.findRequiredViewAsType(source, R.id.tv_parallel_i, "field 'tvParallelI'", TextView.class);
    target.sbParallelI = Utils.findRequiredViewAsType(source, R.id.sb_parallel_i, "field 'sbParallelI'", SeekBar.class);
    target.tvParallelD = Utils.findRequiredViewAsType(source, R.id.tv_parallel_d, "field 'tvParallelD'", TextView.class);
    target.sbParallelD = Utils.findRequiredViewAsType(source, R.id.sb_parallel_d, "field 'sbParallelD'", SeekBar.class);
    // btn_track_pid_reset is a TextView bound without a listener. Its field name uses underscores,
    // unlike most fields here, and must be used that way in the activity.
    target.btn_track_pid_reset = Utils.findRequiredViewAsType(source, R.id.btn_track_pid_reset, "field 'btn_track_pid_reset'", TextView.class);
    // lineChartView is bound from the id lineView, the only camel-case id in the required lookups.
    // A layout rename must keep this id in step.
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineChartView'", MyToFLineChartView.class);
    // The cruise trim container and its three CruiseTrimLayout children (lr, fb, yaw) are bound as
    // plain references with no listeners.
    target.layoutCruiseTrim = Utils.findRequiredViewAsType(source, R.id.layout_cruise_trim, "field 'layoutCruiseTrim'", ConstraintLayout.class);
    target.trimCruiseLR = Utils.findRequiredViewAsType(source, R.id.trim_cruise_lr, "field 'trimCruiseLR'", CruiseTrimLayout.class);
    target.trimCruiseFB = Utils.findRequiredViewAsType(source, R.id.trim_cruise_fb, "field 'trimCruiseFB'", CruiseTrimLayout.class);
    target.trimCruiseYaw = Utils.findRequiredViewAsType(source, R.id.trim_cruise_yaw, "field 'trimCruiseYaw'", CruiseTrimLayout.class);
    // btn_test_osd is the last required view with a listener. After it, only listener-less text
    // views and containers are required.
    view = Utils.findRequiredView(source, R.id.btn_test_osd, "field 'btnTestOsd'");
    target.btnTestOsd = Utils.castView(view, R.id.btn_test_osd, "field 'btnTestOsd'", Button.class);
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tof, gyr, time, temp, stream, track, location and bat_vol text views are display-only.
    // Any of them missing from the layout makes the constructor throw here.
    target.tvTof = Utils.findRequiredViewAsType(source, R.id.tv_tof, "field 'tvTof'", TextView.class);
    target.tv_tof_raw = Utils.findRequiredViewAsType(source, R.id.tv_tof_raw, "field 'tv_tof_raw'", TextView.class);
    target.layout_gyr_test = Utils.findRequiredViewAsType(source, R.id.layout_gyr_test, "field 'layout_gyr_test'", LinearLayout.class);
    target.tv_gyr_info = Utils.findRequiredViewAsType(source, R.id.tv_gyr_info, "field 'tv_gyr_info'", TextView.class);
    target.tv_gyr_info2 = Utils.findRequiredViewAsType(source, R.id.tv_gyr_info2, "field 'tv_gyr_info2'", TextView.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_temp_info = Utils.findRequiredViewAsType(source, R.id.tv_temp_info, "field 'tv_temp_info'", TextView.class);
    target.tvStreamInfo = Utils.findRequiredViewAsType(source, R.id.tv_stream_info, "field 'tvStreamInfo'", TextView.class);
    target.tv_track_info = Utils.findRequiredViewAsType(source, R.id.tv_track_info, "field 'tv_track_info'", TextView.class);
    target.tv_location_info = Utils.findRequiredViewAsType(source, R.id.tv_location_info, "field 'tv_location_info'", TextView.class);
    target.tv_bat_vol_info = Utils.findRequiredViewAsType(source, R.id.tv_bat_vol_info, "field 'tv_bat_vol_info'", TextView.class);
    // From here on, lookups use plain findViewById, which returns null when the id isn't in the
    // layout. Missing views are skipped silently, and no activity field is written for these
    // views.
    view = source.findViewById(R.id.sd_stream_tv);
    // The null check is what makes these views optional. Without it, a layout without sd_stream_tv
    // would fail on setOnClickListener.
    if (view != null) {
      // The field is assigned only inside the check, so it stays null when the view is absent.
      // unbind depends on that null to skip it.
      view7f0a0318 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The ptz up/down and steering up/down buttons follow the same optional pattern. Their clicks
    // also go to the shared onClick, which must tolerate these sources never appearing.
    view = source.findViewById(R.id.ptz_up_btn);
    if (view != null) {
      view7f0a02c6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ptz_down_btn);
    if (view != null) {
      view7f0a02c2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The camera mode photo, video and time-lapse buttons are optional. Whether they exist depends
    // only on the layout that source holds.
    view = source.findViewById(R.id.btn_camera_mode_photo);
    if (view != null) {
      view7f0a009f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_camera_mode_video);
    if (view != null) {
      view7f0a00a1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_camera_mode_time_lapse_photography);
    if (view != null) {
      view7f0a00a0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.steering_up_btn);
    if (view != null) {
      view7f0a036f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.steering_down_btn);
    if (view != null) {
      view7f0a036d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The remote control, plane voltage, magnetic and gps containers are whole layouts made
    // clickable when present. A tap anywhere inside them that isn't taken by a child reaches
    // onClick with the container as its argument.
    view = source.findViewById(R.id.layout_remote_control);
    if (view != null) {
      view7f0a022a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.layout_plane_voltage);
    if (view != null) {
      view7f0a0226 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.layout_magnetic);
    if (view != null) {
      view7f0a0224 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The 4g switch and activate buttons are optional. Layouts without them produce no error and
    // no listener.
    view = source.findViewById(R.id.btn_switch_4g);
    if (view != null) {
      view7f0a00d6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_activate_4g);
    if (view != null) {
      view7f0a0098 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.layout_gps);
    if (view != null) {
      view7f0a021f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Undoes the constructor: clears the activity's fields, then detaches and drops every listener
   * this binding attached. It runs at most once per binding.
   */
  @Override
  public void unbind() {
    // Copies the field into a local first so the null check and all the writes below use the same
    // reference.
    ControlHyActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the work means the guard above trips on any later
    // call, even if an exception is thrown further down.
    this.target = null;

    // After this point the activity's view fields are null, so any activity code still running
    // that reads them, such as a late callback, gets null rather than a view.
    target.btnCameraMode = null;
    target.toFlyBtn = null;
    target.audioBtn = null;
    target.remoteControlVIv = null;
    target.remoteControlTv = null;
    target.gpsStatusIv = null;
    target.planeVoltageIv = null;
    target.planeVoltageTv = null;
    target.tvPlaneVoltage = null;
    target.planeAlertTv = null;
    target.backBtn = null;
    target.more = null;
    target.topLayout = null;
    target.goHomeBtn = null;
    target.functionBtn = null;
    target.leftLayout = null;
    target.heightTv = null;
    target.distanceTv = null;
    target.horizontalSpeedTv = null;
    target.verticalSpeedTv = null;
    target.videoTimeChronometer = null;
    target.windowsBtn = null;
    target.sdStreamLayout = null;
    target.voltageSeekBar = null;
    target.ptzBtn = null;
    target.showAngleBtn = null;
    target.distanceUnitTv = null;
    target.heightUnitTv = null;
    target.horizontalSpeedUnitTv = null;
    target.verticalSpeedUnitTv = null;
    target.ptzSeekBar = null;
    target.sbPtzSpeed = null;
    target.ptzLayout = null;
    target.ptzLayoutSeelbar = null;
    target.verticalSeekbar2 = null;
    target.steeringLayout = null;
    target.gpsNumberTv = null;
    target.tvPtzAngle = null;
    target.magneticIv = null;
    target.magneticTv = null;
    target.tvMag2 = null;
    target.ivCross = null;
    target.ivWell = null;
    target.ivPlusSign = null;
    target.popupSetting = null;
    target.btnShoot = null;
    target.btnCameraSwitch = null;
    target.btnCameraPopup = null;
    target.layoutRight = null;
    target.layoutPhoto = null;
    target.layoutVideo = null;
    target.btnPhoto = null;
    target.btnPhoto3 = null;
    target.btnPhotoPanorama = null;
    target.btnCommon = null;
    target.btnSlow = null;
    target.btnDelayed = null;
    target.btnNight = null;
    target.btnAlbum = null;
    target.layoutWarning = null;
    target.ivWarnMark = null;
    target.tvWarnMessage = null;
    target.tvWifiChannel = null;
    target.tvRcStrength = null;
    target.tvIcTemperature = null;
    target.btnExitGoHome = null;
    target.btnCruise = null;
    target.tvCruise = null;
    target.droneAttitudeView = null;
    target.mScaleZoomView = null;
    target.layoutTrack = null;
    target.btnTargetTrack = null;
    target.btnTargetFocus = null;
    target.btnTargetAccompany = null;
    target.btnStopTrack = null;
    target.btnTargetTrackGo = null;
    target.btnTargetAccompanyGo = null;
    target.btnSpecialGo = null;
    target.btnSpecialStop = null;
    target.starRiverView = null;
    target.ivScreenshotsBitmap = null;
    target.layout_track_pid = null;
    target.tvYawP = null;
    target.sbYawP = null;
    target.tvYawI = null;
    target.sbYawI = null;
    target.tvYawD = null;
    target.sbYawD = null;
    target.tvTrackP = null;
    target.sbTrackP = null;
    target.tvTrackI = null;
    target.sbTrackI = null;
    target.tvTrackD = null;
    target.sbTrackD = null;
    target.tvParallelP = null;
    target.sbParallelP = null;
    target.tvParallelI = null;
    target.sbParallelI = null;
    target.tvParallelD = null;
    target.sbParallelD = null;
    target.btn_track_pid_reset = null;
    target.lineChartView = null;
    target.layoutCruiseTrim = null;
    target.trimCruiseLR = null;
    target.trimCruiseFB = null;
    target.trimCruiseYaw = null;
    target.btnTestOsd = null;
    target.tvTof = null;
    target.tv_tof_raw = null;
    target.layout_gyr_test = null;
    target.tv_gyr_info = null;
    target.tv_gyr_info2 = null;
    target.tv_current_time = null;
    target.tv_temp_info = null;
    target.tvStreamInfo = null;
    target.tv_track_info = null;
    target.tv_location_info = null;
    target.tv_bat_vol_info = null;

    // No null checks are needed for this group. The constructor either set every one of these
    // fields or threw before returning.
    view7f0a009d.setOnClickListener(null);
    view7f0a009d = null;
    // Removing the listener matters because it holds the activity as target. A view that outlives
    // the activity would otherwise keep the activity reachable and could still call its onClick.
    view7f0a03c6.setOnClickListener(null);
    view7f0a03c6 = null;
    view7f0a006f.setOnClickListener(null);
    view7f0a006f = null;
    view7f0a007c.setOnClickListener(null);
    view7f0a007c = null;
    view7f0a025f.setOnClickListener(null);
    view7f0a025f = null;
    view7f0a01b4.setOnClickListener(null);
    view7f0a01b4 = null;
    view7f0a01ac.setOnClickListener(null);
    view7f0a01ac = null;
    view7f0a013c.setOnClickListener(null);
    view7f0a013c = null;
    view7f0a043b.setOnClickListener(null);
    view7f0a043b = null;
    view7f0a0461.setOnClickListener(null);
    view7f0a0461 = null;
    view7f0a0338.setOnClickListener(null);
    view7f0a0338 = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
    view7f0a00be.setOnClickListener(null);
    view7f0a00be = null;
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a00a7.setOnClickListener(null);
    view7f0a00a7 = null;
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
    // Each required view is detached, then its field is cleared, so this object keeps no view
    // references after unbind returns.
    view7f0a009a.setOnClickListener(null);
    view7f0a009a = null;
    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
    view7f0a00aa.setOnClickListener(null);
    view7f0a00aa = null;
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
    view7f0a00d9.setOnClickListener(null);
    view7f0a00d9 = null;
    view7f0a00d7.setOnClickListener(null);
    view7f0a00d7 = null;
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
    view7f0a00db.setOnClickListener(null);
    view7f0a00db = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
    view7f0a00d2.setOnClickListener(null);
    view7f0a00d2 = null;
    // view7f0a00dc is the last of the always-set fields. Everything after this point may be null.
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    // The optional views are checked one by one, because any of them may have been missing from
    // the layout at bind time.
    if (view7f0a0318 != null) {
      view7f0a0318.setOnClickListener(null);
      view7f0a0318 = null;
    }
    if (view7f0a02c6 != null) {
      view7f0a02c6.setOnClickListener(null);
      view7f0a02c6 = null;
    }
    if (view7f0a02c2 != null) {
      view7f0a02c2.setOnClickListener(null);
      view7f0a02c2 = null;
    }
    if (view7f0a009f != null) {
      view7f0a009f.setOnClickListener(null);
      view7f0a009f = null;
    }
    if (view7f0a00a1 != null) {
      view7f0a00a1.setOnClickListener(null);
      view7f0a00a1 = null;
    }
    if (view7f0a00a0 != null) {
      view7f0a00a0.setOnClickListener(null);
      view7f0a00a0 = null;
    }
    // The steering up/down fields follow the same rule. A layout that had only one of them leaves
    // the other null, and that one is skipped.
    if (view7f0a036f != null) {
      view7f0a036f.setOnClickListener(null);
      view7f0a036f = null;
    }
    if (view7f0a036d != null) {
      view7f0a036d.setOnClickListener(null);
      view7f0a036d = null;
    }
    // The clickable container fields are cleared the same way. The container views stay in the
    // layout, and only their listeners and this object's references are dropped.
    if (view7f0a022a != null) {
      view7f0a022a.setOnClickListener(null);
      view7f0a022a = null;
    }
    if (view7f0a0226 != null) {
      view7f0a0226.setOnClickListener(null);
      view7f0a0226 = null;
    }
    if (view7f0a0224 != null) {
      view7f0a0224.setOnClickListener(null);
      view7f0a0224 = null;
    }
    if (view7f0a00d6 != null) {
      view7f0a00d6.setOnClickListener(null);
      view7f0a00d6 = null;
    }
    // The 4g activate field is handled like the others. Whether this block runs depends only on
    // whether findViewById found that view during construction.
    if (view7f0a0098 != null) {
      view7f0a0098.setOnClickListener(null);
      view7f0a0098 = null;
    }
    // The gps layout is the last optional view. Once this block ends, every listener set by the
    // constructor has been removed and both target and all view7f0a... fields are null.
    if (view7f0a021f != null) {
      view7f0a021f.setOnClickListener(null);
      view7f0a021f = null;
    }
  }
}
