/*
 * Binds QuizFragment's recycler_categroy from the inflated view, failing if it is missing or of
 * another type, and clears the field on unbind, which may run only once.
 */
package com.gallarex.mitefen.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class QuizFragment_ViewBinding implements Unbinder {
  private QuizFragment target;

  public QuizFragment_ViewBinding(QuizFragment target, View source) {
    this.target = target;

    target.recycler_categroy = Utils.findRequiredViewAsType(source, R.id.recycler_categroy, "field 'recycler_categroy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuizFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_categroy = null;
  }
}
