/*
 * Lists emoji images from the path strings given to update and loads each one with Glide. A tap
 * and a long press both report that item's path to the same listener, through separate methods.
 * The list starts empty, and each update replaces it rather than merging.
 */
package com.galdedex.ios12keyboard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdedex.ios12keyboard.R;

import java.util.ArrayList;

public class EmojiInMainAdapter extends RecyclerView.Adapter<EmojiInMainAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> listEmoji;
    private onClickEmoji clickEmoji;

    public EmojiInMainAdapter(Context context, onClickEmoji clickEmoji) {
        this.context = context;
        this.clickEmoji = clickEmoji;
        listEmoji = new ArrayList<>();
    }

    public void update(ArrayList<String> list) {
        listEmoji = list;
        notifyDataSetChanged();
    }

    @Override
    public EmojiInMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_emoji_in_main, parent, false);
        return new EmojiInMainAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(EmojiInMainAdapter.ViewHolder holder, final int position) {
        // Declared final so the click listeners below can capture the path bound to this row.
        final String path = listEmoji.get(position);
        // The string goes to Glide exactly as stored, so it must be in a form Glide can resolve.
        Glide.with(context).load(path).into(holder.imgEmoji);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEmoji.onClickEmoji(path);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickEmoji.onLongClickEmoji(path);
                // Returning true consumes the long press, so Android does not also fire the
                // ordinary click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until update supplies a non-empty list.
        return listEmoji.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgEmoji;

        public ViewHolder(View itemView) {
            super(itemView);
            imgEmoji = itemView.findViewById(R.id.imgEmoji);
        }
    }

    public interface onClickEmoji {
        void onClickEmoji(String path);

        void onLongClickEmoji(String path);
    }
}
