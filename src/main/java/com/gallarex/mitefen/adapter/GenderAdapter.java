/*
 * Shows a list of ResultItem entries in a RecyclerView, each row with a title, an image, a check
 * mark on the selected row and an optional lock icon. The selection lives in selectedPosition. A
 * tap calls selectPosition, which redraws the whole list, and then reports the item and the
 * position to the OnItemClickListener. When displayMode equals the fixed defaultMode of 1, rows
 * show drawable images, and if locked is set, rows from index 4 open the camera screen instead of
 * selecting. In any other mode, rows are bound only when not locked, and row 0 takes the item's
 * bitmap instead of a drawable.
 */
package com.gallarex.mitefen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.gallarex.mitefen.activity.camera.NormalCameraActivity;
import com.gallarex.mitefen.model.ResultItem;

import java.util.List;

public final class GenderAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so the first row is shown as checked until another row is chosen; nothing
     * checks it against the size of items.
     */
    int selectedPosition;
    public int displayMode;
    OnItemClickListener listener;
    Context context;
    public List<ResultItem> items;
    private int defaultMode ;
    private boolean locked;
    public GenderAdapter(Context context, boolean locked, List<ResultItem> items, int mode, OnItemClickListener listener) {
        this.context = context;
        // Fixed at 1 whatever mode the caller passes; onBindViewHolder compares displayMode
        // against it to choose the binding path.
        this.defaultMode = 1;
        this.locked = locked;
        this.displayMode = mode;
        this.items=items;
        this.listener = listener;
        this.selectedPosition = 0;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item root are not applied when the row
        // is inflated.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(context).inflate(R.layout.item_gender, null);
        return new MyViewHolder(v);

    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.gender_title.setText(items.get(position).getTitle());

        // Both branches set alpha and check visibility, so a recycled holder never keeps the
        // previous row's selected look.
        if (position == selectedPosition) {
            holder.gender_title.setAlpha(1f);
            holder.checked_img.setVisibility(View.VISIBLE);
        } else {
            holder.gender_title.setAlpha(0.5f);
            holder.checked_img.setVisibility(View.GONE);
        }

        if(defaultMode==this.displayMode){
            holder.gender_img.setImageResource(items.get(position).getDrawableResId());
            if(locked){
                //第4项起加锁，点击打开相机
                if (position >= 4) {
                    holder.gender_lock.setVisibility(View.VISIBLE);
                    holder.constr_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NormalCameraActivity.class);
                            intent.putExtra("cameraType", 2);
                            context.startActivity(intent);
                        }
                    });
                }else{
                    holder.gender_lock.setVisibility(View.GONE);
                    holder.constr_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // selectPosition runs first, so the listener receives selectedPosition
                            // already equal to the tapped position.
                            selectPosition(position);
                            listener.onItemClick(items.get(position), selectedPosition);
                        }
                    });
                }
            }else{
                holder.gender_lock.setVisibility(View.GONE);
                holder.constr_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition(position);
                        listener.onItemClick(items.get(position), selectedPosition);
                    }
                });
            }
            // Ends the bind here so that the binding for other modes below is not applied on top.
            return;
        }// if end

        // In a non-default mode with locked true, only the title and check state above are bound;
        // the image, lock icon and click handler stay as they already are on the holder.
        if(!locked){
            if (position==0) {
                // Row 0 reads the item's bitmap field, while every other row uses its drawable
                // resource id.
                holder.gender_img.setImageBitmap(items.get(position).bitmap);
            } else {
                holder.gender_img.setImageResource(items.get(position).getDrawableResId());
            }
            holder.constr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition(position);
                    listener.onItemClick(items.get(position), selectedPosition);
                }
            });


        }
    }


    /**
     * Replacing the list resets the selection to row 0 and redraws through selectPosition.
     */
    public final void setItems(List<ResultItem> items) {
        this.items = items;
        selectPosition(0);
    }

    public final void selectPosition(int position) {
        this.selectedPosition = position;
        // A full refresh rebinds every visible row, so both the old and the new selected rows
        // update their check marks.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gender_img)
        ImageView gender_img;
        @BindView(R.id.gender_title)
        TextView gender_title;
        @BindView(R.id.checked)
        ImageView checked_img;
        @BindView(R.id.gender_lock)
        ImageView gender_lock;
        @BindView(R.id.constr_all)
        ConstraintLayout constr_all;

        public MyViewHolder(View v) {
            super(v);
            // Fills the five @BindView fields from the row view; this must happen before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, v);

        }
    }

    /**
     * Receives the tapped item and selectedPosition, which at that moment equals the tapped index.
     */
    public interface OnItemClickListener {
        void onItemClick(ResultItem item, int position);
    }
}
