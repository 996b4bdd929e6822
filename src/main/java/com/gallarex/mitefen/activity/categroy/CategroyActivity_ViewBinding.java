/*
 * Binds CategroyActivity's views by id when constructed and releases them in unbind. The
 * constructor fills the three annotated fields and routes back-button clicks through a debouncing
 * listener to the activity's onClick. It keeps that button in viewBtnBack so that unbind can
 * detach the listener later.
 */
package com.gallarex.mitefen.activity.categroy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class CategroyActivity_ViewBinding implements Unbinder {
  private CategroyActivity target;

  private View viewBtnBack;

  public CategroyActivity_ViewBinding(final CategroyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The description string goes into the error message thrown when the required view is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler_quiz = Utils.findRequiredViewAsType(source, R.id.recycler_quiz, "field 'recycler_quiz'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategroyActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.btn_back = null;
    target.recycler_quiz = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
