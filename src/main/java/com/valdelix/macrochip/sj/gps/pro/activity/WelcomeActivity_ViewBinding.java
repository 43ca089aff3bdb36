/*
 * Connects WelcomeActivity's views and click handling. The constructor finds eleven views under
 * the root and assigns them to the activity's fields. Seven of them also get a debouncing listener
 * that forwards clicks to the activity's onClick, and each of those seven is kept in a private
 * field. The other four, including the control and relay-upgrade buttons, are only stored, so any
 * click handling for them lies outside this binding. unbind nulls every activity field and then
 * detaches the seven listeners, and it must run at most once.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.macrochip.sj.gps.pro.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View view2131362022;

  private View view2131362062;

  private View view2131362487;

  private View view2131362871;

  private View view2131362681;

  private View view2131362354;

  private View view2131362881;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The decor view is the search root, so the activity's layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, lookup and cast are separate steps so
    // that the same view reference can also take the listener.
    view = Utils.findRequiredView(source, R.id.btn_wifi_reset, "field 'btnWifiReset' and method 'onClick'");
    // castView throws if the view is not a TextView, and the message names the field, so a layout
    // type mismatch fails at bind time.
    target.btnWifiReset = Utils.castView(view, R.id.btn_wifi_reset, "field 'btnWifiReset'", TextView.class);
    view2131362022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_tv, "field 'mVersionTv' and method 'onClick'");
    target.mVersionTv = Utils.castView(view, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    view2131362871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_name_tv, "field 'mProductNameTv' and method 'onClick'");
    target.mProductNameTv = Utils.castView(view, R.id.product_name_tv, "field 'mProductNameTv'", TextView.class);
    view2131362487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // For fields without a click handler, findRequiredViewAsType does the lookup and cast in one
    // call, and no private field is kept, because there is no listener to remove later.
    target.mLayoutProductName = Utils.findRequiredViewAsType(source, R.id.layout_product_name, "field 'mLayoutProductName'", RelativeLayout.class);
    target.mControlBtn = Utils.findRequiredViewAsType(source, R.id.control_btn, "field 'mControlBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.learn_btn, "field 'mLearnBtn' and method 'onClick'");
    target.mLearnBtn = Utils.castView(view, R.id.learn_btn, "field 'mLearnBtn'", Button.class);
    view2131362354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_editor_btn, "field 'mVideoEditorBtn' and method 'onClick'");
    target.mVideoEditorBtn = Utils.castView(view, R.id.video_editor_btn, "field 'mVideoEditorBtn'", Button.class);
    view2131362881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.support_btn, "field 'mSupportBtn' and method 'onClick'");
    target.mSupportBtn = Utils.castView(view, R.id.support_btn, "field 'mSupportBtn'", Button.class);
    view2131362681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The relay-upgrade button and the USB state text are only assigned here. Clicks on the button
    // are not routed to onClick by this binding.
    target.btnUpgradeRelay = Utils.findRequiredViewAsType(source, R.id.btn_upgrade_relay, "field 'btnUpgradeRelay'", Button.class);
    target.mTvUsbRcState = Utils.findRequiredViewAsType(source, R.id.tv_usb_rc_state, "field 'mTvUsbRcState'", TextView.class);
    // The content layout is also a click target, so a tap on the layout area reaches the same
    // onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout' and method 'onClick'");
    target.mContentLayout = Utils.castView(view, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    view2131362062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // target is nulled on the first call, so a repeat unbind throws here and leaves the fields as
    // they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, so it holds no views once unbinding ends.
    target.btnWifiReset = null;
    target.mVersionTv = null;
    target.mProductNameTv = null;
    target.mLayoutProductName = null;
    target.mControlBtn = null;
    target.mLearnBtn = null;
    target.mVideoEditorBtn = null;
    target.mSupportBtn = null;
    target.btnUpgradeRelay = null;
    target.mTvUsbRcState = null;
    target.mContentLayout = null;

    // Each of the seven listeners is detached before its field is nulled, which removes the views'
    // references to the activity through the listeners.
    view2131362022.setOnClickListener(null);
    view2131362022 = null;
    view2131362871.setOnClickListener(null);
    view2131362871 = null;
    view2131362487.setOnClickListener(null);
    view2131362487 = null;
    view2131362354.setOnClickListener(null);
    view2131362354 = null;
    view2131362881.setOnClickListener(null);
    view2131362881 = null;
    view2131362681.setOnClickListener(null);
    view2131362681 = null;
    view2131362062.setOnClickListener(null);
    view2131362062 = null;
  }
}
