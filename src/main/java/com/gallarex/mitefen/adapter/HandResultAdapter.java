/*
 * Renders a fixed five-row palm reading result from a HandResultModel.LanguageBean. Row 0 is a
 * header showing the average score, two random keywords and the four category scores. Rows 1 to 4
 * are the love, money, family and fate rows. getItemViewType maps position 0 to type 1 and all
 * other positions to type 2, and onCreateViewHolder uses that type to pick the layout and holder.
 * When unlocked is false, each category row is captured as an image and covered with a blurred
 * copy, and the read-more areas call the IndexCallback with the row's position. Each progress bar
 * is sized by setting its ImageView width to a share of a fixed dp length.
 */
package com.gallarex.mitefen.adapter;

import jp.wasabeef.blurry.Blurry;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallarex.mitefen.R;
import com.gallarex.mitefen.callback.IndexCallback;
import com.gallarex.mitefen.decoration.DpUtils;
import com.gallarex.mitefen.model.HandResultModel;

import java.util.List;
import java.util.Random;

public final class HandResultAdapter extends RecyclerView.Adapter {

    Context context;

    /**
     * Public and read only at bind time, so a change affects just the rows that are bound after
     * it.
     */
    public boolean unlocked;//是否解锁
    public HandResultAdapter(Context context, HandResultModel.LanguageBean language, boolean unlocked, IndexCallback callback) {
        this.context = context;
        this.language = language;
        this.unlocked = unlocked;
        this.readMoreListener = callback;
    }

    /**
     * Called with the tapped row's position from every read-more click handler.
     */
    IndexCallback readMoreListener;

