/*
 * Binds ChildFirstStepActivity's views by id when constructed and releases them in unbind. The
 * constructor fills every annotated field. For the four clickable views (back button, father area,
 * mother area and start area) it attaches a debouncing listener that forwards to the activity's
 * onClick, and it keeps each view in a field so unbind can remove the listener. Lookups throw if a
 * required view is missing, so the layout must contain every id used here.
 */
package com.gallarex.mitefen.activity.child;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.view.LoadingView;
import com.gallarex.mitefen.view.VideoPlayer;

public class ChildFirstStepActivity_ViewBinding implements Unbinder {
  private ChildFirstStepActivity target;

  /**
   * One field per clickable view; unbind needs them because it nulls the activity's own fields
   * first.
   */
  private View viewBtnBack;

  private View viewLinearFather;

  private View viewLinearMother;

  private View viewConstrStart;

  public ChildFirstStepActivity_ViewBinding(final ChildFirstStepActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    viewBtnBack = view;
    // The debouncing listener ignores further clicks until the main thread has run once more after
    // the first, so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgDemo = Utils.findRequiredViewAsType(source, R.id.img_demo, "field 'mImgDemo'", ImageView.class);
    target.mFatherImg = Utils.findRequiredViewAsType(source, R.id.father_img, "field 'mFatherImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_father, "field 'mLinearFather' and method 'onClick'");
    target.mLinearFather = Utils.castView(view, R.id.linear_father, "field 'mLinearFather'", ConstraintLayout.class);
    viewLinearFather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMotherImg = Utils.findRequiredViewAsType(source, R.id.mother_img, "field 'mMotherImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_mother, "field 'mLinearMother' and method 'onClick'");
    target.mLinearMother = Utils.castView(view, R.id.linear_mother, "field 'mLinearMother'", ConstraintLayout.class);
    viewLinearMother = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start area gets a forwarding listener here even though onClick has no case for it.
    view = Utils.findRequiredView(source, R.id.constr_start, "field 'mConstrStart' and method 'onClick'");
    target.mConstrStart = Utils.castView(view, R.id.constr_start, "field 'mConstrStart'", ConstraintLayout.class);
    viewConstrStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.father_card = Utils.findRequiredViewAsType(source, R.id.father_card, "field 'father_card'", CardView.class);
    target.mother_card = Utils.findRequiredViewAsType(source, R.id.mother_card, "field 'mother_card'", CardView.class);
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", VideoPlayer.class);
    target.tv_try = Utils.findRequiredViewAsType(source, R.id.tv_try, "field 'tv_try'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    ChildFirstStepActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbinding.
    target.mBtnBack = null;
    target.mImgDemo = null;
    target.mFatherImg = null;
    target.mLinearFather = null;
    target.mMotherImg = null;
    target.mLinearMother = null;
    target.mConstrStart = null;
    target.father_card = null;
    target.mother_card = null;
    target.video_player = null;
    target.tv_try = null;
    target.loadingView = null;

    // Detaching each listener removes its reference to the activity. For the start area, this also
    // clears any listener attached later by onActivityResult, since a view keeps only one click
    // listener.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLinearFather.setOnClickListener(null);
    viewLinearFather = null;
    viewLinearMother.setOnClickListener(null);
    viewLinearMother = null;
    viewConstrStart.setOnClickListener(null);
    viewConstrStart = null;
  }
}
