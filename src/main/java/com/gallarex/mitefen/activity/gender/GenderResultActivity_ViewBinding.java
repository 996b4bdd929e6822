/*
 * Connects GenderResultActivity's seven bound fields to views in the inflated layout. Clicks on
 * the navigation button and the result overlay are routed to GenderResultActivity.onClick. The
 * constructor resolves every field, keeping the two clickable views for later. Unbind runs once:
 * it clears the fields and detaches those listeners so nothing keeps the activity reachable.
 */
package com.gallarex.mitefen.activity.gender;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.LoadingView;

public class GenderResultActivity_ViewBinding implements Unbinder {
  private GenderResultActivity target;

  private View navigationLeftButtonView;

  private View constrShowResultView;

  /**
   * Every lookup is required. A missing id fails at construction with the quoted description,
   * instead of leaving a null field.
   */
  public GenderResultActivity_ViewBinding(final GenderResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.navigation_left_button, "field 'navigation_left_button' and method 'onClick'");
    target.navigation_left_button = Utils.castView(view, R.id.navigation_left_button, "field 'navigation_left_button'", Button.class);
    navigationLeftButtonView = view;
    // Both clickable views forward to the same onClick, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_result = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'img_result'", ImageView.class);
    target.commonTablayout = Utils.findRequiredViewAsType(source, R.id.commonTablayout, "field 'commonTablayout'", CommonTabLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // The layout id loadingiview binds to the field loadingView. The spelling must match the
    // layout exactly.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingiview, "field 'loadingView'", LoadingView.class);
    target.img_blurry = Utils.findRequiredViewAsType(source, R.id.img_blurry, "field 'img_blurry'", ImageView.class);
    // constr_show_result is both a stored field and a click target. The activity toggles its
    // visibility and its click opens the upgrade screen.
    view = Utils.findRequiredView(source, R.id.constr_show_result, "field 'constr_show_result' and method 'onClick'");
    target.constr_show_result = Utils.castView(view, R.id.constr_show_result, "field 'constr_show_result'", ConstraintLayout.class);
    constrShowResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenderResultActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared fields make later access from the activity, such as SuperUserReceiver's check, see
    // null instead of a detached view.
    target.navigation_left_button = null;
    target.img_result = null;
    target.commonTablayout = null;
    target.recycler_view = null;
    target.loadingView = null;
    target.img_blurry = null;
    target.constr_show_result = null;

    // Removing the listeners drops their captured target, since the views may outlive this
    // binding.
    navigationLeftButtonView.setOnClickListener(null);
    navigationLeftButtonView = null;
    constrShowResultView.setOnClickListener(null);
    constrShowResultView = null;
  }
}