    private HandResultModel.LanguageBean language;
    @Override
    public final int getItemCount() {
        // Always five rows, one header plus four categories, whatever the sizes of the lists in
        // language.
        return 5;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;

        // View type 1 is the header and 2 is a category row, matching getItemViewType; any other
        // type returns a null holder.
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.item_hand_result_head, null);
            holder = new MyHeaderViewHolder(v);
        } else if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.item_hand_result, null);
             holder = new MyViewHolder(v);
        }
        return holder;

    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof MyViewHolder){
            final MyViewHolder itemHolder = (MyViewHolder) viewHolder;
            // Picks one of the first 20 detail texts, so each category list needs at least 20
            // entries; because a new pick is made on every bind, the text can change when a row is
            // rebound.
            final int randomNum = new Random().nextInt(20);

            // Row position p reads progress index p-1, since row 0 is the header. Example: with a
            // progress value of 60 and 220dp equal to 660px, the bar width is 660*60/100 = 396px.
            float meLength=DpUtils.dpToPx(220);
            int realLength1 = (int)(meLength*language.getProgress().get(position-1)/100f);
            itemHolder.answerIndexTv.setText(language.getProgress().get(position-1) + "%");
            ViewGroup.LayoutParams layoutParams = itemHolder.answerIndexProgressBottom.getLayoutParams();
            layoutParams.width = realLength1;
            itemHolder.answerIndexProgressBottom.setLayoutParams(layoutParams);

            List<String> list = null;

            // Positions 1 to 4 map to marriage, wealth, family and life lists, each with its own
            // title and bar colour.
            switch (position) {
                case 1:
                    list = language.getMarriage();
                    itemHolder.answerType.setText(R.string.love);
                    itemHolder.answerIndexProgressBottom.setImageResource(R.drawable.bg_palm_progress_orange_bottom);
                    itemHolder.answerDetail.setText(list.get(randomNum));
                    break;
                case 2:
                    list = language.getWealth();
                    itemHolder.answerType.setText(R.string.money);
                    itemHolder.answerIndexProgressBottom.setImageResource(R.drawable.bg_palm_progress_blue_bottom);
                    itemHolder.answerDetail.setText(list.get(randomNum));
                    break;
                case 3:
                    list = language.getFamily();
                    itemHolder.answerType.setText(R.string.family);
                    itemHolder.answerIndexProgressBottom.setImageResource(R.drawable.bg_palm_progress_green_bottom);
                    itemHolder.answerDetail.setText(list.get(randomNum));
                    break;
                case 4:
                    list = language.getLife();
                    itemHolder.answerType.setText(R.string.fate);
                    itemHolder.answerIndexProgressBottom.setImageResource(R.drawable.bg_palm_progress_purple_bottom);
                    itemHolder.answerDetail.setText(list.get(randomNum));
                    break;
            }
            // While locked, the content views are first made visible so that a rebound row draws
            // its real content into the snapshot taken below.
            if (!unlocked) {
                itemHolder.cardView.setVisibility(View.VISIBLE);
                // A row rebound from the pool shows its content again before the new snapshot.
                itemHolder.answerDetail.setVisibility(View.VISIBLE);
                itemHolder.answerIndexProgressBottom.setVisibility(View.VISIBLE);
                itemHolder.answerIndexTv.setVisibility(View.VISIBLE);
                itemHolder.answerType.setVisibility(View.VISIBLE);
                //未解锁时用模糊图遮住内容
                itemHolder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        View toBitmapActivityView=itemHolder.itemView;
                        //将页面转换为bitmap
                        Bitmap bitmap= Bitmap.createBitmap(toBitmapActivityView.getWidth(), toBitmapActivityView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas=new Canvas(bitmap);
                        // The snapshot is drawn before the content views are hidden, so the
                        // blurred cover shows the real text.
                        toBitmapActivityView.draw(canvas);

                        itemHolder.answerDetail.setVisibility(View.GONE);
                        itemHolder.answerIndexProgressBottom.setVisibility(View.GONE);
                        itemHolder.answerIndexTv.setVisibility(View.GONE);
                        itemHolder.answerType.setVisibility(View.GONE);
                        // The read-more area replaces the hidden content and reports this row's
                        // position when tapped.
                        itemHolder.constr_read_more.setVisibility(View.VISIBLE);
                        itemHolder.constr_read_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                readMoreListener.onIndexChanged(position);
                            }
                        });

                        // Blurry blurs the snapshot off the main thread, tints it with translucent
                        // white and fades it into img_blurry.
                        Blurry.with(context).animate().async().color(Color.argb(100, 255, 255, 255))
                        .from(bitmap).into(itemHolder.img_blurry);
                    }
                }, 300);

                // Chooses the read-more caption for the same four categories as above.
                switch (position) {
                    case 1:
                        itemHolder.about_things.setText(R.string.about_love);
                        break;
                    case 2:
                        itemHolder.about_things.setText(R.string.about_money);
                        break;
                    case 3:
                        itemHolder.about_things.setText(R.string.about_family);
                        break;
                    case 4:
                        itemHolder.about_things.setText(R.string.about_fate);
                        break;
                }
                // This handler is active until the delayed runnable sets an equivalent one on the
                // same view.
                itemHolder.constr_read_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readMoreListener.onIndexChanged(position);
                    }
                });
            } else {
                // Reverses everything a locked bind hid or showed, since this holder may come from
                // a locked row.
                itemHolder.answerDetail.setVisibility(View.VISIBLE);
                itemHolder.answerIndexProgressBottom.setVisibility(View.VISIBLE);
                itemHolder.answerIndexTv.setVisibility(View.VISIBLE);
                itemHolder.answerType.setVisibility(View.VISIBLE);

                itemHolder.img_blurry.setVisibility(View.GONE);
                itemHolder.constr_read_more.setVisibility(View.GONE);

            }
        }else{
            final MyHeaderViewHolder itemHolder = (MyHeaderViewHolder) viewHolder;
            // Sums every progress entry but divides by 4, the number of category rows. Example:
            // progress values 60, 80, 70 and 90 sum to 300, giving a rating of 75 and a bar that
            // is 300/400 of the 295dp length.
            int sumLucky=0;
            for(int i=0;i<language.getProgress().size();i++){
                sumLucky=sumLucky+language.getProgress().get(i);
            }
            int aveLucky=sumLucky/4;
            itemHolder.answer_lucky_rating.setText(aveLucky+"");
            float meLength= DpUtils.dpToPx(295);
            int realLength1 = (int)(meLength*sumLucky/400f);
            ViewGroup.LayoutParams layoutParams = itemHolder.answer_rating_progress_top.getLayoutParams();
            layoutParams.width = realLength1;
            itemHolder.answer_rating_progress_top.setLayoutParams(layoutParams);

            //关键词
            Random r = new Random();
            // Both keyword indexes fall in 0 to 19, so each keyword list needs at least 20
            // entries.
            itemHolder.btn_keyword.setText( language.getKeyword1().get(r.nextInt(20)));
            itemHolder.btn_keyword2.setText(language.getKeyword2().get(r.nextInt(20)));

            // Progress entries 0 to 3 are love, money, family and fate, the same order that rows 1
            // to 4 read.
            itemHolder.love_rate.setText(language.getProgress().get(0) + "");
            itemHolder.money_rate.setText(language.getProgress().get(1) + "");
            itemHolder.family_rate.setText(language.getProgress().get(2) + "");
            itemHolder.fate_rate.setText(language.getProgress().get(3) + "");

            if (!unlocked) {
                itemHolder.read_more_constr.setVisibility(View.VISIBLE);
                // The header's read-more handler reports position 0.
                itemHolder.constr_read_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readMoreListener.onIndexChanged(position);
                    }
                });
            } else {
                itemHolder.read_more_constr.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else
            return 2;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_type)
        TextView answerType;
        @BindView(R.id.answer_index_progress_bottom)
        ImageView answerIndexProgressBottom;
        @BindView(R.id.answer_index_tv)
        TextView answerIndexTv;
        @BindView(R.id.answer_detail)
        TextView answerDetail;
        @BindView(R.id.img_blurry)
        ImageView img_blurry;
        @BindView(R.id.constr_read_more)
        ConstraintLayout constr_read_more;

        @BindView(R.id.about_things)
        TextView about_things;
        @BindView(R.id.item_all)
        RelativeLayout item_all;
        @BindView(R.id.card_view)
        CardView cardView;

        public MyViewHolder(View v) {
            super(v);
            // Binds the category row views by id; the binding must succeed before onBindViewHolder
            // uses any field.
            ButterKnife.bind(this, v);
        }
    }
    class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_lucky_rating)
        TextView answer_lucky_rating;
        @BindView(R.id.btn_keyword)
        TextView btn_keyword;
        @BindView(R.id.btn_keyword2)
        TextView btn_keyword2;


        @BindView(R.id.family_rate)
        TextView family_rate;
        @BindView(R.id.love_rate)
        TextView love_rate;
        @BindView(R.id.fate_rate)
        TextView fate_rate;
        @BindView(R.id.money_rate)
        TextView money_rate;

        @BindView(R.id.answer_rating_progress_top)
        ImageView answer_rating_progress_top;
        @BindView(R.id.read_more_constr)
        ConstraintLayout read_more_constr;
        @BindView(R.id.constr_read_more)
        ConstraintLayout constr_read_more;

        public MyHeaderViewHolder(View v) {
            super(v);
            // Binds the header views, including both read-more containers, from the header layout.
            ButterKnife.bind(this, v);
        }
    }

}
