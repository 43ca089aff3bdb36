/*
 * Binds the dialog_check layout to typed fields: a RelativeLayout root holding a button row, a
 * check box, two buttons and five text views. Both inflate overloads inflate dialog_check and pass
 * the result to bind, which looks up all nine children by ID in declaration order. The binding is
 * built only once every lookup succeeds; otherwise a NullPointerException names the first missing
 * resource.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class DialogCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final CheckBox cbIsShow;

  @NonNull
  public final Button checkBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView titleTv1;

  @NonNull
  public final TextView titleTv2;

  @NonNull
  public final TextView titleTv3;

  @NonNull
  public final TextView titleTv4;

  private DialogCheckBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnLl,
      @NonNull CheckBox cbIsShow, @NonNull Button checkBtn, @NonNull Button confirmBtn,
      @NonNull TextView titleTv, @NonNull TextView titleTv1, @NonNull TextView titleTv2,
      @NonNull TextView titleTv3, @NonNull TextView titleTv4) {
    this.rootView = rootView;
    this.btnLl = btnLl;
    this.cbIsShow = cbIsShow;
    this.checkBtn = checkBtn;
    this.confirmBtn = confirmBtn;
    this.titleTv = titleTv;
    this.titleTv1 = titleTv1;
    this.titleTv2 = titleTv2;
    this.titleTv3 = titleTv3;
    this.titleTv4 = titleTv4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload calls this with a null parent and no attach, giving a detached tree
   * with default layout params.
   */
  @NonNull
  public static DialogCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckBinding bind(@NonNull View rootView) {
    // Last ID tried; it is read after the labelled block exits to name the missing view.
    int id;
    missingId: {
      // Each step sets id before the lookup, so a break leaves id pointing at the view that
      // failed.
      id = R.id.btn_ll;
      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      // The resource name keeps its capital S; the field renames it to camel case.
      id = R.id.cb_isShow;
      CheckBox cbIsShow = ViewBindings.findChildViewById(rootView, id);
      if (cbIsShow == null) {
        break missingId;
      }

      id = R.id.check_btn;
      Button checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // title_tv and title_tv_1 through title_tv_4 are distinct IDs, and each must be present.
      id = R.id.title_tv_1;
      TextView titleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv1 == null) {
        break missingId;
      }

      id = R.id.title_tv_2;
      TextView titleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv2 == null) {
        break missingId;
      }

      id = R.id.title_tv_3;
      TextView titleTv3 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv3 == null) {
        break missingId;
      }

      id = R.id.title_tv_4;
      TextView titleTv4 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv4 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new DialogCheckBinding((RelativeLayout) rootView, btnLl, cbIsShow, checkBtn,
          confirmBtn, titleTv, titleTv1, titleTv2, titleTv3, titleTv4);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
