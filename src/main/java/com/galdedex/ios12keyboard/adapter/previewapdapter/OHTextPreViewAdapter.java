/*
 * Feeds a RecyclerView seventeen fixed forms of the letter o, each upper-cased in its own inflated
 * text cell. The constructor fills the list once. Binding reads it by position, and a touch-down
 * on a cell sends the item at the holder's current adapter position to the one listener stored on
 * the adapter. Since the holder is an inner class, every cell shares that list and listener.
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
import com.galdedex.ios12keyboard.common.OTextPreView;

import java.util.ArrayList;

public class OHTextPreViewAdapter extends RecyclerView.Adapter<OHTextPreViewAdapter.OTextPreViewHolder> {
    private ArrayList<OTextPreView> oTextPreViews;
    private Context mContext;

    /**
     * Returns the backing list itself, so a caller who changes it changes what every position
     * shows once the adapter is notified.
     */
    public ArrayList<OTextPreView> getoTextPreViews() {
        return oTextPreViews;
    }

    private OnClickItemOTextPreViewListner oTextPreViewListner;

    public void setoTextPreViewListner(OnClickItemOTextPreViewListner listner) {
        this.oTextPreViewListner = listner;
    }

    public interface OnClickItemOTextPreViewListner {
        void onClickItemO(OTextPreView item);
    }

    public OHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Seventeen entries at positions 0 to 16: plain o at 0, marked forms of o at 1 to 5, ô and its
     * marked forms at 6 to 11, and marked forms of ơ at 12 to 16.
     */
    private void initData() {
        oTextPreViews = new ArrayList<>();
        oTextPreViews.add(new OTextPreView("o"));
        oTextPreViews.add(new OTextPreView("ò"));
        oTextPreViews.add(new OTextPreView("ó"));
        oTextPreViews.add(new OTextPreView("ọ"));
        oTextPreViews.add(new OTextPreView("õ"));
        oTextPreViews.add(new OTextPreView("ỏ"));
        oTextPreViews.add(new OTextPreView("ô"));
        oTextPreViews.add(new OTextPreView("ồ"));
        oTextPreViews.add(new OTextPreView("ố"));
        oTextPreViews.add(new OTextPreView("ộ"));
        oTextPreViews.add(new OTextPreView("ỗ"));
        oTextPreViews.add(new OTextPreView("ổ"));
        oTextPreViews.add(new OTextPreView("ớ"));
        oTextPreViews.add(new OTextPreView("ờ"));
        oTextPreViews.add(new OTextPreView("ở"));
        oTextPreViews.add(new OTextPreView("ợ"));
        oTextPreViews.add(new OTextPreView("ỡ"));
    }

    @Override
    public OTextPreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OTextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OTextPreViewHolder holder, int position) {
        OTextPreView view = oTextPreViews.get(position);
        // Default-locale upper-casing shows a stored ỡ as Ỡ, while the listener is handed the
        // stored item as is.
        holder.textView.setText(view.getmOTextPreViewThuong().toUpperCase());
    }

    @Override
    public int getItemCount() {
        // Yields 17 once the constructor has run; the null check gives 0 only when there is no
        // list.
        return oTextPreViews != null ? oTextPreViews.size() : 0;
    }

    public class OTextPreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public OTextPreViewHolder(View itemView) {
            super(itemView);
            // The layout must provide this id; this single TextView is both the label and the
            // touch target.
            textView = itemView.findViewById(R.id.D_textPreView_list);

            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while a pending layout leaves the
                    // position unknown. The listener must be set before any touch. Returning false
                    // lets the event continue to other handlers.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        oTextPreViewListner.onClickItemO(oTextPreViews.get(getAdapterPosition()));
                    }
                    return false;
                }
            });
        }
    }
}
