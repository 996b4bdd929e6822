/*
 * A RecyclerView adapter that shows each answer choice's title as text and reports taps by list
 * position through IndexCallback. Every holder is inflated from the same item layout, with its
 * TextView looked up once in the constructor. onBindViewHolder sets the text and replaces the
 * click listener on each bind.
 */
package com.gallarex.mitefen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.model.QuizDetailDataModel;

import java.util.List;

public final class AnswerTextAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * Public and read directly. It must be non-null, because getItemCount calls size on it.
   */
  public List<QuizDetailDataModel.QuestionsBean.ChoicesBean> items;
  IndexCallback listener;

  public AnswerTextAdapter(Context context, List<QuizDetailDataModel.QuestionsBean.ChoicesBean> items,
      IndexCallback listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_quiz_anser_text, null);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    MyViewHolder vh = (MyViewHolder) holder;

    // Setting the text on every bind overwrites the title a recycled holder showed for another
    // choice.
    vh.item_quiz_answer_text.setText(items.get(position).getTitle());
    vh.item_quiz_answer_text.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends the position captured when this holder was bound, so tapping the first choice
        // sends 0.
        listener.onIndexChanged(position);
      }
    });
  }

  class MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_quiz_answer_text)
    TextView item_quiz_answer_text;

    public MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
