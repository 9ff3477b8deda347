/*
 * Feeds a RecyclerView eleven fixed accented forms of the letter e, each shown as stored in its
 * own inflated text cell. The constructor fills the list once. Binding reads it by position, and a
 * touch-down on a cell passes the list item at the holder's current adapter position to the
 * listener kept on the adapter. Because the holder is an inner class, every cell shares that one
 * list and listener, so setting the listener once covers cells created earlier.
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

public class ETextPreViewAdapter extends RecyclerView.Adapter<ETextPreViewAdapter.ETextPreViewHolder> {
    private ArrayList<ETextPreView> eTextPreViews;
    private Context mContext;

    /**
     * Returns the adapter's own list rather than a copy; RecyclerView redraws after a caller's
     * edits only once the adapter is notified.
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

    public ETextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * List order is position order: index 0 holds the plain e, and indices 1 to 10 hold the marked
     * forms.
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
        // With attachToRoot false, RecyclerView attaches the cell itself while layout parameters
        // still come from the parent.
        return new ETextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ETextPreViewHolder holder, int position) {
        ETextPreView view = eTextPreViews.get(position);
        // Shown as stored, so ề stays lower-case.
        holder.textView.setText(view.getmETextPreViewThuong());
    }

    @Override
    public int getItemCount() {
        // The constructor always sets the list, so this yields 11; it gives 0 only if no list is
        // present.
        return eTextPreViews != null ? eTextPreViews.size() : 0;
    }

    public class ETextPreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ETextPreViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while a pending layout leaves the
                    // position unknown; the listener must be set before any touch. Returning false
                    // lets later handlers also see the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        eTextPreViewListner.onClickItemE(eTextPreViews.get(getAdapterPosition()));
                    }
                    return false;
                }
            });
        }
    }
}
