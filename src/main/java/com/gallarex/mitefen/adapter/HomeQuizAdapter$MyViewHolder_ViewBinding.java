/*
 * Wires the five view fields of a home-quiz row holder to views looked up by id in the row layout,
 * and clears them on unbind. The constructor fails through Utils when a required id is missing or
 * has the wrong type. unbind works once, because the holder reference is nulled and a second call
 * throws IllegalStateException.
 */
package com.gallarex.mitefen.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.QuizImageVIew;

public class HomeQuizAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeQuizAdapter.MyViewHolder holder;

  public HomeQuizAdapter$MyViewHolder_ViewBinding(HomeQuizAdapter.MyViewHolder holder, View source) {
    this.holder = holder;

    holder.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", ConstraintLayout.class);
    // No type check is made here because the field is a plain View.
    holder.quiz_view = Utils.findRequiredView(source, R.id.quiz_view, "field 'quiz_view'");
    holder.quiz_title = Utils.findRequiredViewAsType(source, R.id.quiz_title, "field 'quiz_title'", TextView.class);
    holder.quiz_date = Utils.findRequiredViewAsType(source, R.id.quiz_date, "field 'quiz_date'", TextView.class);
    holder.quiz_img = Utils.findRequiredViewAsType(source, R.id.quiz_img, "field 'quiz_img'", QuizImageVIew.class);
  }

  @Override
  public void unbind() {
    HomeQuizAdapter.MyViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated unbind reaches the
    // exception above.
    this.holder = null;

    holder.item_all = null;
    holder.quiz_view = null;
    holder.quiz_title = null;
    holder.quiz_date = null;
    holder.quiz_img = null;
  }
}
