/*
 * Binds the activity_support_item layout, whose root is a RelativeLayout, to typed references for
 * a back button, one text view and four LinearLayout rows. The inflate overloads only create the
 * root, and bind does the work of locating all six children in order. The first child that cannot
 * be found stops the process with an exception naming its id. Callers get either a fully populated
 * binding or no binding at all.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class ActivitySupportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton backBtn;

  @NonNull
  public final TextView bntFilings;

  @NonNull
  public final LinearLayout btnRealName;

  @NonNull
  public final LinearLayout manualBtn;

  @NonNull
  public final LinearLayout problemsBtn;

  @NonNull
  public final LinearLayout teachBtn;

  private ActivitySupportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton backBtn, @NonNull TextView bntFilings,
      @NonNull LinearLayout btnRealName, @NonNull LinearLayout manualBtn,
      @NonNull LinearLayout problemsBtn, @NonNull LinearLayout teachBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bntFilings = bntFilings;
    this.btnRealName = btnRealName;
    this.manualBtn = manualBtn;
    this.problemsBtn = problemsBtn;
    this.teachBtn = teachBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added afterwards only on request, so bind always receives
    // the layout root. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_support_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportItemBinding bind(@NonNull View rootView) {
    int id;
    // ids are checked in the order below; if both manual_btn and teach_btn were missing, only
    // manual_btn would be reported, because the search stops at the first gap.
    missingId: {
      id = R.id.back_btn;
      CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bnt_filings;
      TextView bntFilings = ViewBindings.findChildViewById(rootView, id);
      if (bntFilings == null) {
        break missingId;
      }

      id = R.id.btn_real_name;
      LinearLayout btnRealName = ViewBindings.findChildViewById(rootView, id);
      if (btnRealName == null) {
        break missingId;
      }

      id = R.id.manual_btn;
      LinearLayout manualBtn = ViewBindings.findChildViewById(rootView, id);
      if (manualBtn == null) {
        break missingId;
      }

      id = R.id.problems_btn;
      LinearLayout problemsBtn = ViewBindings.findChildViewById(rootView, id);
      if (problemsBtn == null) {
        break missingId;
      }

      id = R.id.teach_btn;
      LinearLayout teachBtn = ViewBindings.findChildViewById(rootView, id);
      if (teachBtn == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the root of the layout is one; binding some other view
      // here throws a ClassCastException instead of the missing-view error.
      return new ActivitySupportItemBinding((RelativeLayout) rootView, backBtn, bntFilings,
          btnRealName, manualBtn, problemsBtn, teachBtn);
    }
    // The resource name is looked up only on the failure path, so a successful bind never touches
    // the Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
