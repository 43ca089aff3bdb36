/*
 * Holds typed references to the 21 views of the fragment_setting_params layout under a FrameLayout
 * root. These are seek bars paired with text views, several buttons, a Switch and a LinearLayout.
 * Both inflate overloads build the tree and pass it to bind, which resolves each view by id in a
 * fixed order and either returns a complete instance or throws on the first view it cannot find.
 * The private constructor only stores what bind found, so every public field of a returned
 * instance is non-null.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class FragmentSettingParamsBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as FrameLayout, and cast to that type only at the end of bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView altitudeHintTv;

  @NonNull
  public final SeekBar altitudeSb;

  @NonNull
  public final TextView altitudeTv;

  /**
   * Typed as TextView despite its name, so the view with id btn_battery_info may be any TextView
   * subclass. Button-only code needs a cast.
   */
  @NonNull
  public final TextView btnBatteryInfo;

  @NonNull
  public final Button btnPtzSpeedAdd;

  @NonNull
  public final Button btnPtzSpeedSubtract;

  /**
   * Also typed as TextView, so only TextView members are available without a cast.
   */
  @NonNull
  public final TextView btnUhp;

  @NonNull
  public final SeekBar distanceSb;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView flightDistanceHintTv;

  /**
   * Typed as LinearLayout, so the view with id layout_ptz_speed must be a LinearLayout or
   * subclass. Otherwise the assignment in bind throws a ClassCastException instead of reporting a
   * missing view.
   */
  @NonNull
  public final LinearLayout layoutPtzSpeed;

  /**
   * Uses the framework android.widget.Switch type, so the layout must declare a view of that class
   * or a subclass.
   */
  @NonNull
  public final Switch noviceSwitch;

  @NonNull
  public final TextView remarkTv;

  @NonNull
  public final TextView returnAltitudeHintTv;

  @NonNull
  public final SeekBar returnAltitudeSb;

  @NonNull
  public final TextView returnAltitudeTv;

  @NonNull
  public final Button saveParamsBtn;

  @NonNull
  public final SeekBar sbPtzSpeed;

  @NonNull
  public final TextView tvNovice;

  @NonNull
  public final TextView tvPtzSpeed;

  @NonNull
  public final TextView tvWarn;

  /**
   * Private, so instances come only from bind. It stores all 22 references without checking them
   * again.
   */
  private FragmentSettingParamsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView altitudeHintTv, @NonNull SeekBar altitudeSb, @NonNull TextView altitudeTv,
      @NonNull TextView btnBatteryInfo, @NonNull Button btnPtzSpeedAdd,
      @NonNull Button btnPtzSpeedSubtract, @NonNull TextView btnUhp, @NonNull SeekBar distanceSb,
      @NonNull TextView distanceTv, @NonNull TextView flightDistanceHintTv,
      @NonNull LinearLayout layoutPtzSpeed, @NonNull Switch noviceSwitch, @NonNull TextView remarkTv,
      @NonNull TextView returnAltitudeHintTv, @NonNull SeekBar returnAltitudeSb,
      @NonNull TextView returnAltitudeTv, @NonNull Button saveParamsBtn,
      @NonNull SeekBar sbPtzSpeed, @NonNull TextView tvNovice, @NonNull TextView tvPtzSpeed,
      @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.altitudeHintTv = altitudeHintTv;
    this.altitudeSb = altitudeSb;
    this.altitudeTv = altitudeTv;
    this.btnBatteryInfo = btnBatteryInfo;
    this.btnPtzSpeedAdd = btnPtzSpeedAdd;
    this.btnPtzSpeedSubtract = btnPtzSpeedSubtract;
    this.btnUhp = btnUhp;
    this.distanceSb = distanceSb;
    this.distanceTv = distanceTv;
    this.flightDistanceHintTv = flightDistanceHintTv;
    this.layoutPtzSpeed = layoutPtzSpeed;
    this.noviceSwitch = noviceSwitch;
    this.remarkTv = remarkTv;
    this.returnAltitudeHintTv = returnAltitudeHintTv;
    this.returnAltitudeSb = returnAltitudeSb;
    this.returnAltitudeTv = returnAltitudeTv;
    this.saveParamsBtn = saveParamsBtn;
    this.sbPtzSpeed = sbPtzSpeed;
    this.tvNovice = tvNovice;
    this.tvPtzSpeed = tvPtzSpeed;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the inflated root and not the parent. The
    // parent, if given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_setting_params, parent, false);
    if (attachToParent) {
      // Adds the root only after inflation, so bind still receives the layout root. parent must be
      // non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingParamsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order, from altitude_hint_tv to tv_warn. When several views are
    // missing, the error names the earliest one in that order.
    missingId: {
      id = R.id.altitude_hint_tv;
      TextView altitudeHintTv = ViewBindings.findChildViewById(rootView, id);
      if (altitudeHintTv == null) {
        break missingId;
      }

      id = R.id.altitude_sb;
      SeekBar altitudeSb = ViewBindings.findChildViewById(rootView, id);
      if (altitudeSb == null) {
        break missingId;
      }

      id = R.id.altitude_tv;
      TextView altitudeTv = ViewBindings.findChildViewById(rootView, id);
      if (altitudeTv == null) {
        break missingId;
      }

      id = R.id.btn_battery_info;
      // The declared type of the local decides the expected class. A view with this id that is not
      // a TextView fails with ClassCastException at this assignment, not through the missing-view
      // path.
      TextView btnBatteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnBatteryInfo == null) {
        break missingId;
      }

      id = R.id.btn_ptz_speed_add;
      Button btnPtzSpeedAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzSpeedAdd == null) {
        break missingId;
      }

      id = R.id.btn_ptz_speed_subtract;
      Button btnPtzSpeedSubtract = ViewBindings.findChildViewById(rootView, id);
      if (btnPtzSpeedSubtract == null) {
        break missingId;
      }

      id = R.id.btn_uhp;
      TextView btnUhp = ViewBindings.findChildViewById(rootView, id);
      if (btnUhp == null) {
        break missingId;
      }

      id = R.id.distance_sb;
      SeekBar distanceSb = ViewBindings.findChildViewById(rootView, id);
      if (distanceSb == null) {
        break missingId;
      }

      id = R.id.distance_tv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.flight_distance_hint_tv;
      TextView flightDistanceHintTv = ViewBindings.findChildViewById(rootView, id);
      if (flightDistanceHintTv == null) {
        break missingId;
      }

      id = R.id.layout_ptz_speed;
      // Same rule as above: the view found must be a LinearLayout for this assignment to succeed.
      LinearLayout layoutPtzSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutPtzSpeed == null) {
        break missingId;
      }

      id = R.id.novice_switch;
      Switch noviceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noviceSwitch == null) {
        break missingId;
      }

      id = R.id.remark_tv;
      TextView remarkTv = ViewBindings.findChildViewById(rootView, id);
      if (remarkTv == null) {
        break missingId;
      }

      id = R.id.return_altitude_hint_tv;
      TextView returnAltitudeHintTv = ViewBindings.findChildViewById(rootView, id);
      if (returnAltitudeHintTv == null) {
        break missingId;
      }

      id = R.id.return_altitude_sb;
      SeekBar returnAltitudeSb = ViewBindings.findChildViewById(rootView, id);
      if (returnAltitudeSb == null) {
        break missingId;
      }

      id = R.id.return_altitude_tv;
      TextView returnAltitudeTv = ViewBindings.findChildViewById(rootView, id);
      if (returnAltitudeTv == null) {
        break missingId;
      }

      id = R.id.save_params_btn;
      Button saveParamsBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveParamsBtn == null) {
        break missingId;
      }

      id = R.id.sb_ptz_speed;
      SeekBar sbPtzSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbPtzSpeed == null) {
        break missingId;
      }

      id = R.id.tv_novice;
      TextView tvNovice = ViewBindings.findChildViewById(rootView, id);
      if (tvNovice == null) {
        break missingId;
      }

      id = R.id.tv_ptz_speed;
      TextView tvPtzSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPtzSpeed == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views. The root must itself be a FrameLayout for
      // this cast to succeed.
      return new FragmentSettingParamsBinding((FrameLayout) rootView, altitudeHintTv, altitudeSb,
          altitudeTv, btnBatteryInfo, btnPtzSpeedAdd, btnPtzSpeedSubtract, btnUhp, distanceSb,
          distanceTv, flightDistanceHintTv, layoutPtzSpeed, noviceSwitch, remarkTv,
          returnAltitudeHintTv, returnAltitudeSb, returnAltitudeTv, saveParamsBtn, sbPtzSpeed,
          tvNovice, tvPtzSpeed, tvWarn);
    }
    // For example, if only tv_warn is missing, id still holds R.id.tv_warn from the last
    // assignment. The NullPointerException message then ends with a name of the form
    // package:id/tv_warn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
