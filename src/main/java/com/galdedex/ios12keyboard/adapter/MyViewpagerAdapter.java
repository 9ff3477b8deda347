/*
 * Supplies the three home-screen pages to a ViewPager, giving each position a fragment and a tab
 * title.
 */
package com.galdedex.ios12keyboard.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galdedex.ios12keyboard.ui.fragment.AudioFragment;
import com.galdedex.ios12keyboard.ui.fragment.EmojiFragment;
import com.galdedex.ios12keyboard.ui.fragment.ThemeFragment;

/**
 * Pages of the home screen once the keyboard is selected: themes, saved emoji and sound.
 */
public class MyViewpagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] TITLES = {"Theme", "Emoji", "Sound"};

    public MyViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 and 2 give the emoji and sound pages, and 0 or any other value gives the
        // theme page. Each call builds a new fragment.
        switch (position) {
            case 1:
                return new EmojiFragment();
            case 2:
                return new AudioFragment();
            default:
                return new ThemeFragment();
        }
    }

    @Override
    public int getCount() {
        // The page count comes from TITLES, so a new page needs both a title here and a case in
        // getItem.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
