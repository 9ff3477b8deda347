/*
 * Builds a custom emoji by stacking sticker bitmaps, one per category, on a square canvas and
 * saving a snapshot of that canvas. A tabbed pager of stickers reports taps through
 * onClickSticker, and the selected page sets keyHashMap, the category key under which the tapped
 * bitmap lands. addStickerView either swaps the bitmap of that category's existing StickerView or
 * adds a new one, so hashMapSticker holds at most one view per key. mCurrentView tracks the view
 * last put in edit mode, and findViews must run first because it creates the map and binds every
 * view the handlers use.
 */
package com.galdedex.ios12keyboard.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.StickerPagerAdapter;
import com.galdedex.ios12keyboard.common.Common;
import com.galdedex.ios12keyboard.sticker.view.StickerView;
import com.galdedex.ios12keyboard.utils.MethodUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomEmojiActivity extends AppCompatActivity implements View.OnClickListener, StickerPagerAdapter.onClickSticker, ViewPager.OnPageChangeListener {
    private ImageView imgBack, imgClear;
    private TextView tvSave, tvObjectSticker;
    private RelativeLayout mContentRootView, rltMain;
    private LinearLayout.LayoutParams paramsMain;

    // CustomEmoji
    private ViewPager viewPagerSticker;
    private TabLayout tabSticker;
    private StickerPagerAdapter stickerPagerAdapter;
    private StickerView mCurrentView;
    private ArrayList<StickerView> mViews;
    private HashMap<String, StickerView> hashMapSticker;
    /**
     * Starts on the first category key so taps match page 0, which is showing before any
     * onPageSelected call.
     */
    private String keyHashMap = Common.keySticker[0];

    private void findViews() {

        hashMapSticker = new HashMap<>();

        tvObjectSticker = (TextView) findViewById(R.id.tvObjectSticker);

        rltMain = (RelativeLayout) findViewById(R.id.rltMain);
        // The cast requires rltMain's parent to be a LinearLayout; both sides take the screen
        // width, so a 1080 px wide screen gives a 1080 by 1080 canvas.
        paramsMain = (LinearLayout.LayoutParams) rltMain.getLayoutParams();
        paramsMain.width = getResources().getDisplayMetrics().widthPixels;
        paramsMain.height = getResources().getDisplayMetrics().widthPixels;
        rltMain.setLayoutParams(paramsMain);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvSave = (TextView) findViewById(R.id.tvSave);

        imgClear = (ImageView) findViewById(R.id.imgClear);

        viewPagerSticker = (ViewPager) findViewById(R.id.viewPagerSticker);
        tabSticker = (TabLayout) findViewById(R.id.tabSticker);
        stickerPagerAdapter = new StickerPagerAdapter(this);
        viewPagerSticker.setAdapter(stickerPagerAdapter);
        stickerPagerAdapter.setClickSticker(this);
        // setupTabLayout must run after setupWithViewPager, which builds the tabs from the
        // adapter; Common.tabSticker needs an icon for each of those tabs.
        tabSticker.setupWithViewPager(viewPagerSticker);
        viewPagerSticker.addOnPageChangeListener(this);
        setupTabLayout();

        mContentRootView = (RelativeLayout) findViewById(R.id.mContentRootView);
        mViews = new ArrayList<>();


        imgClear.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        mContentRootView.setOnClickListener(this);
    }

    /**
     * Gives tab i the icon at index i of Common.tabSticker.
     */
    public void setupTabLayout() {
        for (int i = 0; i < tabSticker.getTabCount(); i++) {
            tabSticker.getTabAt(i).setIcon(Common.tabSticker[i]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_emoji);
        findViews();

        // The label is set by hand here because onPageSelected is not called for the page shown at
        // start.
        tvObjectSticker.setText(Common.sticker[0]);
        if(mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Takes the category key captured at tap time; the delete listener below closes over that same
     * key.
     */
    private void addStickerView(Bitmap bitmap, final String key) {
        // A second pick in the same category reuses its view instead of stacking another one.
        if(hashMapSticker.containsKey(key)) {
            hashMapSticker.get(key).setBitmap(bitmap);
        } else {
            final StickerView stickerView = new StickerView(this);
            stickerView.setBitmap(bitmap);
            stickerView.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Removing the map entry as well as the view lets a later pick in this
                    // category create a fresh view.
                    hashMapSticker.remove(key);
                    mContentRootView.removeView(stickerView);
                }

                @Override
                public void onEdit(StickerView stickerView) {
                    // Relies on mCurrentView having been set by setCurrentEdit when a view was
                    // added.
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                    // The view under the first key, the base shape, is never left in edit mode.
                    if(stickerView == hashMapSticker.get(Common.keySticker[0])) {
                        mCurrentView.setInEdit(false);
                    }
                }

                @Override
                public void onTop(StickerView stickerView) {
                }
            });

            // Every sticker fills the whole canvas, and views added later draw above earlier ones.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentRootView.addView(stickerView, lp);

            hashMapSticker.put(key, stickerView);
            setCurrentEdit(stickerView);
        }
    }

    /**
     * Keeps a single view in edit mode by switching the previous one off first.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == tvSave) {
            saveEmojiCustom();
        } else if (v == imgClear) {
            clearCustomEmoji();
        } else if(v == mContentRootView) {
            if(mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    }

    @Override
    public void onClickSticker(int position, String path) {
        addStickerView(MethodUtils.getImageFromAssetsFile(this, path), keyHashMap);
        // Same rule as in onEdit: a sticker put under the first key does not stay in edit mode.
        if(keyHashMap.equals(Common.keySticker[0]) && mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes both Common.sticker and Common.keySticker, so each needs an entry for
        // every page.
        tvObjectSticker.setText(Common.sticker[position]);
        keyHashMap = Common.keySticker[position];
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void saveEmojiCustom() {
        if(mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        // Edit mode is switched off first so the edit controls are not captured in the saved
        // bitmap.
        mContentRootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = mContentRootView.getDrawingCache();
        MethodUtils.saveEmoji(this, bitmap);
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
    }

    private void clearCustomEmoji() {
        // Removes the view for every known key, empties the map, then re-adds the default shape
        // under the first key, leaving a canvas with only the base shape.
        for(int i = 0; i < Common.keySticker.length; i++) {
            if(hashMapSticker.containsKey(Common.keySticker[i])) {
                mContentRootView.removeView(hashMapSticker.get(Common.keySticker[i]));
            }
        }
        hashMapSticker.clear();
        Bitmap bitmap = MethodUtils.getImageFromAssetsFile(this, "custom_emoji/Shape/1.png");
        addStickerView(bitmap, Common.keySticker[0]);
        if(mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }
}
