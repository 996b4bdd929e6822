/*
 * Butter Knife view binding for ChildResultActivity. The constructor looks up each bound view in
 * the source view, casts it into the activity's field, and routes clicks on the back button and
 * the show-result container to onClick. unbind() undoes this once: it clears the fields and click
 * listeners so views are no longer reachable from the activity.
 */
package com.gallarex.mitefen.activity.child;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.LoadingView;

public class ChildResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is detected.
   */
  private ChildResultActivity target;

  /**
   * Kept only so unbind() can remove the click listener it set.
   */
  private View navigationLeftButtonView;

  private View showResultView;

  public ChildResultActivity_ViewBinding(final ChildResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so a missing view shows up
    // when the screen opens, not on first use.
    view = Utils.findRequiredView(source, R.id.navigation_left_button, "field 'navigation_left_button' and method 'onClick'");
    target.navigation_left_button = Utils.castView(view, R.id.navigation_left_button, "field 'navigation_left_button'", Button.class);
    navigationLeftButtonView = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.img_baby_result = Utils.findRequiredViewAsType(source, R.id.img_baby_result, "field 'img_baby_result'", ImageView.class);
    target.img_blurry = Utils.findRequiredViewAsType(source, R.id.img_blurry, "field 'img_blurry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.constr_show_result, "field 'constr_show_result' and method 'onClick'");
    target.constr_show_result = Utils.castView(view, R.id.constr_show_result, "field 'constr_show_result'", ConstraintLayout.class);
    showResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.show_result_tv = Utils.findRequiredViewAsType(source, R.id.show_result_tv, "field 'show_result_tv'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    ChildResultActivity target = this.target;
    // Unbinding twice is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation_left_button = null;
    target.img_baby_result = null;
    target.img_blurry = null;
    target.constr_show_result = null;
    target.show_result_tv = null;
    // With loadingView null, ChildResultReceiver's guard turns later broadcasts into no-ops.
    target.loadingView = null;

    navigationLeftButtonView.setOnClickListener(null);
    navigationLeftButtonView = null;
    showResultView.setOnClickListener(null);
    showResultView = null;
  }
}
