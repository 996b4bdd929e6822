/*
 * Wires the answer-image holder's single ImageView field to its inflated item view and nulls it on
 * unbind. Binding throws if the view is absent or is not an ImageView.
 */
package com.gallarex.mitefen.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class AnswerImgAdapter$MyViewHolder_ViewBinding implements Unbinder {

  private AnswerImgAdapter.MyViewHolder target;

  public AnswerImgAdapter$MyViewHolder_ViewBinding(
      AnswerImgAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.item_quiz_answer_img = Utils.findRequiredViewAsType(source, R.id.item_quiz_answer_img, "field 'item_quiz_answer_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    AnswerImgAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_quiz_answer_img = null;
  }
}
