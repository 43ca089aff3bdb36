/*
 * Holds typed references to the views of the fragment_setting_operation layout: one save button,
 * four seek bars and four text views under a ScrollView root. Both inflate overloads build the
 * view tree and pass it to bind, which finds every view by id and creates the instance through the
 * private constructor. A caller that already has the inflated tree calls bind directly. All
 * references are final and set once, so an instance always points at the tree it was bound from.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class FragmentSettingOperationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView rather than as
   * a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSaveParams;

  @NonNull
  public final SeekBar sbIndoorAlt;

  @NonNull
  public final SeekBar sbYawRate1;

  @NonNull
  public final SeekBar sbYawRate2;

  @NonNull
  public final SeekBar sbYawRate3;

  @NonNull
  public final TextView tvIndoorAlt;

  @NonNull
  public final TextView tvYawRate1;

  @NonNull
  public final TextView tvYawRate2;

  @NonNull
  public final TextView tvYawRate3;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentSettingOperationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSaveParams, @NonNull SeekBar sbIndoorAlt, @NonNull SeekBar sbYawRate1,
      @NonNull SeekBar sbYawRate2, @NonNull SeekBar sbYawRate3, @NonNull TextView tvIndoorAlt,
      @NonNull TextView tvYawRate1, @NonNull TextView tvYawRate2, @NonNull TextView tvYawRate3) {
    this.rootView = rootView;
    this.btnSaveParams = btnSaveParams;
    this.sbIndoorAlt = sbIndoorAlt;
    this.sbYawRate1 = sbYawRate1;
    this.sbYawRate2 = sbYawRate2;
    this.sbYawRate3 = sbYawRate3;
    this.tvIndoorAlt = tvIndoorAlt;
    this.tvYawRate1 = tvYawRate1;
    this.tvYawRate2 = tvYawRate2;
    this.tvYawRate3 = tvYawRate3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. The parent is still used to build the root's layout params, and
    // with false the call returns the inflated root itself rather than the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.fragment_setting_operation, parent, false);
    if (attachToParent) {
      // Attaches only after inflation so the binding is still built from the layout root. When
      // attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingOperationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Looks up the views in the same order as the fields. Reaching the end returns the binding,
    // and any miss breaks out with the id of that view.
    missingId: {
      id = R.id.btn_save_params;
      Button btnSaveParams = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveParams == null) {
        break missingId;
      }

      id = R.id.sb_indoor_alt;
      SeekBar sbIndoorAlt = ViewBindings.findChildViewById(rootView, id);
      if (sbIndoorAlt == null) {
        break missingId;
      }

      id = R.id.sb_yaw_rate1;
      SeekBar sbYawRate1 = ViewBindings.findChildViewById(rootView, id);
      if (sbYawRate1 == null) {
        break missingId;
      }

      id = R.id.sb_yaw_rate2;
      SeekBar sbYawRate2 = ViewBindings.findChildViewById(rootView, id);
      if (sbYawRate2 == null) {
        break missingId;
      }

      id = R.id.sb_yaw_rate3;
      SeekBar sbYawRate3 = ViewBindings.findChildViewById(rootView, id);
      if (sbYawRate3 == null) {
        break missingId;
      }

      id = R.id.tv_indoor_alt;
      TextView tvIndoorAlt = ViewBindings.findChildViewById(rootView, id);
      if (tvIndoorAlt == null) {
        break missingId;
      }

      id = R.id.tv_yaw_rate1;
      TextView tvYawRate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvYawRate1 == null) {
        break missingId;
      }

      id = R.id.tv_yaw_rate2;
      TextView tvYawRate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvYawRate2 == null) {
        break missingId;
      }

      id = R.id.tv_yaw_rate3;
      TextView tvYawRate3 = ViewBindings.findChildViewById(rootView, id);
      if (tvYawRate3 == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView, or a ClassCastException is thrown. The cast
      // runs only after all nine child lookups have succeeded.
      return new FragmentSettingOperationBinding((ScrollView) rootView, btnSaveParams, sbIndoorAlt,
          sbYawRate1, sbYawRate2, sbYawRate3, tvIndoorAlt, tvYawRate1, tvYawRate2, tvYawRate3);
    }
    // If btn_save_params is found but sb_indoor_alt is not, id still holds R.id.sb_indoor_alt. The
    // message then ends with a resource name of the form package:id/sb_indoor_alt, and only this
    // first miss is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
