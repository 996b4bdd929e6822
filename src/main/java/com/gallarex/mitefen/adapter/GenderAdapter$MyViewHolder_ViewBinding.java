/*
 * Looks up each of the five views that a gender row holder needs, by resource id inside the given
 * row view, and stores them on the holder. unbind later clears those same fields.
 * Utils.findRequiredViewAsType fails when an id is absent or the view has a different class, so
 * any change to the row layout must keep these ids and types in step with the holder.
 */
package com.gallarex.mitefen.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class GenderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GenderAdapter.MyViewHolder target;

  public GenderAdapter$MyViewHolder_ViewBinding(GenderAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.gender_img = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'gender_img'", ImageView.class);
    target.gender_title = Utils.findRequiredViewAsType(source, R.id.gender_title, "field 'gender_title'", TextView.class);
    // The check mark comes from id checked while the field is named checked_img, so renaming
    // either side means editing this line as well.
    target.checked_img = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checked_img'", ImageView.class);
    target.gender_lock = Utils.findRequiredViewAsType(source, R.id.gender_lock, "field 'gender_lock'", ImageView.class);
    target.constr_all = Utils.findRequiredViewAsType(source, R.id.constr_all, "field 'constr_all'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GenderAdapter.MyViewHolder target = this.target;
    // The first call drops the target reference, so a second unbind throws rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gender_img = null;
    target.gender_title = null;
    target.checked_img = null;
    target.gender_lock = null;
    target.constr_all = null;
  }
}
