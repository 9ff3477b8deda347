/*
 * Feeds a RecyclerView five fixed forms of the letter i, each shown unchanged in its own inflated
 * text cell. The constructor builds the list once. Binding reads it by position, and a touch-down
 * passes the item at the holder's current adapter position to the listener held by the adapter.
 * The holder is an inner class, so all cells read the same list and listener, and a listener set
 * after cells exist still reaches them.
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

public class ITextPreViewAdapter extends RecyclerView.Adapter<ITextPreViewAdapter.ITextPreViewHolder> {
    private ArrayList<ITextPreView> iTextPreViews;
    private Context mContext;

    /**
     * Exposes the adapter's own list; edits show only after the caller notifies the adapter.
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

    public ITextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Entry order is display order: index 0 is the plain i, followed by four marked forms at 1 to
     * 4.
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
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        return new ITextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ITextPreViewHolder holder, int position) {
        ITextPreView view = iTextPreViews.get(position);
        holder.textView.setText(view.getmITextPreViewThuong());
    }

    @Override
    public int getItemCount() {
        return iTextPreViews != null ? iTextPreViews.size() : 0;
    }

    public class ITextPreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ITextPreViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            // Attached once when the holder is created, not on each bind, so a reused cell looks
            // up its item from the position at touch time.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while a pending layout leaves the
                    // position unknown; set the listener before the first touch. Returning false
                    // leaves the event unconsumed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        iTextPreViewListner.onClickItemI(iTextPreViews.get(getAdapterPosition()));
                    }
                    return false;
                }
            });
        }
    }
}
