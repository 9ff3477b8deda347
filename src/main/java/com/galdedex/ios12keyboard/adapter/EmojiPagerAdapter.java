/*
 * Builds the emoji keyboard's pages, one per category in Common.emoji, each a seven-column grid.
 * Page 0 shows recent emoji from Realm through HistoryEmojiAdapter, with a text message when there
 * are none. Every other page lists its category's asset files through EmojiAdapter. Clicks from
 * either grid come back to this class and are forwarded to the clickEmoji listener with a source
 * flag: 0 for history and 1 for a category. The listener must be set with setClickEmoji before any
 * emoji is tapped.
 */
package com.galdedex.ios12keyboard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.common.Common;
import com.galdedex.ios12keyboard.model.EmojiHistory;
import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.utils.MethodUtils;

import io.realm.RealmResults;

import java.util.ArrayList;

public class EmojiPagerAdapter extends PagerAdapter implements EmojiAdapter.onClickEmoji, HistoryEmojiAdapter.onClickEmojiHistory {
    /**
     * Receives every emoji tap from any page. It stays null until setClickEmoji is called.
     */
    private clickEmoji clickEmoji;

    private ArrayList<String> listEmoji;
    private LayoutInflater layoutInflater;
    private EmojiAdapter emojiAdapter;
    private HistoryEmojiAdapter historyEmojiAdapter;
    private RecyclerView rcvEmoji;
    private RealmResults<EmojiHistory> listHistory;


    private TextView tvMess;

    public void setClickEmoji(EmojiPagerAdapter.clickEmoji clickEmoji) {
        this.clickEmoji = clickEmoji;
    }

    /**
     * Only works after the history page (0) has been built, since historyEmojiAdapter is created
     * there.
     */
    public void setListHistory(RealmResults<EmojiHistory> listHistory) {
        this.listHistory = listHistory;
        historyEmojiAdapter.update(listHistory);
    }

    private Context context;

    public EmojiPagerAdapter(Context context) {
        this.context = context;
        listEmoji = new ArrayList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fields are overwritten on every page creation, so they refer to the most recently
        // built page, not necessarily the visible one; historyEmojiAdapter is the history page's.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rooView = layoutInflater.inflate(R.layout.layout_viewpager, container, false);
        tvMess = rooView.findViewById(R.id.tvMess);
        rcvEmoji = rooView.findViewById(R.id.rcvEmoji);
        rcvEmoji.setLayoutManager(new GridLayoutManager(context, 7));
        emojiAdapter = new EmojiAdapter(context, this);
        listEmoji = MethodUtils.getAllFileAssets(context, "emoji/" + Common.emoji[position]);
        listHistory = RealmController.with(context).getAllEmoji();
        if (position == 0) {
            historyEmojiAdapter = new HistoryEmojiAdapter(context, this);
            rcvEmoji.setAdapter(historyEmojiAdapter);
            historyEmojiAdapter.update(listHistory);
            // Shows tvMess instead of an empty grid when no history is stored. This check runs
            // only when the page is built, so setListHistory does not change the message.
            if (listHistory.size() == 0) {
                tvMess.setVisibility(View.VISIBLE);
            } else {
                tvMess.setVisibility(View.GONE);
            }
        } else {
            // A category page passes its own position as the tab, so page 3 loads assets from
            // emoji/ followed by Common.emoji[3].
            rcvEmoji.setAdapter(emojiAdapter);
            emojiAdapter.update(listEmoji, position);
        }
        container.addView(rooView);
        return rooView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every page is stale after notifyDataSetChanged. It
        // then destroys and rebuilds each page, and page 0 reads the history again.
        return POSITION_NONE;
    }


    @Override
    public int getCount() {
        // The same length as TabEmojiAdapter's count, so a page index and a tab index refer to the
        // same category.
        return Common.emoji.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public void onClickEmoji(int possion, String code, String path) {
        // The position inside the grid is dropped, and 1 flags an emoji taken from a category
        // page.
        clickEmoji.onClickEmoji(1, code, path);
    }

    @Override
    public void onClickEmojiHistory(int possion, String code, String path) {
        // 0 flags an emoji picked from history, so the listener can tell the two sources apart.
        clickEmoji.onClickEmoji(0, code, path);
    }

    public interface clickEmoji {
        void onClickEmoji(int possion, String code, String path);
    }
}
