/*
 * Shows user-added emoji images from file paths, after a fixed first cell with an add icon.
 * Adapter position 0 is that cell and position n shows listPath entry n-1, so the count is the
 * list size plus one. Each image is decoded from the file system every time it is bound. A click
 * reports the position and the file path, or an empty path for the first cell.
 */
package com.galdedex.ios12keyboard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdedex.ios12keyboard.R;

import java.util.ArrayList;

public class EmojiCustomAdapter extends RecyclerView.Adapter<EmojiCustomAdapter.ViewHolder> {

    private Context context;
    private onClickEmojiCustom clickEmojiCustom;
    private ArrayList<String> listPath;
    /**
     * Overwritten on every bind of an image cell, so it holds the path of the last cell bound, not
     * of any given row.
     */
    private String path;

    public EmojiCustomAdapter(Context context, onClickEmojiCustom clickEmojiCustom) {
        this.context = context;
        this.clickEmojiCustom = clickEmojiCustom;
        listPath = new ArrayList<>();
        path = "";
    }

    public void update(ArrayList<String> list) {
        listPath = list;
        notifyDataSetChanged();
    }

    @Override
    public EmojiCustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_emoji_custom, parent, false);
        return new EmojiCustomAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(EmojiCustomAdapter.ViewHolder holder, final int position) {
        if (position == 0) {
            holder.item.setImageResource(R.drawable.ic_custom_emoji);
            // 50 px of padding on every side shrinks the add icon inside its cell.
            holder.item.setPadding(50, 50, 50, 50);
        } else {
            // A holder recycled from the add button loses its padding.
            holder.item.setPadding(0, 0, 0, 0);
            // Offset by one because position 0 is the add cell: position 1 shows listPath.get(0).
            path = listPath.get(position - 1);
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // which leaves the cell blank.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            holder.item.setImageBitmap(bitmap);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty string marks the add cell, so the listener can tell it apart from an
                // image without checking the position.
                clickEmojiCustom.onClickItemEmojiCustom(position, position == 0 ? "" : listPath.get(position - 1));
            }
        });
    }

    @Override
    public int getItemCount() {
        // With an empty list there is still one row, the add cell.
        return listPath.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.emoji);
        }
    }

    public interface onClickEmojiCustom {
        void onClickItemEmojiCustom(int position, String path);
    }
}
