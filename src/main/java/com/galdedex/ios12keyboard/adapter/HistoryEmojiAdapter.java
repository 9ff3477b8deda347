/*
 * Shows the stored emoji history as a grid of images read from the app's assets, and reports taps
 * to a listener. The owner passes Realm results into update(), and getItemCount() and
 * onBindViewHolder() read them. Each tap hands the row's position, code and asset path back
 * through the onClickEmojiHistory interface.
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
import com.galdedex.ios12keyboard.model.EmojiHistory;

import io.realm.RealmResults;

/**
 * Grid of recently used emoji from Realm; each entry holds its code and its asset path. Shows
 * nothing until update() is called.
 */
public class HistoryEmojiAdapter extends RecyclerView.Adapter<HistoryEmojiAdapter.ViewHolder> {

    private Context context;
    private onClickEmojiHistory onClickEmojiHistory;
    /**
     * Null until update() runs; getItemCount() treats that as an empty list.
     */
    private RealmResults<EmojiHistory> listHistory;

    public HistoryEmojiAdapter(Context context, HistoryEmojiAdapter.onClickEmojiHistory onClickEmojiHistory) {
        this.context = context;
        this.onClickEmojiHistory = onClickEmojiHistory;
    }

    /**
     * The results are held directly, so they reflect Realm's live data on the next notify.
     */
    public void update(RealmResults<EmojiHistory> list) {
        listHistory = list;
        notifyDataSetChanged();
    }

    @Override
    public HistoryEmojiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        return new HistoryEmojiAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(HistoryEmojiAdapter.ViewHolder holder, final int position) {
        EmojiHistory emojiHistory = listHistory.get(position);
        final String name = emojiHistory.getName();
        final String path = emojiHistory.getPath();
        Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).into(holder.emoji);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onClickEmojiHistory != null) {
                    // The entry's name goes out as the code argument of the callback.
                    onClickEmojiHistory.onClickEmojiHistory(position, name, path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listHistory == null ? 0 : listHistory.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView emoji;

        public ViewHolder(View itemView) {
            super(itemView);
            emoji = itemView.findViewById(R.id.emoji);
        }
    }

    /**
     * Callback for a tapped history entry, given the row position, the emoji's stored name as its
     * code, and its asset path.
     */
    public interface onClickEmojiHistory {
        void onClickEmojiHistory(int possion, String code, String path);
    }
}
