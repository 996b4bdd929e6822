/*
 * Connects the image, title and container fields of a quiz-list row holder to views in the row
 * layout, failing through Utils if an id is absent or of another type. unbind nulls the holder
 * reference before clearing the fields, so only the first call succeeds and later calls throw
 * IllegalStateException.
 */
package com.gallarex.mitefen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class QuizListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuizListAdapter.MyViewHolder holder;

  public QuizListAdapter$MyViewHolder_ViewBinding(QuizListAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    holder.item_quiz_img = Utils.findRequiredViewAsType(source, R.id.item_quiz_img, "field 'item_quiz_img'", ImageView.class);
    holder.item_quiz_title = Utils.findRequiredViewAsType(source, R.id.item_quiz_title, "field 'item_quiz_title'", TextView.class);
    holder.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuizListAdapter.MyViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first is what makes a second unbind fail at the check above.
    this.holder = null;

    holder.item_quiz_img = null;
    holder.item_quiz_title = null;
    holder.item_all = null;
  }
}
