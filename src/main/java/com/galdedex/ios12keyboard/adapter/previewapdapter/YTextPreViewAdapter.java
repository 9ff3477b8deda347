/*
 * Feeds a RecyclerView a fixed list of six y-based letters, shown in lowercase exactly as stored,
 * and reports the touched item to the listener passed to setyTextPreViewListner. The list is built
 * once by the constructor, and each holder's touch handler maps its current adapter position back
 * into that list. It matches YHTextPreViewAdapter except that rows are not upper-cased. The
 * listener must be set before any row is touched.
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

public class YTextPreViewAdapter extends RecyclerView.Adapter<YTextPreViewAdapter.YTextPreViewHolder> {
    /**
     * Positions index this list; getyTextPreViews hands out the same instance, and edits through
     * it are not announced to the RecyclerView here.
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

    public YTextPreViewAdapter(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    /**
     * Order fixes positions, e.g. position 1 is ý and position 4 is ỹ.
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
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new YTextPreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dtext_preview_list, parent, false));
    }

    @Override
    public void onBindViewHolder(YTextPreViewHolder holder, int position) {
        // Only the Thuong field is shown; items built in initData have a null Hoa field.
        holder.textView.setText(yTextPreViews.get(position).getmYTextPreViewThuong());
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
                    // during a pending layout change.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        yTextPreViewListner.onClickItemY(yTextPreViews.get(getAdapterPosition()));
                    }
                    // Returning false leaves the event unconsumed for other handlers.
                    return false;
                }
            });
        }
    }
}
