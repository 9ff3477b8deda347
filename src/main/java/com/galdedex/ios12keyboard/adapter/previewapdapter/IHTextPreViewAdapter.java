/*
 * Feeds a RecyclerView five fixed forms of the letter i, each upper-cased in its own inflated text
 * cell. The constructor builds the list. Binding reads it by position, and a touch-down on a cell
 * hands the item at the holder's current adapter position to the single listener set on the
 * adapter, with the inner holder class sharing that list and listener.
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
import com.galdedex.ios12keyboard.common.ITextPreView;

import java.util.ArrayList;

public class IHTextPreViewAdapter extends RecyclerView.Adapter<IHTextPreViewAdapter.ITextPreViewHolder> {
    private ArrayList<ITextPreView> iTextPreViews;
    private Context mContext;

    /**
     * Gives out the live list, not a copy, so a caller's edits move items between positions.
     */
    public ArrayList<ITextPreView> getiTextPreViews() {
        return iTextPreViews;
    }

    private OnClickItemITextPreViewListner iTextPreViewListner;

    public void setiTextPreViewListner(OnClickItemITextPreViewListner listner) {
        this.iTextPreViewListner = listner;
    }

    public interface OnClickItemITextPreViewListner {
        void onClickItemI(ITextPreView item);
    }

    public IHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Plain i is at index 0 and the four marked forms at 1 to 4; these are the indices that
     * getAdapterPosition picks from.
     */
    private void initData() {
        iTextPreViews = new ArrayList<>();
        iTextPreViews.add(new ITextPreView("i"));
        iTextPreViews.add(new ITextPreView("ỉ"));
        iTextPreViews.add(new ITextPreView("ì"));
        iTextPreViews.add(new ITextPreView("í"));
        iTextPreViews.add(new ITextPreView("ị"));
    }

    @Override
    public ITextPreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ITextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ITextPreViewHolder holder, int position) {
        ITextPreView view = iTextPreViews.get(position);
        // Default-locale upper-casing turns a stored í into Í for display only; the list keeps the
        // lower-case item.
        holder.textView.setText(view.getmITextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        return iTextPreViews != null ? iTextPreViews.size() : 0;
    }

    public class ITextPreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ITextPreViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must hold this id, because this TextView is both the label and
            // the touch target.
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while a pending layout leaves the
                    // position unknown. The listener must be set first. Returning false does not
                    // consume the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        iTextPreViewListner.onClickItemI(iTextPreViews.get(getAdapterPosition()));
                    }
                    return false;
                }
            });
        }
    }
}
