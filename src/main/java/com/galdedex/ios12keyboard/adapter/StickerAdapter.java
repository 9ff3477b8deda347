/*
 * Fills a grid with the sticker images of one pack, read from the assets folder custom_emoji/
 * followed by Common.sticker[tab]. The caller sets the file names and the pack index together
 * through update. A click reports the position and the sticker's asset-relative path. The grid is
 * empty until update is called.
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private Context context;
    private StickerAdapter.onClickSticker clickSticker;
    /**
     * Index into Common.sticker that selects the pack subfolder. It must match the folder that the
     * names in listSticker came from.
     */
    private int tab;
    private ArrayList<String> listSticker;

    public StickerAdapter(Context context, StickerAdapter.onClickSticker clickSticker) {
        this.context = context;
        this.clickSticker = clickSticker;
        listSticker = new ArrayList<>();
        tab = 0;
    }

    public void update(ArrayList<String> list, int tabSelect) {
        // Keeps the caller's list reference instead of copying it.
        listSticker = list;
        tab = tabSelect;
        notifyDataSetChanged();
    }

    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        return new StickerAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(StickerAdapter.ViewHolder holder, final int position) {
        // Each position needs a matching file name in listSticker.
        Glide.with(context).load(Uri.parse("file:///android_asset/custom_emoji/" + Common.sticker[tab] + "/" + listSticker.get(position))).into(holder.emoji);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSticker.onClickSticker(position, "custom_emoji/" + Common.sticker[tab] + "/" + listSticker.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero while listSticker is still the empty list from the constructor.
        return listSticker.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emoji;

        public ViewHolder(View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.emoji);
        }
    }

    public interface onClickSticker {
        void onClickSticker(int possion, String path);
    }
}
