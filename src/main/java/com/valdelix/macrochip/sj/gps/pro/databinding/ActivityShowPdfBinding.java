/*
 * Holds the views of the activity_show_pdf layout: the ConstraintLayout root, a back button, a
 * PDFView, a title text and one plain view. Either inflate overload hands the fresh root to bind.
 * bind resolves the four children in a fixed order and fails fast on the first one that is
 * missing.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.sj.baselibrary.view.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

public final class ActivityShowPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton btnBack;

  @NonNull
  public final PDFView pdf;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view11;

  private ActivityShowPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton btnBack, @NonNull PDFView pdf, @NonNull TextView tvTitle,
      @NonNull View view11) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.pdf = pdf;
    this.tvTitle = tvTitle;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root itself. Adding it to
    // the parent by hand afterwards keeps the parent's layout params while still letting bind see
    // that root; a null parent with attachToParent true would throw.
    View root = inflater.inflate(R.layout.activity_show_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowPdfBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every missing view: any break jumps past the
    // return to the throw, with id still set to the view that failed.
    missingId: {
      id = R.id.btn_back;
      CustomButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.pdf;
      PDFView pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      return new ActivityShowPdfBinding((ConstraintLayout) rootView, btnBack, pdf, tvTitle,
          view11);
    }
    // The thrown message carries the resource name of that id, such as "…:id/tv_title" when only
    // the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
