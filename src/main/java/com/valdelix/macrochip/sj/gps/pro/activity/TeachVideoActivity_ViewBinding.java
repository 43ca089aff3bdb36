/*
 * Connects TeachVideoActivity's back button and six text entries to its onClick method. The
 * constructor finds each view under the root and gives it a debouncing click listener that
 * forwards the clicked view to the activity. It also keeps every view in a private field so that
 * unbind can remove the listeners. No view is stored on the activity itself, because the activity
 * only needs the click callbacks. unbind is valid only once after construction.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdelix.macrochip.sj.gps.pro.R;

public class TeachVideoActivity_ViewBinding implements Unbinder {
  private TeachVideoActivity target;

  private View view2131361916;

  private View view2131362716;

  private View view2131362718;

  private View view2131362719;

  private View view2131362720;

  private View view2131362721;

  private View view2131362722;

  public TeachVideoActivity_ViewBinding(TeachVideoActivity target) {
    // The decor view is the root, so the activity's layout must be set before this runs or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TeachVideoActivity_ViewBinding(final TeachVideoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at once, and the message names the onClick method that needed the view.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view2131361916 = view;
    // Quick repeated clicks in the same frame are dropped after the first one, so one tap opens at
    // most one player screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The same pattern repeats for each entry. Only the stored view changes, and every listener
    // calls the same onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.text1_tv, "method 'onClick'");
    view2131362716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text2_tv, "method 'onClick'");
    view2131362718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text3_tv, "method 'onClick'");
    view2131362719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text4_tv, "method 'onClick'");
    view2131362720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text5_tv, "method 'onClick'");
    view2131362721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text6_tv, "method 'onClick'");
    view2131362722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TeachVideoActivity target = this.target;
    // A second call finds target already null and throws, which exposes a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are detached in the same order they were attached. Each field is then nulled,
    // so this binding no longer holds the views.
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
    view2131362716.setOnClickListener(null);
    view2131362716 = null;
    view2131362718.setOnClickListener(null);
    view2131362718 = null;
    view2131362719.setOnClickListener(null);
    view2131362719 = null;
    view2131362720.setOnClickListener(null);
    view2131362720 = null;
    view2131362721.setOnClickListener(null);
    view2131362721 = null;
    view2131362722.setOnClickListener(null);
    view2131362722 = null;
  }
}
