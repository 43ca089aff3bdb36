/*
 * Wraps the activity_real_show layout: it either inflates the layout or takes an already inflated
 * root, finds eight required child views by id, and holds them as final fields next to the
 * ConstraintLayout root. Both inflate overloads end in bind, so every instance has passed the same
 * all-or-nothing lookup. A child that is absent makes bind throw a NullPointerException naming
 * that id, so no field is ever left null.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.sj.baselibrary.view.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class ActivityRealShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final CustomButton btnBack;

  @NonNull
  public final TextView btnDownloadApp;

  @NonNull
  public final PDFView pdf;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvDroneSn;

  @NonNull
  public final View view11;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ActivityRealShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierRight, @NonNull CustomButton btnBack,
      @NonNull TextView btnDownloadApp, @NonNull PDFView pdf, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView tvDroneSn, @NonNull View view11) {
    this.rootView = rootView;
    this.barrierRight = barrierRight;
    this.btnBack = btnBack;
    this.btnDownloadApp = btnDownloadApp;
    this.pdf = pdf;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvDroneSn = tvDroneSn;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so this call returns the layout's own root rather
    // than the parent, and bind works on that root. When attachToParent is true, parent must be
    // non-null, otherwise addView throws.
    View root = inflater.inflate(R.layout.activity_real_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealShowBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the first view that was not
    // found, and the lookups after it never run.
    missingId: {
      id = R.id.barrier_right;
      Barrier barrierRight = ViewBindings.findChildViewById(rootView, id);
      if (barrierRight == null) {
        break missingId;
      }

      id = R.id.btn_back;
      CustomButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_download_app;
      TextView btnDownloadApp = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadApp == null) {
        break missingId;
      }

      id = R.id.pdf;
      PDFView pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_drone_sn;
      TextView tvDroneSn = ViewBindings.findChildViewById(rootView, id);
      if (tvDroneSn == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityRealShowBinding((ConstraintLayout) rootView, barrierRight, btnBack,
          btnDownloadApp, pdf, textView8, textView9, tvDroneSn, view11);
    }
    // getResourceName returns the full "package:type/entry" form. For example, if barrier_right is
    // found but btn_back is not, the message ends in ":id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
