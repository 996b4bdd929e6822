/*
 * Wires the answer-text holder's single TextView field to its inflated item view and nulls it on
 * unbind. Binding throws if the view is absent or is not a TextView.
 */
package com.gallarex.mitefen.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class AnswerTextAdapter$MyViewHolder_ViewBinding implements Unbinder {

  private AnswerTextAdapter.MyViewHolder target;

  public AnswerTextAdapter$MyViewHolder_ViewBinding(
      AnswerTextAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.item_quiz_answer_text = Utils.findRequiredViewAsType(source, R.id.item_quiz_answer_text, "field 'item_quiz_answer_text'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerTextAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_quiz_answer_text = null;
  }
}
