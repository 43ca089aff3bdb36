/*
 * Looks up the activity's web view, progress bar and error layout in a root view and stores them
 * in the activity's fields, then nulls them again on unbind. The constructor must run first.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelix.macrochip.sj.f.pro.R;

public class WebVideoActivity_ViewBinding implements Unbinder {
  private WebVideoActivity target;

  public WebVideoActivity_ViewBinding(WebVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type; the quoted text names the field
    // in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw.
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.errorLayout = null;
  }
}
