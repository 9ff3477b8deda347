/*
 * Builds one sticker page per pack in Common.sticker, each a six-column grid backed by its own
 * StickerAdapter. Each page lists the asset files under custom_emoji/ followed by that pack's
 * name, and passes its page index as the tab. Sticker taps come back here and are passed unchanged
 * to the listener registered with setClickSticker, which must be set before any tap. Pages are
 * rebuilt whenever the data set changes, because getItemPosition returns POSITION_NONE.
 */
package com.galdedex.ios12keyboard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.common.Common;
import com.galdedex.ios12keyboard.utils.MethodUtils;

import java.util.ArrayList;

public class StickerPagerAdapter extends PagerAdapter implements StickerAdapter.onClickSticker {
    private StickerPagerAdapter.onClickSticker clickSticker;

    /**
     * These fields are reassigned on every instantiateItem call, so they refer to the most
     * recently built page rather than the one on screen.
     */
    private ArrayList<String> listSticker;
    private LayoutInflater layoutInflater;
    private StickerAdapter stickerAdapter;
    private RecyclerView rcvSticker;

    private View rootView;

    public void setClickSticker(StickerPagerAdapter.onClickSticker clickSticker) {
        this.clickSticker = clickSticker;
    }

    private Context context;

    public StickerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.layout_viewpager, container, false);
        listSticker = MethodUtils.getAllFileAssets(context, "custom_emoji/" + Common.sticker[position]);
        // The page reuses the emoji page layout, so the grid is found by the id rcvEmoji.
        rcvSticker = rootView.findViewById(R.id.rcvEmoji);
        rcvSticker.setLayoutManager(new GridLayoutManager(context, 6));
        stickerAdapter = new StickerAdapter(context, this);
        rcvSticker.setAdapter(stickerAdapter);
        // The page position doubles as the pack index, matching the folder read above.
        stickerAdapter.update(listSticker, position);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public int getCount() {
        return Common.sticker.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned from instantiateItem is the root view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public void onClickSticker(int possion, String path) {
        // Forwards the position and path exactly as received and records nothing here.
        clickSticker.onClickSticker(possion, path);
    }

    public interface onClickSticker {
        void onClickSticker(int possion, String path);
    }
}
