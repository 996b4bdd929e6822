/*
 * Binds HandResultActivity's back button and result list from the inflated view and routes clicks
 * on the button, debounced, to the activity's onClick. unbind clears both fields and the click
 * listener, and it may run only once.
 */
package com.gallarex.mitefen.activity.hand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class HandResultActivity_ViewBinding implements Unbinder {
  private HandResultActivity target;

  private View viewBtnBack;

  public HandResultActivity_ViewBinding(final HandResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks btn_back; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    // The view is kept so that unbind can detach its click listener.
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler_hand_result = Utils.findRequiredViewAsType(source, R.id.recycler_hand_result, "field 'recycler_hand_result'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HandResultActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.recycler_hand_result = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
