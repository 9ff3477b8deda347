/*
 * Fills a grid with the emoji images of one category, read from the assets folder named by
 * Common.emoji[tab]. The caller supplies the file names and the category index together through
 * update. Both are used to build the image path and the click callback. A click reports the
 * position, the file name and the asset-relative path. The grid is empty until update is called.
 */
package com.galdedex.ios12keyboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.common.Common;

import java.util.ArrayList;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

    private Context context;
    private onClickEmoji onClickEmoji;
    /**
     * Index into Common.emoji that chooses the asset subfolder. It must match the folder that
     * listEmoji was read from.
     */
    private int tab;
    private ArrayList<String> listEmoji;

    public EmojiAdapter(Context context, EmojiAdapter.onClickEmoji onClickEmoji) {
        this.context = context;
        this.onClickEmoji = onClickEmoji;
        listEmoji = new ArrayList<>();
        tab = 0;
    }

    public void update(ArrayList<String> list, int tabSelect) {
        // Keeps the caller's list reference rather than copying it, so later changes to that list
        // show up at the next rebind.
        listEmoji = list;
        tab = tabSelect;
        notifyDataSetChanged();
    }

    @Override
    public EmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        return new EmojiAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(EmojiAdapter.ViewHolder holder, final int position) {
        Glide.with(context).load(Uri.parse("file:///android_asset/emoji/" + Common.emoji[tab] + "/" + listEmoji.get(position))).into(holder.emoji);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEmoji.onClickEmoji(position, listEmoji.get(position), "emoji/" + Common.emoji[tab] + "/" + listEmoji.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listEmoji.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emoji;

        public ViewHolder(View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.emoji);
        }
    }

    public interface onClickEmoji {
        void onClickEmoji(int possion, String code, String path);
    }
}
