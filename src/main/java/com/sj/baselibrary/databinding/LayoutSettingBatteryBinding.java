/*
 * Binds the views of the layout_setting_battery layout to typed fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds every required child by id, stops at the first one that is absent, and
 * otherwise passes them all to the private constructor. The resulting object holds only final
 * references, so it is valid only as long as the tree it wraps. BatteryFragment creates one each
 * time its view is created and writes its text and image fields from incoming data events.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.sj.baselibrary.view.CustomButton;

public final class LayoutSettingBatteryBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to LinearLayout, so the layout's
   * root element must be one; otherwise a ClassCastException is thrown before any field is usable.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Back button; BatteryFragment dismisses its dialog when this is clicked.
   */
  @NonNull
  public final CustomButton btnBack;

  /**
   * ConstraintLayout Group: its visibility is applied to every view it references, so a whole
   * block of rows is shown or hidden with one call. BatteryFragment passes this group to
   * GroupHelper with View.GONE on every view creation.
   */
  @NonNull
  public final Group groupCapacity;

  /**
   * Hidden the same way, but only for the product types that BatteryFragment.initView checks.
   */
  @NonNull
  public final Group groupTemp;

  @NonNull
  public final Group groupVoltage;

  /**
   * Guidelines are invisible ConstraintLayout anchors that other views are positioned against; the
   * fragment never touches them.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline3;

  /**
   * Cell images whose drawable level BatteryFragment sets from getVoltageLevel on each update; how
   * each level looks depends on the drawable declared in the layout.
   */
  @NonNull
  public final ImageView ivBatteryCell1;

  @NonNull
  public final ImageView ivBatteryCell2;

  @NonNull
  public final ImageView ivBatteryCell3;

  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * These text views are rewritten on every data update by BatteryFragment.onChangeBean: capacity,
   * per-cell and total voltage, temperature, cycle count, origin flag, remaining time and serial.
   */
  @NonNull
  public final TextView tvBatteryCapacity;

  @NonNull
  public final TextView tvBatteryCell1;

  @NonNull
  public final TextView tvBatteryCell2;

  @NonNull
  public final TextView tvBatteryCell3;

  @NonNull
  public final TextView tvBatteryTemperature;

  @NonNull
  public final TextView tvBatteryTotal;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvRemainingRange;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null; it only
   * stores the references.
   */
  private LayoutSettingBatteryBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btnBack,
      @NonNull Group groupCapacity, @NonNull Group groupTemp, @NonNull Group groupVoltage,
      @NonNull Guideline guideline, @NonNull Guideline guideline3,
      @NonNull ImageView ivBatteryCell1, @NonNull ImageView ivBatteryCell2,
      @NonNull ImageView ivBatteryCell3, @NonNull FrameLayout layoutTitle,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView tvBatteryCapacity, @NonNull TextView tvBatteryCell1,
      @NonNull TextView tvBatteryCell2, @NonNull TextView tvBatteryCell3,
      @NonNull TextView tvBatteryTemperature, @NonNull TextView tvBatteryTotal,
      @NonNull TextView tvCycle, @NonNull TextView tvOriginal,
      @NonNull TextView tvRemainingRange, @NonNull TextView tvSn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.groupCapacity = groupCapacity;
    this.groupTemp = groupTemp;
    this.groupVoltage = groupVoltage;
    this.guideline = guideline;
    this.guideline3 = guideline3;
    this.ivBatteryCell1 = ivBatteryCell1;
    this.ivBatteryCell2 = ivBatteryCell2;
    this.ivBatteryCell3 = ivBatteryCell3;
    this.layoutTitle = layoutTitle;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBatteryCell1 = tvBatteryCell1;
    this.tvBatteryCell2 = tvBatteryCell2;
    this.tvBatteryCell3 = tvBatteryCell3;
    this.tvBatteryTemperature = tvBatteryTemperature;
    this.tvBatteryTotal = tvBatteryTotal;
    this.tvCycle = tvCycle;
    this.tvOriginal = tvOriginal;
    this.tvRemainingRange = tvRemainingRange;
    this.tvSn = tvSn;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the inflated LinearLayout, which is the view a fragment or activity hands back as its
   * content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container; BatteryFragment uses this overload.
   */
  @NonNull
  public static LayoutSettingBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and then added by hand, so bind
   * receives the layout's own root rather than the parent. If attachToParent is true, parent must
   * be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static LayoutSettingBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_setting_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: lookups search its descendants, and it is cast to
   * LinearLayout when the binding is built.
   */
  @NonNull
  public static LayoutSettingBatteryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported.
    int id;
    // A null lookup breaks out of this labelled block, which skips the constructor call and falls
    // through to the throw with id still set. Lookups run in field order, so if both btn_back and
    // tv_title are missing, only btn_back is reported.
    missingId: {
      id = R.id.btn_back;
      CustomButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.groupCapacity;
      Group groupCapacity = ViewBindings.findChildViewById(rootView, id);
      if (groupCapacity == null) {
        break missingId;
      }

      id = R.id.groupTemp;
      Group groupTemp = ViewBindings.findChildViewById(rootView, id);
      if (groupTemp == null) {
        break missingId;
      }

      id = R.id.groupVoltage;
      Group groupVoltage = ViewBindings.findChildViewById(rootView, id);
      if (groupVoltage == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.iv_battery_Cell1;
      ImageView ivBatteryCell1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryCell1 == null) {
        break missingId;
      }

      id = R.id.iv_battery_Cell2;
      ImageView ivBatteryCell2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryCell2 == null) {
        break missingId;
      }

      id = R.id.iv_battery_Cell3;
      ImageView ivBatteryCell3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryCell3 == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_battery_capacity;
      TextView tvBatteryCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.tv_battery_Cell1;
      TextView tvBatteryCell1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCell1 == null) {
        break missingId;
      }

      id = R.id.tv_battery_Cell2;
      TextView tvBatteryCell2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCell2 == null) {
        break missingId;
      }

      id = R.id.tv_battery_Cell3;
      TextView tvBatteryCell3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCell3 == null) {
        break missingId;
      }

      id = R.id.tv_battery_temperature;
      TextView tvBatteryTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTemperature == null) {
        break missingId;
      }

      id = R.id.tv_battery_total;
      TextView tvBatteryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTotal == null) {
        break missingId;
      }

      id = R.id.tv_cycle;
      TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCycle == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_remaining_range;
      TextView tvRemainingRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingRange == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned a view.
      return new LayoutSettingBatteryBinding((LinearLayout) rootView, btnBack, groupCapacity,
          groupTemp, groupVoltage, guideline, guideline3, ivBatteryCell1, ivBatteryCell2,
          ivBatteryCell3, layoutTitle, textView4, textView5, textView6, tvBatteryCapacity,
          tvBatteryCell1, tvBatteryCell2, tvBatteryCell3, tvBatteryTemperature, tvBatteryTotal,
          tvCycle, tvOriginal, tvRemainingRange, tvSn, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
