/*
 * Shows a single-item list holding the letter "đ", in lower case exactly as stored. The
 * constructor creates the one entry, so the count stays 1 unless a caller changes the list
 * returned by getdTextPreViews. A touch-down on the letter passes the entry to the listener; no
 * position is sent, unlike the letter-a lists.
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
import com.galdedex.ios12keyboard.common.DTextPreView;

import java.util.ArrayList;

public class DTextPreViewAdapter extends RecyclerView.Adapter<DTextPreViewAdapter.DTextPreViewHolder> {

    private Context mContext;
    private ArrayList<DTextPreView> dTextPreViews;
    /**
     * Called without a null check on each touch-down, so it must be set before the letter can be
     * touched.
     */
    private OnClickItemDTextPreViewListner dTextPreViewListner;

    public ArrayList<DTextPreView> getdTextPreViews() {
        return dTextPreViews;
    }

    public void setdTextPreViewListner(OnClickItemDTextPreViewListner dTextPreViewListner) {
        this.dTextPreViewListner = dTextPreViewListner;
    }

    public DTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    // chứa dữ liệu
    private void initData() {
        dTextPreViews = new ArrayList<>();
        dTextPreViews.add(new DTextPreView("đ"));
    }

    @Override
    public DTextPreViewAdapter.DTextPreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DTextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(DTextPreViewAdapter.DTextPreViewHolder holder, final int position) {
        // The stored text is shown unchanged, so the row and the entry given to the listener show
        // the same letter.
        holder.textView.setText(dTextPreViews.get(position).getmDTextViewThuong());
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null.
        return dTextPreViews != null ? dTextPreViews.size() : 0;
    }

    public class DTextPreViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public DTextPreViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            // Reports a touch on its down event and returns false so the view keeps handling it.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch is ignored while the holder is not bound to any row, because the
                    // adapter position is then NO_POSITION and cannot index the list.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        dTextPreViewListner.onClickItemDText(dTextPreViews.get(getAdapterPosition()));
                    }
                    return false;
                }
            });
        }
    }

    // interface giao tiếp
    public interface OnClickItemDTextPreViewListner {
        /**
         * Only the entry is passed; with one item, position 0 is the only one possible.
         */
        void onClickItemDText( DTextPreView dTextPreView);
    }
}
