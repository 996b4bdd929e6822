/*
 * Connects QuizDetailActivity's view fields to the views under a given root by resource id, routes
 * back-button clicks to its onClick, and clears all of this again on unbind. The constructor must
 * run after the layout is inflated, because every lookup is required and throws if the id is
 * missing. unbind may run only once, and the stored back-button view lets it detach the listener.
 */
package com.gallarex.mitefen.activity.quiz;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gallarex.mitefen.R;

public class QuizDetailActivity_ViewBinding implements Unbinder {
  private QuizDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View btnBackView;

  public QuizDetailActivity_ViewBinding(final QuizDetailActivity target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    View view;
    // The description names both the field and the method, so the error for a missing button also
    // says that onClick could not be bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // The debouncing listener ignores a click that arrives while another click in the same frame
    // is being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recycler_answer_img = Utils.findRequiredViewAsType(source, R.id.recycler_answer_img, "field 'recycler_answer_img'", RecyclerView.class);
    target.recycler_answer_text = Utils.findRequiredViewAsType(source, R.id.recycler_answer_text, "field 'recycler_answer_text'", RecyclerView.class);
    target.question_tv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'question_tv'", TextView.class);
    target.question_img = Utils.findRequiredViewAsType(source, R.id.question_img, "field 'question_img'", ImageView.class);
    target.answer_constr = Utils.findRequiredViewAsType(source, R.id.answer_constr, "field 'answer_constr'", ConstraintLayout.class);
    target.answer_img = Utils.findRequiredViewAsType(source, R.id.answer_img, "field 'answer_img'", ImageView.class);
    target.result_title = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'result_title'", TextView.class);
    target.result_detail = Utils.findRequiredViewAsType(source, R.id.result_detail, "field 'result_detail'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", ConstraintLayout.class);
    target.answer_result_constr = Utils.findRequiredViewAsType(source, R.id.answer_result_constr, "field 'answer_result_constr'", ConstraintLayout.class);
    target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", LottieAnimationView.class);
    target.question_constr = Utils.findRequiredViewAsType(source, R.id.question_constr, "field 'question_constr'", ConstraintLayout.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
  }

  @Override
  public void unbind() {
    QuizDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once they are unbound.
    target.toolbar_title = null;
    target.btn_back = null;
    target.recycler_answer_img = null;
    target.recycler_answer_text = null;
    target.question_tv = null;
    target.question_img = null;
    target.answer_constr = null;
    target.answer_img = null;
    target.result_title = null;
    target.result_detail = null;
    target.answer = null;
    target.answer_result_constr = null;
    target.animation_view = null;
    target.question_constr = null;
    target.card_view = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
