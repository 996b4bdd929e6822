/*
 * Fills CategroyAdapter.MyViewHolder's nine view fields from one item view: the container, the
 * count, five stars, the badge and the title. Each field comes from a typed, required lookup that
 * throws during binding if the id is missing or the view has another type. unbind clears target
 * first and then every field, so a second call throws instead of running again.
 */
package com.gallarex.mitefen.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;

public class CategroyAdapter$MyViewHolder_ViewBinding implements Unbinder {

  private CategroyAdapter.MyViewHolder target;

  public CategroyAdapter$MyViewHolder_ViewBinding(
      CategroyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // item_all is the clickable container whose background the adapter colours by row.
    target.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", ConstraintLayout.class);
    target.test_count = Utils.findRequiredViewAsType(source, R.id.test_count, "field 'test_count'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
    target.img_new = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'img_new'", ImageView.class);
    target.categroy_title = Utils.findRequiredViewAsType(source, R.id.categroy_title, "field 'categroy_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CategroyAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_all = null;
    target.test_count = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.img_new = null;
    target.categroy_title = null;
  }
}
