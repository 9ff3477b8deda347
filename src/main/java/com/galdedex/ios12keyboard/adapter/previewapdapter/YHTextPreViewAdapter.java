/*
 * Feeds a RecyclerView a fixed list of six y-based letters and shows each in upper case, reporting
 * the touched item to the listener passed to setyTextPreViewListner. The list is built once by the
 * constructor and holds lowercase strings. Only onBindViewHolder changes case, so the listener
 * receives the stored lowercase item, not the text shown. The listener must be set before any row
 * is touched.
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
import com.galdedex.ios12keyboard.common.YTextPreView;

import java.util.ArrayList;

public class YHTextPreViewAdapter extends RecyclerView.Adapter<YHTextPreViewAdapter.YTextPreViewHolder> {
    /**
     * Backs the adapter; getyTextPreViews returns this same list, and this class sends no change
     * notice if it is edited.
     */
    private ArrayList<YTextPreView> yTextPreViews;
    private OnClickItemYTextPreViewListner yTextPreViewListner;
    private Context mContext;

    public ArrayList<YTextPreView> getyTextPreViews() {
        return yTextPreViews;
    }

    public void setyTextPreViewListner(OnClickItemYTextPreViewListner yTextPreViewListner) {
        this.yTextPreViewListner = yTextPreViewListner;
    }

    public YHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Order fixes positions: 0 is y, 3 is ỵ, 5 is ỷ.
     */
    private void initData() {
        yTextPreViews = new ArrayList<>();
        yTextPreViews.add(new YTextPreView("y"));
        yTextPreViews.add(new YTextPreView("ý"));
        yTextPreViews.add(new YTextPreView("ỳ"));
        yTextPreViews.add(new YTextPreView("ỵ"));
        yTextPreViews.add(new YTextPreView("ỹ"));
        yTextPreViews.add(new YTextPreView("ỷ"));
    }

    public interface OnClickItemYTextPreViewListner {
        void onClickItemY(YTextPreView yTextPreView);
    }

    @Override
    public YTextPreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YTextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(YTextPreViewHolder holder, int position) {
        // toUpperCase uses the default locale; for example ý is drawn as Ý while the item itself
        // keeps ý.
        holder.textView.setText(yTextPreViews.get(position).getmYTextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        return yTextPreViews != null ? yTextPreViews.size() : 0;
    }

    public class YTextPreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public YTextPreViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while getAdapterPosition is -1
                    // during a pending layout.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        yTextPreViewListner.onClickItemY(yTextPreViews.get(getAdapterPosition()));
                    }
                    // Returning false leaves the touch unconsumed, so other handling of the event
                    // still runs.
                    return false;
                }
            });
        }
    }
}
