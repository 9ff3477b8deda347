/*
 * Shows a row of circular background thumbnails loaded from bundled assets and marks one of them
 * with a selection overlay. A click is only reported to the listener. The marker moves only when
 * the caller passes the chosen index back through setClick, which rebinds every row. The list has
 * one more entry than Common.bgStyle, and the selection starts at index 1.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class BackgroundCustomAdapter extends RecyclerView.Adapter<BackgroundCustomAdapter.ViewHolder> {

    private Context context;
    private onListenerBgCustom listenerBgCustom;
    /**
     * Index of the row that shows the selection marker. A value outside 0 to getItemCount()-1
     * leaves every row unmarked.
     */
    private int click;

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
        notifyDataSetChanged();
    }

    public BackgroundCustomAdapter(Context context, onListenerBgCustom listenerBgCustom) {
        this.context = context;
        this.listenerBgCustom = listenerBgCustom;
        click = 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_background_custom, parent, false);
        return new BackgroundCustomAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // INVISIBLE rather than GONE keeps the marker's space, so a row is the same size whether
        // it is selected or not.
        if (click == position) {
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelect.setVisibility(View.INVISIBLE);
        }
        // The file name is a literal 0 followed by the position, so position 3 loads
        // bg_thumb_03.png from thumb_bg. Each position needs a matching asset.
        Glide.with(context).load(Uri.parse("file:///android_asset/thumb_bg/bg_thumb_0" + position + ".png")).into(holder.imgColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerBgCustom.onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row more than Common.bgStyle, so positions run from 0 to bgStyle.length.
        return Common.bgStyle.length + 1;
    }

    public interface onListenerBgCustom {
        void onClickItem(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSelect;
        CircleImageView imgColor;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            imgColor = itemView.findViewById(R.id.imgColor);
        }
    }
}
