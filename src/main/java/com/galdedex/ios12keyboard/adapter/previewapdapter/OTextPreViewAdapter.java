/*
 * Feeds a RecyclerView seventeen fixed forms of the letter o, each shown unchanged in its own
 * inflated text cell. The constructor builds the list once. Binding reads it by position, and a
 * touch-down on a cell passes the item at the holder's current adapter position to the listener
 * kept on the adapter. The holder is an inner class, so all cells share that list and listener,
 * and one setter call covers cells made before it.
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

public class OTextPreViewAdapter extends RecyclerView.Adapter<OTextPreViewAdapter.OTextPreViewHolder> {
    private ArrayList<OTextPreView> oTextPreViews;
    private Context mContext;

    /**
     * Hands back the adapter's own list, not a copy.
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

    public OTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Positions 0 to 16: plain o first, then five marked o forms, ô with its five marked forms at
     * 6 to 11, and five marked ơ forms at 12 to 16.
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
        // Passing false leaves attaching the cell to RecyclerView while still using the parent for
        // layout parameters.
        return new OTextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OTextPreViewHolder holder, int position) {
        OTextPreView view = oTextPreViews.get(position);
        // Shown as stored, with no case change.
        holder.textView.setText(view.getmOTextPreViewThuong());
    }

    @Override
    public int getItemCount() {
        return oTextPreViews != null ? oTextPreViews.size() : 0;
    }

    public class OTextPreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public OTextPreViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.D_textPreView_list);

            // Registered when the holder is created, not at bind time, so a recycled cell finds
            // its item from the position current at touch time.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while a pending layout leaves the
                    // position unknown; the listener must be set before the first touch. Returning
                    // false does not consume the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        oTextPreViewListner.onClickItemO(oTextPreViews.get(getAdapterPosition()));
                    }
                    return false;
                }
            });
        }
    }
}
