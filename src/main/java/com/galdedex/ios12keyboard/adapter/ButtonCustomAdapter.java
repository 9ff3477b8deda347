/*
 * Shows selectable circular thumbnails of key-button backgrounds from bundled assets, one per
 * entry of Common.bgButton. It inflates the same item layout as the background picker, so both
 * rely on imgSelect and imgColor. A click only forwards the position to the listener. The
 * selection marker changes when the caller hands an index to setClick, which rebinds all rows. The
 * selection starts at index 0.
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

public class ButtonCustomAdapter extends RecyclerView.Adapter<ButtonCustomAdapter.ViewHolder> {

    private Context context;
    private ButtonCustomAdapter.onListenerButtonCustom listenerButtonCustom;
    /**
     * Row index that shows the visible marker. It is compared directly against 0-based adapter
     * positions.
     */
    private int click;

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
        notifyDataSetChanged();
    }

    public ButtonCustomAdapter(Context context, ButtonCustomAdapter.onListenerButtonCustom listenerButtonCustom) {
        this.context = context;
        this.listenerButtonCustom = listenerButtonCustom;
        click = 0;
    }

    @Override
    public ButtonCustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses item_background_custom, so that layout must keep both ids that ViewHolder looks
        // up.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_background_custom, parent, false);
        return new ButtonCustomAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ButtonCustomAdapter.ViewHolder holder, final int position) {
        if (click == position) {
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelect.setVisibility(View.INVISIBLE);
        }
        // Asset names are 1-based while positions are 0-based: position 0 loads bg_button_1.png
        // and position 4 loads bg_button_5.png.
        Glide.with(context).load(Uri.parse("file:///android_asset/thumb_bg_button/bg_button_" + (position + 1) + ".png")).into(holder.imgColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the 0-based position, which is one less than the number in
                // the asset name.
                listenerButtonCustom.onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Common.bgButton.length;
    }

    public interface onListenerButtonCustom {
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
