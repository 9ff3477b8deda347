/*
 * Shows the letter a and its seventeen breve, circumflex and tone-mark variants as a list, in
 * lower case exactly as stored. The constructor builds all eighteen entries before any binding
 * happens. A touch-down on a letter passes its entry and adapter position to the listener set
 * through setTextPreViewLisner. getaTextPreViews returns the very list the adapter binds from, so
 * a caller that changes it changes the rows.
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
import com.galdedex.ios12keyboard.common.ATextPreView;

import java.util.ArrayList;

public class ATextPreViewApdapter extends RecyclerView.Adapter<ATextPreViewApdapter.ATextPreViewHolDer> {

    private Context mContext;
    private ArrayList<ATextPreView> aTextPreViews;
    /**
     * Called without a null check on each touch-down, so it must be set before the list is shown
     * to the user.
     */
    private OnClickItemATextPreViewLisner textPreViewLisner;

    public ArrayList<ATextPreView> getaTextPreViews() {
        return aTextPreViews;
    }

    public void setTextPreViewLisner(OnClickItemATextPreViewLisner textPreViewLisner) {
        this.textPreViewLisner = textPreViewLisner;
    }

    public ATextPreViewApdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    // chứa dữ liệu
    private void initData() {
        // Insertion order fixes the positions, from 0 for "a" to 17 for "ậ"; this matches the
        // upper-case list item for item.
        aTextPreViews = new ArrayList<>();
        aTextPreViews.add(new ATextPreView("a"));
        aTextPreViews.add(new ATextPreView("à"));
        aTextPreViews.add(new ATextPreView("á"));
        aTextPreViews.add(new ATextPreView("ả"));
        aTextPreViews.add(new ATextPreView("ã"));
        aTextPreViews.add(new ATextPreView("ạ"));
        aTextPreViews.add(new ATextPreView("ă"));
        aTextPreViews.add(new ATextPreView("ằ"));
        aTextPreViews.add(new ATextPreView("ắ"));
        aTextPreViews.add(new ATextPreView("ẳ"));
        aTextPreViews.add(new ATextPreView("ẵ"));
        aTextPreViews.add(new ATextPreView("ặ"));
        aTextPreViews.add(new ATextPreView("â"));
        aTextPreViews.add(new ATextPreView("ầ"));
        aTextPreViews.add(new ATextPreView("ấ"));
        aTextPreViews.add(new ATextPreView("ẩ"));
        aTextPreViews.add(new ATextPreView("ẫ"));
        aTextPreViews.add(new ATextPreView("ậ"));
    }

    @Override
    public ATextPreViewHolDer onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ATextPreViewHolDer(LayoutInflater.from(mContext).inflate(R.layout.item_ltext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ATextPreViewHolDer holder, final int position) {
        // The stored text is shown unchanged, so the row shows the same letter the listener
        // receives.
        holder.textView.setText(aTextPreViews.get(position).getmATextThuong());
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null.
        return aTextPreViews != null ? aTextPreViews.size() : 0;
    }


    public class ATextPreViewHolDer extends RecyclerView.ViewHolder {

        private TextView textView;

        public ATextPreViewHolDer(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textPreView_list);
            // Reports a touch on its down event and returns false so normal touch handling goes
            // on.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch is ignored when the holder is not bound to any row, since its
                    // adapter position is then NO_POSITION and cannot index the list.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        textPreViewLisner.onClickItemAText(aTextPreViews.get(getAdapterPosition()), getAdapterPosition());
                    }
                    return false;
                }
            });
        }
    }

    // interface giao tiếp
    public interface OnClickItemATextPreViewLisner {
        /**
         * The position passed is the adapter position at the moment of the touch-down.
         */
        void onClickItemAText(ATextPreView aTextPreView, int position);
    }
}
