/*
 * Binds SuperUserActivity's view fields to views found by id under a given root view, and routes
 * clicks on five of them to the activity's onClick. The constructor fills every field and keeps
 * each clickable view so that unbind can detach its listener later. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.gallarex.mitefen.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.SuperUserButton;
import com.gallarex.mitefen.view.VideoPlayer;

public class SuperUserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SuperUserActivity target;

  /**
   * This and the four view fields below are kept only so unbind can remove their click listeners.
   */
  private View viewSuperButtonClose;

  private View viewSuperButtonSubscribe;

  private View viewRestore;

  private View viewPrivacy;

  private View viewTerms;

  public SuperUserActivity_ViewBinding(final SuperUserActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers fail when an id is missing from the layout or has the
    // wrong type; the quoted text names the field in the error.
    target.super_video = Utils.findRequiredViewAsType(source, R.id.super_video, "field 'super_video'", VideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.super_button_close, "field 'super_button_close' and method 'onClick'");
    target.super_button_close = Utils.castView(view, R.id.super_button_close, "field 'super_button_close'", Button.class);
    viewSuperButtonClose = view;
    // DebouncingOnClickListener ignores a click that arrives before a previous debounced click has
    // been released, so a fast double tap sends onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_button_subscribe, "field 'super_button_subscribe' and method 'onClick'");
    target.super_button_subscribe = Utils.castView(view, R.id.super_button_subscribe, "field 'super_button_subscribe'", SuperUserButton.class);
    viewSuperButtonSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore, "field 'restore' and method 'onClick'");
    target.restore = Utils.castView(view, R.id.restore, "field 'restore'", TextView.class);
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onClick'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.super_terms_of_service = Utils.findRequiredViewAsType(source, R.id.super_terms_of_service, "field 'super_terms_of_service'", TextView.class);
    target.textSubsPrice = Utils.findRequiredViewAsType(source, R.id.super_price, "field 'textSubsPrice'", TextView.class);
    // The dividers are typed as plain View, so no cast is needed.
    target.termDivide1 = Utils.findRequiredView(source, R.id.terms_divide_1, "field 'termDivide1'");
    target.termDivide2 = Utils.findRequiredView(source, R.id.terms_divide_2, "field 'termDivide2'");
  }

  @Override
  public void unbind() {
    SuperUserActivity target = this.target;
    // Fails fast when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.super_video = null;
    target.super_button_close = null;
    target.super_button_subscribe = null;
    target.restore = null;
    target.privacy = null;
    target.terms = null;
    target.super_terms_of_service = null;
    target.textSubsPrice = null;
    target.termDivide1 = null;
    target.termDivide2 = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    viewSuperButtonClose.setOnClickListener(null);
    viewSuperButtonClose = null;
    viewSuperButtonSubscribe.setOnClickListener(null);
    viewSuperButtonSubscribe = null;
    viewRestore.setOnClickListener(null);
    viewRestore = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;
  }
}
