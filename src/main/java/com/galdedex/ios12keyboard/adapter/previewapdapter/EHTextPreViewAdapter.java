/*
 * Feeds a RecyclerView eleven fixed accented forms of the letter e, each shown upper-cased in its
 * own inflated text cell. The constructor fills the list once. Binding reads it by position, and a
 * touch-down on a cell passes the item at the holder's current adapter position to the listener
 * stored on the adapter. The holder is an inner class, so every cell shares that one list and
 * listener.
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
import com.galdedex.ios12keyboard.common.ETextPreView;

import java.util.ArrayList;

public class EHTextPreViewAdapter extends RecyclerView.Adapter<EHTextPreViewAdapter.ETextPreViewHolder> {
    private ArrayList<ETextPreView> eTextPreViews;
    private Context mContext;

    /**
     * Hands out the adapter's own list, not a copy, so a caller's edits change what each position
     * maps to.
     */
    public ArrayList<ETextPreView> geteTextPreViews() {
        return eTextPreViews;
    }

    private OnClickItemETextPreViewListner eTextPreViewListner;

    public void seteTextPreViewListner(OnClickItemETextPreViewListner listner) {
        this.eTextPreViewListner = listner;
    }

    public interface OnClickItemETextPreViewListner {
        void onClickItemE(ETextPreView view);
    }

    public EHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Order fixes positions: the plain e sits at 0 and the ten marked forms at 1 to 10.
     */
    private void initData() {
        eTextPreViews = new ArrayList<>();
        eTextPreViews.add(new ETextPreView("e"));
        eTextPreViews.add(new ETextPreView("è"));
        eTextPreViews.add(new ETextPreView("é"));
        eTextPreViews.add(new ETextPreView("ẽ"));
        eTextPreViews.add(new ETextPreView("ẹ"));
        eTextPreViews.add(new ETextPreView("ẻ"));
        eTextPreViews.add(new ETextPreView("ề"));
        eTextPreViews.add(new ETextPreView("ế"));
        eTextPreViews.add(new ETextPreView("ệ"));
        eTextPreViews.add(new ETextPreView("ễ"));
        eTextPreViews.add(new ETextPreView("ể"));
    }

    @Override
    public ETextPreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ETextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ETextPreViewHolder holder, int position) {
        ETextPreView view = eTextPreViews.get(position);
        // Upper-cases with the default locale, so a stored ề shows as Ề, while the listener still
        // gets the stored item unchanged.
        holder.textView.setText(view.getmETextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        return eTextPreViews != null ? eTextPreViews.size() : 0;
    }

    public class ETextPreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ETextPreViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            // Set once per created holder rather than on each bind, so a recycled cell reads its
            // item from the position current at touch time.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while a pending layout leaves the
                    // position unknown. The listener must be set before the first touch. Returning
                    // false leaves the event unconsumed for the view.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        eTextPreViewListner.onClickItemE(eTextPreViews.get(getAdapterPosition()));
                    }
                    return false;
                }
            });
        }
    }
}
