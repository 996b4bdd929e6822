/*
 * A RecyclerView adapter that lists quiz categories as cards, each with a title, a test count, a
 * badge for new or locked quizzes, a background colour that cycles every four rows and a row of
 * five stars. Tapping a card sends its position through IndexCallback. setQuizzes swaps in a new
 * list and redraws everything. Because holders are recycled, each bind sets all five star images,
 * the badge's visibility and the background, so nothing lingers from an earlier row.
 */
package com.gallarex.mitefen.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.model.QuizDataModel;

import java.util.List;

public final class CategroyAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * Must be non-null, because getItemCount calls size on it. setQuizzes replaces the whole list.
   */
  private List<QuizDataModel.QuizBean> quizzes;
  IndexCallback listener;

  public CategroyAdapter(Context context, List<QuizDataModel.QuizBean> quizzes, IndexCallback listener) {
    this.context = context;
    this.quizzes = quizzes;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return quizzes.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_quiz_categroy, null);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    MyViewHolder vh = (MyViewHolder) holder;
    vh.categroy_title.setText(quizzes.get(position).getType());
    // The count is joined with text, so a count of 12 shows as "12 tests".
    vh.test_count.setText(quizzes.get(position).getCount() + " tests");
    // The new badge takes priority, so a quiz that is both new and locked shows the new icon. The
    // badge is hidden only when neither flag is set, which also clears a badge left on a recycled
    // row.
    if (quizzes.get(position).isIs_new()) {
      vh.img_new.setVisibility(View.VISIBLE);
      vh.img_new.setImageResource(R.drawable.ic_categroy_new);
    } else {
      if (quizzes.get(position).isIs_locked()) {
        vh.img_new.setVisibility(View.VISIBLE);
        vh.img_new.setImageResource(R.drawable.ic_categroy_lock);
      } else {
        vh.img_new.setVisibility(View.GONE);
      }
    }

    // Colours cycle blue, purple, orange and green by position. For example, position 6 gives 6 %
    // 4 = 2, which is orange.
    if (position % 4 == 0) {
      vh.item_all.setBackgroundResource(R.drawable.bg_category_blue);
    } else if (position % 4 == 1) {
      vh.item_all.setBackgroundResource(R.drawable.bg_category_purple);
    } else if (position % 4 == 2) {
      vh.item_all.setBackgroundResource(R.drawable.bg_category_orange);
    } else if (position % 4 == 3) {
      vh.item_all.setBackgroundResource(R.drawable.bg_category_green);
    }

    // A star value k from 1 to 5 fills the first k stars. Any other value, such as 0 or 7, falls
    // to default and shows all five stars empty. Every case sets all five images.
    switch (quizzes.get(position).getStar()) {
      default:
        vh.star1.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star2.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star3.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star4.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star5.setImageResource(R.drawable.ic_categroy_star_normal);
        break;
      case 1:
        vh.star1.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star2.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star3.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star4.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star5.setImageResource(R.drawable.ic_categroy_star_normal);
        break;
      case 2:
        vh.star1.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star2.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star3.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star4.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star5.setImageResource(R.drawable.ic_categroy_star_normal);
        break;
      case 3:
        vh.star1.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star2.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star3.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star4.setImageResource(R.drawable.ic_categroy_star_normal);
        vh.star5.setImageResource(R.drawable.ic_categroy_star_normal);
        break;
      case 4:
        vh.star1.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star2.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star3.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star4.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star5.setImageResource(R.drawable.ic_categroy_star_normal);
        break;
      case 5:
        vh.star1.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star2.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star3.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star4.setImageResource(R.drawable.ic_categroy_star_select);
        vh.star5.setImageResource(R.drawable.ic_categroy_star_select);
        break;
    }

    // Sends the position this holder was bound at, so tapping the first card sends 0.
    vh.item_all.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onIndexChanged(position);
      }
    });
  }

  /**
   * Replaces the list reference and asks RecyclerView to rebind every row, since no finer-grained
   * change is signalled.
   */
  public void setQuizzes(List<QuizDataModel.QuizBean> quizzes) {
    this.quizzes = quizzes;
    notifyDataSetChanged();
  }

  /**
   * The holder's views are looked up once in the constructor and reused on every bind.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_all)
    ConstraintLayout item_all;
    @BindView(R.id.test_count)
    TextView test_count;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;
    @BindView(R.id.img_new)
    ImageView img_new;
    @BindView(R.id.categroy_title)
    TextView categroy_title;

    public MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
