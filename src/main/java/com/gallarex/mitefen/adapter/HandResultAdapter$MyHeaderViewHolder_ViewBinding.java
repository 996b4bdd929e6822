/*
 * Finds the ten views of the palm result header row by resource id inside the given view and
 * assigns them to the MyHeaderViewHolder fields; unbind sets them back to null. Every lookup goes
 * through Utils.findRequiredViewAsType, which throws if an id is absent or the view has another
 * class. The header layout must therefore keep every id listed here with a matching view type, or
 * building the holder fails.
 */
package com.gallarex.mitefen.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class HandResultAdapter$MyHeaderViewHolder_ViewBinding implements Unbinder {
  private HandResultAdapter.MyHeaderViewHolder target;

  public HandResultAdapter$MyHeaderViewHolder_ViewBinding(HandResultAdapter.MyHeaderViewHolder target,
      View source) {
    this.target = target;

    target.answer_lucky_rating = Utils.findRequiredViewAsType(source, R.id.answer_lucky_rating, "field 'answer_lucky_rating'", TextView.class);
    target.btn_keyword = Utils.findRequiredViewAsType(source, R.id.btn_keyword, "field 'btn_keyword'", TextView.class);
    target.btn_keyword2 = Utils.findRequiredViewAsType(source, R.id.btn_keyword2, "field 'btn_keyword2'", TextView.class);
    target.family_rate = Utils.findRequiredViewAsType(source, R.id.family_rate, "field 'family_rate'", TextView.class);
    target.love_rate = Utils.findRequiredViewAsType(source, R.id.love_rate, "field 'love_rate'", TextView.class);
    target.fate_rate = Utils.findRequiredViewAsType(source, R.id.fate_rate, "field 'fate_rate'", TextView.class);
    target.money_rate = Utils.findRequiredViewAsType(source, R.id.money_rate, "field 'money_rate'", TextView.class);
    target.answer_rating_progress_top = Utils.findRequiredViewAsType(source, R.id.answer_rating_progress_top, "field 'answer_rating_progress_top'", ImageView.class);
    // These are two separate containers: HandResultAdapter toggles the visibility of
    // read_more_constr and attaches the read-more click handler to constr_read_more.
    target.read_more_constr = Utils.findRequiredViewAsType(source, R.id.read_more_constr, "field 'read_more_constr'", ConstraintLayout.class);
    target.constr_read_more = Utils.findRequiredViewAsType(source, R.id.constr_read_more, "field 'constr_read_more'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HandResultAdapter.MyHeaderViewHolder target = this.target;
    // The first unbind drops the target, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer refers to the header's views after unbinding.
    target.answer_lucky_rating = null;
    target.btn_keyword = null;
    target.btn_keyword2 = null;
    target.family_rate = null;
    target.love_rate = null;
    target.fate_rate = null;
    target.money_rate = null;
    target.answer_rating_progress_top = null;
    target.read_more_constr = null;
    target.constr_read_more = null;
  }
}
