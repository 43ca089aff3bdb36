/*
 * Wraps the welcome screen layout, giving typed access to its buttons, product name area, version
 * and USB state texts, and a content layout. Both inflate overloads inflate
 * R.layout.activity_welcome and pass the root to bind. bind looks up ten children by id, and it
 * takes contentLayout from the root itself rather than by lookup. The constructor runs only when
 * every lookup succeeds, so an instance always has all eleven views. A layout missing any id makes
 * bind throw naming the first one absent.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.macrochip.sj.gps.pro.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpgradeRelay;

  @NonNull
  public final Button btnWifiReset;

  /**
   * contentLayout is not a separate child: bind assigns it the root view itself, so contentLayout
   * and getRoot() always return one and the same object.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Button controlBtn;

  /**
   * layoutProductName is typed as RelativeLayout, while productNameTv is a separate TextView found
   * on its own by id.
   */
  @NonNull
  public final RelativeLayout layoutProductName;

  @NonNull
  public final Button learnBtn;

  @NonNull
  public final TextView productNameTv;

  @NonNull
  public final Button supportBtn;

  @NonNull
  public final TextView tvUsbRcState;

  @NonNull
  public final TextView versionTv;

  @NonNull
  public final Button videoEditorBtn;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnUpgradeRelay, @NonNull Button btnWifiReset,
      @NonNull RelativeLayout contentLayout, @NonNull Button controlBtn,
      @NonNull RelativeLayout layoutProductName, @NonNull Button learnBtn,
      @NonNull TextView productNameTv, @NonNull Button supportBtn, @NonNull TextView tvUsbRcState,
      @NonNull TextView versionTv, @NonNull Button videoEditorBtn) {
    this.rootView = rootView;
    this.btnUpgradeRelay = btnUpgradeRelay;
    this.btnWifiReset = btnWifiReset;
    this.contentLayout = contentLayout;
    this.controlBtn = controlBtn;
    this.layoutProductName = layoutProductName;
    this.learnBtn = learnBtn;
    this.productNameTv = productNameTv;
    this.supportBtn = supportBtn;
    this.tvUsbRcState = tvUsbRcState;
    this.versionTv = versionTv;
    this.videoEditorBtn = videoEditorBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes yield no layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent, so bind and
    // contentLayout refer to the layout's own root.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The two buttons are looked up before the root is cast, so their absence is reported even
      // when the root has the wrong type.
      id = R.id.btn_upgrade_relay;
      Button btnUpgradeRelay = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeRelay == null) {
        break missingId;
      }

      id = R.id.btn_wifi_reset;
      Button btnWifiReset = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiReset == null) {
        break missingId;
      }

      // This cast runs after btn_upgrade_relay and btn_wifi_reset are found but before any later
      // lookup. A non-RelativeLayout root therefore throws ClassCastException here, and later
      // missing ids go unreported.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.control_btn;
      Button controlBtn = ViewBindings.findChildViewById(rootView, id);
      if (controlBtn == null) {
        break missingId;
      }

      id = R.id.layout_product_name;
      RelativeLayout layoutProductName = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductName == null) {
        break missingId;
      }

      id = R.id.learn_btn;
      Button learnBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnBtn == null) {
        break missingId;
      }

      id = R.id.product_name_tv;
      TextView productNameTv = ViewBindings.findChildViewById(rootView, id);
      if (productNameTv == null) {
        break missingId;
      }

      id = R.id.support_btn;
      Button supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      // tvUsbRcState and versionTv are both TextViews, so they are told apart only by their ids
      // here.
      id = R.id.tv_usb_rc_state;
      TextView tvUsbRcState = ViewBindings.findChildViewById(rootView, id);
      if (tvUsbRcState == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.video_editor_btn;
      Button videoEditorBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoEditorBtn == null) {
        break missingId;
      }

      // The root is cast again here for rootView; it is the same object already held as
      // contentLayout.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, btnUpgradeRelay, btnWifiReset,
          contentLayout, controlBtn, layoutProductName, learnBtn, productNameTv, supportBtn,
          tvUsbRcState, versionTv, videoEditorBtn);
    }
    // For example, a tree without support_btn reaches here with id equal to R.id.support_btn,
    // after the earlier buttons, the product name views and the root cast all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
