/*
 * Feeds a RecyclerView with home quiz rows, each showing a topic, a creation time and an image
 * loaded by Glide, plus a stripe whose colour depends on the row position. A click on a row
 * reports its adapter position to the IndexCallback given at construction. The quizzes list is
 * read live on every bind and count, not copied.
 */
package com.gallarex.mitefen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.model.HomeDataModel;
import com.gallarex.mitefen.view.QuizImageVIew;

import java.util.List;

public final class HomeQuizAdapter extends RecyclerView.Adapter<HomeQuizAdapter.MyViewHolder> {

    private Context context;
    /**
     * Public and held by reference, so getItemCount and each bind see whatever the list holds at
     * that moment.
     */
    public List<HomeDataModel.QuizBean> quizzes;
    IndexCallback listener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.quiz_title)
        TextView quiz_title;
        @BindView(R.id.quiz_view)
        View quiz_view;
        @BindView(R.id.quiz_date)
        TextView quiz_date;
        @BindView(R.id.quiz_img)
        QuizImageVIew quiz_img;
        @BindView(R.id.item_all)
        ConstraintLayout item_all;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public HomeQuizAdapter(Context context, List<HomeDataModel.QuizBean> quizzes, IndexCallback listener) {
        this.context = context;
        this.quizzes = quizzes;
        this.listener = listener;
    }

    @Override
    public final 
    MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout_* attributes on the row's root are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_quiz, null);
        return new MyViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(
    MyViewHolder holder, int position) {
        // rows alternate between two stripe colors
        if (position % 2 == 0) {
            // For example, position 3 gives 3 % 2 == 1 and takes the else branch, while positions
            // 0, 2 and 4 get this first colour.
            holder.quiz_view.setBackgroundColor(Color.parseColor("#548400"));
        } else {
            holder.quiz_view.setBackgroundColor(Color.parseColor("#e3594a"));
        }
        holder.quiz_title.setText(quizzes.get(position).getTopic());
        holder.quiz_date.setText(quizzes.get(position).getCreate_time());

        // Glide binds the load to the context and replaces any earlier request on this recycled
        // image view.
        Glide
                .with(context)
                .load(quizzes.get(position).getImage())
                .into(holder.quiz_img);

        holder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener is replaced on every bind, so it reports the position this holder
                // was last bound to.
                listener.onIndexChanged(position);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return quizzes.size();
    }

}
