/*
 * Fills the nine view fields of a palm result category row holder by looking up each resource id
 * in the given view, and nulls them again on unbind. A missing id or a view of the wrong class
 * makes Utils.findRequiredViewAsType throw while the holder is being built, so the row layout's
 * ids and types must match these lines.
 */
package com.gallarex.mitefen.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class HandResultAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HandResultAdapter.MyViewHolder target;

  public HandResultAdapter$MyViewHolder_ViewBinding(HandResultAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Several fields differ in name from their ids, for example answerType from answer_type and
    // cardView from card_view, so a rename must change both sides here.
    target.answerType = Utils.findRequiredViewAsType(source, R.id.answer_type, "field 'answerType'", TextView.class);
    target.answerIndexProgressBottom = Utils.findRequiredViewAsType(source, R.id.answer_index_progress_bottom, "field 'answerIndexProgressBottom'", ImageView.class);
    target.answerIndexTv = Utils.findRequiredViewAsType(source, R.id.answer_index_tv, "field 'answerIndexTv'", TextView.class);
    target.answerDetail = Utils.findRequiredViewAsType(source, R.id.answer_detail, "field 'answerDetail'", TextView.class);
    target.img_blurry = Utils.findRequiredViewAsType(source, R.id.img_blurry, "field 'img_blurry'", ImageView.class);
    target.constr_read_more = Utils.findRequiredViewAsType(source, R.id.constr_read_more, "field 'constr_read_more'", ConstraintLayout.class);
    target.about_things = Utils.findRequiredViewAsType(source, R.id.about_things, "field 'about_things'", TextView.class);
    target.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", RelativeLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    HandResultAdapter.MyViewHolder target = this.target;
    // The first call clears the target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so that the holder stops referring to the row's views.
    target.answerType = null;
    target.answerIndexProgressBottom = null;
    target.answerIndexTv = null;
    target.answerDetail = null;
    target.img_blurry = null;
    target.constr_read_more = null;
    target.about_things = null;
    target.item_all = null;
    target.cardView = null;
  }
}
