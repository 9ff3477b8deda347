/*
 * Feeds a RecyclerView a fixed list of twelve u-based letters, built once by the constructor, and
 * reports which one the user touches. Each row is inflated from item_dtext_preview_list and shows
 * the item's string as stored. A touch on a row's TextView is turned back into a list item through
 * the holder's current adapter position, then handed to the listener passed to setuTextPreView,
 * which must be set before any row is touched.
 */
package com.galdedex.ios12keyboard.adapter.previewapdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.common.UTextPreView;

import java.util.ArrayList;

public class UTextPreViewAdapter extends RecyclerView.Adapter<UTextPreViewAdapter.UTextPreViewHolder> {
    private Context mContext;

    public void setuTextPreView(OnClickItemUTextPreView uTextPreView) {
        this.uTextPreView = uTextPreView;
    }

    /**
     * Receives touched items; stays null until setuTextPreView is called.
     */
    private OnClickItemUTextPreView uTextPreView;
    private ArrayList<UTextPreView> uTextPreViews;

    /**
     * Returns the very list the adapter draws from, so edits to it change what rows show, though
     * this class sends no change notice to the RecyclerView.
     */
    public ArrayList<UTextPreView> getuTextPreViews() {
        return uTextPreViews;
    }

    public UTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Insertion order fixes each adapter position, e.g. position 0 is u and position 10 is ư.
     */
    private void initData() {
        uTextPreViews = new ArrayList<>();
        uTextPreViews.add(new UTextPreView("u"));
        uTextPreViews.add(new UTextPreView("ú"));
        uTextPreViews.add(new UTextPreView("ù"));
        uTextPreViews.add(new UTextPreView("ủ"));
        uTextPreViews.add(new UTextPreView("ụ"));
        uTextPreViews.add(new UTextPreView("ũ"));
        uTextPreViews.add(new UTextPreView("ừ"));
        uTextPreViews.add(new UTextPreView("ứ"));
        uTextPreViews.add(new UTextPreView("ự"));
        uTextPreViews.add(new UTextPreView("ữ"));
        uTextPreViews.add(new UTextPreView("ư"));
        uTextPreViews.add(new UTextPreView("ử"));
    }

    public interface OnClickItemUTextPreView {
        void onClickItemU(UTextPreView textPreView);
    }

    @Override
    public UTextPreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new UTextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(UTextPreViewHolder holder, int position) {
        // Only the Thuong field is shown; the one-argument constructor used in initData leaves the
        // Hoa field null.
        holder.textView.setText(uTextPreViews.get(position).getmUTextPreViewThuong());
    }

    @Override
    public int getItemCount() {
        return uTextPreViews != null ? uTextPreViews.size() : 0;
    }

    public class UTextPreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public UTextPreViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while a pending layout change
                    // makes getAdapterPosition return NO_POSITION (-1).
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        uTextPreView.onClickItemU(uTextPreViews.get(getAdapterPosition()));
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            });
        }
    }
}
