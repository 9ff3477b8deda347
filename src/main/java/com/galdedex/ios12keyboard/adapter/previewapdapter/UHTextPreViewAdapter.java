/*
 * Feeds a RecyclerView twelve fixed forms of the letter u, each upper-cased in its own inflated
 * text cell. The constructor fills the list once. Binding reads it by position, and a touch-down
 * on a cell hands the item at the holder's current adapter position to the listener stored on the
 * adapter in the field uTextPreView. The inner holder class shares that list and listener with
 * every cell.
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

public class UHTextPreViewAdapter extends RecyclerView.Adapter<UHTextPreViewAdapter.UTextPreViewHolder> {
    private ArrayList<UTextPreView> uTextPreViews;
    private Context mContext;

    /**
     * Returns the live list, so a caller's edits change what each position maps to.
     */
    public ArrayList<UTextPreView> getuTextPreViews() {
        return uTextPreViews;
    }

    /**
     * Holds a listener, set through setuTextPreView, and stays null until then.
     */
    private OnClickItemUTextPreView uTextPreView;

    public void setuTextPreView(OnClickItemUTextPreView uPreView) {
        this.uTextPreView = uPreView;
    }

    public interface OnClickItemUTextPreView {
        void onClickItemU(UTextPreView uTextPreView);
    }

    public UHTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * List order is position order, 0 to 11; plain u is at 0 and ư at 10, between the marked
     * forms.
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

    @Override
    public UTextPreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UTextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(UTextPreViewHolder holder, int position) {
        UTextPreView view = uTextPreViews.get(position);
        // Default-locale upper-casing shows a stored ư as Ư, while the listener still receives the
        // stored item.
        holder.textView.setText(view.getmUTextPreViewThuong().toUpperCase());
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
            // Set up once per created holder rather than on each bind, so a reused cell looks up
            // its item at touch time.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reported once, on the down event, and not while a pending layout leaves the
                    // position unknown. The listener must be set before any touch. Returning false
                    // leaves the event for other handlers.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        uTextPreView.onClickItemU(uTextPreViews.get(getAdapterPosition()));
                    }
                    return false;
                }
            });
        }
    }
}
