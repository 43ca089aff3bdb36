/*
 * Binds the views of the fragment_setting_more layout to typed fields, so a fragment can reach
 * them without calling findViewById itself. A caller gets an instance from one of the inflate
 * methods, or from bind on a view tree it already has. inflate builds the tree and always hands it
 * to bind. bind looks up thirty-one children by id in a fixed order, then either passes them all
 * to the private constructor or throws on the first one it cannot find. The binding holds only
 * final references, so it reflects the tree as it was at binding time and never looks the views up
 * again.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class FragmentSettingMoreBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is a child that bind found under the matching R.id. All are final and
   * set once in the constructor, so no field of a live binding is null and callers need no null
   * checks.
   */
  @NonNull
  public final TextView appVersionTv;

  @NonNull
  public final RelativeLayout audioLayout;

  @NonNull
  public final Switch audioSwitch;

  @NonNull
  public final ImageView btnCross;

  @NonNull
  public final ImageView btnPlusSign;

  @NonNull
  public final TextView btnSd4k30;

  @NonNull
  public final ImageView btnWell;

  @NonNull
  public final RadioButton flightWatermarkRb;

  @NonNull
  public final Switch flyLineSwitch;

  @NonNull
  public final RadioButton kmhRb;

  @NonNull
  public final RelativeLayout layoutGuide;

  @NonNull
  public final RadioButton mphRb;

  @NonNull
  public final RadioButton msRb;

  @NonNull
  public final RadioButton noWatermarkRb;

  @NonNull
  public final RadioButton normalWatermarkRb;

  @NonNull
  public final TextView rcVersionTv;

  @NonNull
  public final TextView sd27kBtn;

  @NonNull
  public final TextView sd4kBtn;

  @NonNull
  public final RelativeLayout sdResolutionLayout;

  @NonNull
  public final RelativeLayout textHintLayout;

  @NonNull
  public final Switch textHintSwitch;

  @NonNull
  public final TextView tvBleVersion;

  @NonNull
  public final TextView tvSdPixel;

  @NonNull
  public final TextView uavIdTv;

  @NonNull
  public final TextView uavNameTv;

  @NonNull
  public final TextView uavVersionTv;

  @NonNull
  public final RadioGroup unitRg;

  @NonNull
  public final Button upgradeBtn;

  @NonNull
  public final RadioGroup watermarkRg;

  @NonNull
  public final RelativeLayout watermarkRl;

  @NonNull
  public final TextView wifiVersionTv;

  /**
   * Private, so bind is the only path that creates a binding, and bind has already rejected null
   * for every argument. The parameter order must match the order of the new call in bind: many
   * parameters share a type, so a swap would still compile but would wire the wrong view to a
   * field.
   */
  private FragmentSettingMoreBinding(@NonNull ScrollView rootView, @NonNull TextView appVersionTv,
      @NonNull RelativeLayout audioLayout, @NonNull Switch audioSwitch,
      @NonNull ImageView btnCross, @NonNull ImageView btnPlusSign, @NonNull TextView btnSd4k30,
      @NonNull ImageView btnWell, @NonNull RadioButton flightWatermarkRb,
      @NonNull Switch flyLineSwitch, @NonNull RadioButton kmhRb,
      @NonNull RelativeLayout layoutGuide, @NonNull RadioButton mphRb, @NonNull RadioButton msRb,
      @NonNull RadioButton noWatermarkRb, @NonNull RadioButton normalWatermarkRb,
      @NonNull TextView rcVersionTv, @NonNull TextView sd27kBtn, @NonNull TextView sd4kBtn,
      @NonNull RelativeLayout sdResolutionLayout, @NonNull RelativeLayout textHintLayout,
      @NonNull Switch textHintSwitch, @NonNull TextView tvBleVersion, @NonNull TextView tvSdPixel,
      @NonNull TextView uavIdTv, @NonNull TextView uavNameTv, @NonNull TextView uavVersionTv,
      @NonNull RadioGroup unitRg, @NonNull Button upgradeBtn, @NonNull RadioGroup watermarkRg,
      @NonNull RelativeLayout watermarkRl, @NonNull TextView wifiVersionTv) {
    this.rootView = rootView;
    this.appVersionTv = appVersionTv;
    this.audioLayout = audioLayout;
    this.audioSwitch = audioSwitch;
    this.btnCross = btnCross;
    this.btnPlusSign = btnPlusSign;
    this.btnSd4k30 = btnSd4k30;
    this.btnWell = btnWell;
    this.flightWatermarkRb = flightWatermarkRb;
    this.flyLineSwitch = flyLineSwitch;
    this.kmhRb = kmhRb;
    this.layoutGuide = layoutGuide;
    this.mphRb = mphRb;
    this.msRb = msRb;
    this.noWatermarkRb = noWatermarkRb;
    this.normalWatermarkRb = normalWatermarkRb;
    this.rcVersionTv = rcVersionTv;
    this.sd27kBtn = sd27kBtn;
    this.sd4kBtn = sd4kBtn;
    this.sdResolutionLayout = sdResolutionLayout;
    this.textHintLayout = textHintLayout;
    this.textHintSwitch = textHintSwitch;
    this.tvBleVersion = tvBleVersion;
    this.tvSdPixel = tvSdPixel;
    this.uavIdTv = uavIdTv;
    this.uavNameTv = uavNameTv;
    this.uavVersionTv = uavVersionTv;
    this.unitRg = unitRg;
    this.upgradeBtn = upgradeBtn;
    this.watermarkRg = watermarkRg;
    this.watermarkRl = watermarkRl;
    this.wifiVersionTv = wifiVersionTv;
  }

  /**
   * Returns the ScrollView passed to bind, the top of the tree that every other field lives in.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent
   * until it is added to one.
   */
  @NonNull
  public static FragmentSettingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attachment, so parent only supplies layout params during
    // inflation. Any attaching happens on the next lines, which keeps the return value the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_setting_more, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. For example, inflate(inflater, null, true) fails here after the tree
    // is already built.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind still runs after attaching, so a missing child throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is this layout's ScrollView, not only one built by inflate;
   * pass the layout root, not one of its children.
   */
  @NonNull
  public static FragmentSettingMoreBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // After a break, id still holds the resource id of the lookup that failed. The labeled block
    // lets each failed lookup jump past the constructor call straight to the throw, and the return
    // inside the block is the only normal exit.
    missingId: {
      id = R.id.app_version_tv;
      // The lookup's type is inferred from the variable, so a view under this id that is not a
      // TextView throws a ClassCastException at this assignment rather than returning null.
      TextView appVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTv == null) {
        break missingId;
      }

      id = R.id.audio_layout;
      RelativeLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of resource name. If both audio_switch and btn_cross are
      // absent, only audio_switch is reported, and btn_cross surfaces on the next run.
      id = R.id.audio_switch;
      Switch audioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioSwitch == null) {
        break missingId;
      }

      id = R.id.btn_cross;
      ImageView btnCross = ViewBindings.findChildViewById(rootView, id);
      if (btnCross == null) {
        break missingId;
      }

      id = R.id.btn_plus_sign;
      ImageView btnPlusSign = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusSign == null) {
        break missingId;
      }

      id = R.id.btn_sd_4k30;
      TextView btnSd4k30 = ViewBindings.findChildViewById(rootView, id);
      if (btnSd4k30 == null) {
        break missingId;
      }

      id = R.id.btn_well;
      ImageView btnWell = ViewBindings.findChildViewById(rootView, id);
      if (btnWell == null) {
        break missingId;
      }

      id = R.id.flight_watermark_rb;
      RadioButton flightWatermarkRb = ViewBindings.findChildViewById(rootView, id);
      if (flightWatermarkRb == null) {
        break missingId;
      }

      id = R.id.fly_line_switch;
      Switch flyLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flyLineSwitch == null) {
        break missingId;
      }

      id = R.id.kmh_rb;
      RadioButton kmhRb = ViewBindings.findChildViewById(rootView, id);
      if (kmhRb == null) {
        break missingId;
      }

      id = R.id.layout_guide;
      RelativeLayout layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.mph_rb;
      RadioButton mphRb = ViewBindings.findChildViewById(rootView, id);
      if (mphRb == null) {
        break missingId;
      }

      id = R.id.ms_rb;
      RadioButton msRb = ViewBindings.findChildViewById(rootView, id);
      if (msRb == null) {
        break missingId;
      }

      id = R.id.no_watermark_rb;
      RadioButton noWatermarkRb = ViewBindings.findChildViewById(rootView, id);
      if (noWatermarkRb == null) {
        break missingId;
      }

      id = R.id.normal_watermark_rb;
      RadioButton normalWatermarkRb = ViewBindings.findChildViewById(rootView, id);
      if (normalWatermarkRb == null) {
        break missingId;
      }

      id = R.id.rc_version_tv;
      TextView rcVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (rcVersionTv == null) {
        break missingId;
      }

      id = R.id.sd_27k_btn;
      TextView sd27kBtn = ViewBindings.findChildViewById(rootView, id);
      if (sd27kBtn == null) {
        break missingId;
      }

      id = R.id.sd_4k_btn;
      TextView sd4kBtn = ViewBindings.findChildViewById(rootView, id);
      if (sd4kBtn == null) {
        break missingId;
      }

      id = R.id.sd_resolution_layout;
      RelativeLayout sdResolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sdResolutionLayout == null) {
        break missingId;
      }

      id = R.id.text_hint_layout;
      RelativeLayout textHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (textHintLayout == null) {
        break missingId;
      }

      id = R.id.text_hint_switch;
      Switch textHintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (textHintSwitch == null) {
        break missingId;
      }

      id = R.id.tv_ble_version;
      TextView tvBleVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvBleVersion == null) {
        break missingId;
      }

      id = R.id.tv_sd_pixel;
      TextView tvSdPixel = ViewBindings.findChildViewById(rootView, id);
      if (tvSdPixel == null) {
        break missingId;
      }

      id = R.id.uav_id_tv;
      TextView uavIdTv = ViewBindings.findChildViewById(rootView, id);
      if (uavIdTv == null) {
        break missingId;
      }

      id = R.id.uav_name_tv;
      TextView uavNameTv = ViewBindings.findChildViewById(rootView, id);
      if (uavNameTv == null) {
        break missingId;
      }

      id = R.id.uav_version_tv;
      TextView uavVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (uavVersionTv == null) {
        break missingId;
      }

      id = R.id.unit_rg;
      RadioGroup unitRg = ViewBindings.findChildViewById(rootView, id);
      if (unitRg == null) {
        break missingId;
      }

      id = R.id.upgrade_btn;
      Button upgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBtn == null) {
        break missingId;
      }

      id = R.id.watermark_rg;
      RadioGroup watermarkRg = ViewBindings.findChildViewById(rootView, id);
      if (watermarkRg == null) {
        break missingId;
      }

      id = R.id.watermark_rl;
      RelativeLayout watermarkRl = ViewBindings.findChildViewById(rootView, id);
      if (watermarkRl == null) {
        break missingId;
      }

      id = R.id.wifi_version_tv;
      TextView wifiVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiVersionTv == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeed. The ScrollView cast is the last check,
      // so a wrong root type is reported only when every child exists.
      return new FragmentSettingMoreBinding((ScrollView) rootView, appVersionTv, audioLayout,
          audioSwitch, btnCross, btnPlusSign, btnSd4k30, btnWell, flightWatermarkRb, flyLineSwitch,
          kmhRb, layoutGuide, mphRb, msRb, noWatermarkRb, normalWatermarkRb, rcVersionTv, sd27kBtn,
          sd4kBtn, sdResolutionLayout, textHintLayout, textHintSwitch, tvBleVersion, tvSdPixel,
          uavIdTv, uavNameTv, uavVersionTv, unitRg, upgradeBtn, watermarkRg, watermarkRl,
          wifiVersionTv);
    }
    // getResourceName returns the package:type/entry form, so a missing audio_switch yields a
    // message ending in :id/audio_switch. This String can share the label's name because Java
    // keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is ever returned for a partial tree: a caller gets every field or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
