/*
 * Connects GenderActivity's bound fields to views in the inflated layout and routes clicks on the
 * back button and try area to GenderActivity.onClick. The constructor fills every field. It keeps
 * the two clickable views, so unbind can detach their listeners and drop all references. Unbind
 * can run only once.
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

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.LoadingView;

public class GenderActivity_ViewBinding implements Unbinder {
  private GenderActivity target;

  private View btnBackView;

  private View constrTryView;

  /**
   * Each required lookup fails with the quoted field description if the id is missing from source,
   * so a layout missing any of these ids fails here rather than later with a null field.
   */
  public GenderActivity_ViewBinding(final GenderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick, which
    // then tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_after = Utils.findRequiredViewAsType(source, R.id.img_after, "field 'img_after'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.constr_try, "field 'constr_try' and method 'onClick'");
    target.constr_try = Utils.castView(view, R.id.constr_try, "field 'constr_try'", ConstraintLayout.class);
    constrTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is spelled loadingiview while the field is loadingview. Both names must stay
    // in step with the layout and the activity.
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingiview, "field 'loadingview'", LoadingView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local and clears the field first, so a second call hits the null check
    // and throws IllegalStateException.
    GenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.img_after = null;
    target.recycler_view = null;
    target.constr_try = null;
    target.loadingview = null;

    // The listeners are removed because each one captures target; clearing them stops the views
    // from holding the activity after unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    constrTryView.setOnClickListener(null);
    constrTryView = null;
  }
}
