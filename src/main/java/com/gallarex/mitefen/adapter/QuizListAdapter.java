/*
 * Feeds a RecyclerView with quiz-list rows, each showing a topic and an image loaded by Glide from
 * the entry's image source. A click on a row's container passes the bound position to the
 * IndexCallback. Row count and content come straight from the list passed in.
 */
package com.gallarex.mitefen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gallarex.mitefen.R;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.model.QuizDataModel;

import java.util.List;

public final class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; counts and binds read it live.
     */
    private List<QuizDataModel.QuizBean.DataBean> dataList;
    IndexCallback listener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_quiz_img)
        ImageView item_quiz_img;
        @BindView(R.id.item_quiz_title)
        TextView item_quiz_title;
        @BindView(R.id.item_all)
        RelativeLayout item_all;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public QuizListAdapter(Context context, List<QuizDataModel.QuizBean.DataBean> dataList, IndexCallback listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public final 
    MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_* attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quiz_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(
            MyViewHolder holder, final int position) {
        // Each bind looks up the entry afresh by position, and an out-of-range position throws
        // from List.get.
        holder.item_quiz_title.setText(
                dataList.get(position).getTopic());
        Glide
                .with(context)
                .load(dataList.get(position).getImage())
                .into(holder.item_quiz_img);

        holder.item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The anonymous listener captures the position given at bind time.
                listener.onIndexChanged(position);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return dataList.size();
    }
}
