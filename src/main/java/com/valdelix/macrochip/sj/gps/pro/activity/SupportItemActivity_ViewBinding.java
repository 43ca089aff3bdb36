/*
 * Connects SupportItemActivity to its layout. The constructor looks up the filings text view and
 * four buttons under the given root view and stores the filings view on the activity. Clicks on
 * all five views go to the activity's single onClick, which tells them apart by view id. Each
 * clicked view is also kept in a private field so that unbind can later detach its listener.
 * Construction must come after the layout is inflated, and unbind may run only once.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.macrochip.sj.gps.pro.R;

public class SupportItemActivity_ViewBinding implements Unbinder {
  private SupportItemActivity target;

  private View view2131361933;

  private View view2131361916;

  private View view2131362385;

  private View view2131362485;

  private View view2131362712;

  public SupportItemActivity_ViewBinding(SupportItemActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public SupportItemActivity_ViewBinding(final SupportItemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the quoted description goes into
    // that error message, so a missing view fails at bind time rather than at first click.
    view = Utils.findRequiredView(source, R.id.bnt_filings, "field 'bntFilings' and method 'onClick'");
    target.bntFilings = Utils.castView(view, R.id.bnt_filings, "field 'bntFilings'", TextView.class);
    view2131361933 = view;
    // The debouncing listener lets only the first of several clicks queued in the same frame reach
    // onClick, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view2131361916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_btn, "method 'onClick'");
    view2131362385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.problems_btn, "method 'onClick'");
    view2131362485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.teach_btn, "method 'onClick'");
    view2131362712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SupportItemActivity target = this.target;
    // target is nulled on the first call, so a second unbind hits this check and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bntFilings = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so the views no
    // longer keep the activity alive after unbinding.
    view2131361933.setOnClickListener(null);
    view2131361933 = null;
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
    view2131362385.setOnClickListener(null);
    view2131362385 = null;
    view2131362485.setOnClickListener(null);
    view2131362485 = null;
    view2131362712.setOnClickListener(null);
    view2131362712 = null;
  }
}
