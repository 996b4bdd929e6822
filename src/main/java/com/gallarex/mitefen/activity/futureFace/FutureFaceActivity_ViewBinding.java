/*
 * Butter Knife view binding for FutureFaceActivity. The constructor fills the activity's bound
 * view fields from the source view and routes clicks on the back button and the try container to
 * onClick through a debouncing listener. unbind() may run once; it nulls the fields and removes
 * both click listeners.
 */
package com.gallarex.mitefen.activity.futureFace;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class FutureFaceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null target means the bindings are already gone.
   */
  private FutureFaceActivity target;

  /**
   * Held only so unbind() can detach the click listener.
   */
  private View backButtonView;

  private View tryView;

  public FutureFaceActivity_ViewBinding(final FutureFaceActivity target, View source) {
    this.target = target;

    View view;
    // A layout without this id fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.img_blurry = Utils.findRequiredViewAsType(source, R.id.img_blurry, "field 'img_blurry'", ImageView.class);
    target.aging_seek_bar = Utils.findRequiredViewAsType(source, R.id.aging_seek_bar, "field 'aging_seek_bar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.constr_try, "field 'constr_try' and method 'onClick'");
    target.constr_try = Utils.castView(view, R.id.constr_try, "field 'constr_try'", ConstraintLayout.class);
    tryView = view;
    // Repeated quick taps are filtered before reaching onClick, which would otherwise request
    // permissions again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.img_demo = Utils.findRequiredViewAsType(source, R.id.img_demo, "field 'img_demo'", ImageView.class);
    target.tv_try = Utils.findRequiredViewAsType(source, R.id.tv_try, "field 'tv_try'", TextView.class);
  }

  @Override
  public void unbind() {
    FutureFaceActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.img_blurry = null;
    target.aging_seek_bar = null;
    target.constr_try = null;
    target.img_demo = null;
    target.tv_try = null;

    // Listeners are removed so the views no longer call back into the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    tryView.setOnClickListener(null);
    tryView = null;
  }
}
