/*
 * Shows a single-item list holding the letter "đ", drawn in upper case. The constructor creates
 * the one entry, so the count is always 1 unless a caller changes the list returned by
 * getdTextPreViews. A touch-down on the letter passes the stored lower-case entry to the listener;
 * unlike the letter-a lists, no position is sent.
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

public class DHTextPreViewAdapter extends RecyclerView.Adapter<DHTextPreViewAdapter.DTextPreViewHolder> {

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

    public DHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    // chứa dữ liệu
    private void initData() {
        dTextPreViews = new ArrayList<>();
        dTextPreViews.add(new DTextPreView("đ"));
    }

    @Override
    public DHTextPreViewAdapter.DTextPreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DTextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(DHTextPreViewAdapter.DTextPreViewHolder holder, final int position) {
        // The default locale is used to upper-case only the displayed text, so "đ" shows as "Đ"
        // while the listener receives the lower-case entry.
        holder.textView.setText(dTextPreViews.get(position).getmDTextViewThuong().toUpperCase());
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
                    // adapter position is then NO_POSITION.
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
         * Only the entry is passed; with a single item, position 0 is the only one possible.
         */
        void onClickItemDText( DTextPreView dTextPreView);
    }
}
