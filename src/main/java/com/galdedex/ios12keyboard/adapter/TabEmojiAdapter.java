/*
 * Shows one tab icon per emoji category in Common.emoji and marks the selected tab. A tap updates
 * the selection itself, tells the listener which tab was chosen, and rebinds all rows. setSelected
 * lets the caller move the marker from outside, and it also rebinds. Because the count matches
 * EmojiPagerAdapter's, a tab index can be used as a page index.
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

public class TabEmojiAdapter extends RecyclerView.Adapter<TabEmojiAdapter.ViewHolder> {
    private Context context;
    private onClickTab onClickTab;
    /**
     * Index of the selected tab, starting at 0. A value outside the tab range marks no tab.
     */
    private int selected = 0;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public TabEmojiAdapter(Context context, TabEmojiAdapter.onClickTab onClickTab) {
        this.context = context;
        this.onClickTab = onClickTab;
        selected = 0;
    }

    @Override
    public TabEmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false);
        return new TabEmojiAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(TabEmojiAdapter.ViewHolder holder, final int position) {

        if (position == selected) {
            holder.imgSelected.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelected.setVisibility(View.INVISIBLE);
        }
        // Tab icons come from emoji/thumb/ and are named after their category, so tab 2 loads
        // Common.emoji[2] followed by .png.
        Glide.with(context).load(Uri.parse("file:///android_asset/emoji/thumb/" + Common.emoji[position] + ".png")).into(holder.imgTab);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the background pickers, the tab records the selection itself before
                // notifying, so the listener already sees getSelected() equal to position.
                selected = position;
                onClickTab.onClickTab(position);
                // A full rebind moves the marker from the old tab to the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return Common.emoji.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTab;
        ImageView imgSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            imgTab = itemView.findViewById(R.id.itemTab);
            imgSelected = itemView.findViewById(R.id.imgSelected);
        }
    }

    public interface onClickTab {
        void onClickTab(int possion);
    }
}
