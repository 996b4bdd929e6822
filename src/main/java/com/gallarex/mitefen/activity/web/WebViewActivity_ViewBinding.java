/*
 * Connects WebViewActivity's three view fields to views in its layout and routes back-button
 * clicks to onViewClicked, and unbind undoes both. Each lookup is a required, typed lookup, so a
 * missing or wrongly typed view throws during binding instead of leaving a field null.
 */
package com.gallarex.mitefen.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class WebViewActivity_ViewBinding implements Unbinder {

  private WebViewActivity target;

  /**
   * The button is kept here so that unbind can still detach its click listener after the target's
   * own btnBack field has been nulled.
   */
  private View btnBackView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    btnBackView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a burst of
    // taps does not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.navigationTitle = null;
    target.webView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
