/*
 * Supplies the three pages of the custom theme editor to a ViewPager, giving each position a
 * fragment and a tab title.
 */
package com.galdedex.ios12keyboard.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galdedex.ios12keyboard.ui.fragment.BackgroundCustomFragment;
import com.galdedex.ios12keyboard.ui.fragment.ButtonCustomFragment;
import com.galdedex.ios12keyboard.ui.fragment.TextCustomFragment;

/**
 * Pages of the custom theme editor: background, button style and text color.
 */
public class VPCustomThemeAdapter extends FragmentStatePagerAdapter {

    private static final String[] TITLES = {"Background", "Button", "Text"};

    public VPCustomThemeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 and 2 give the button and text pages, and 0 or any other value gives the
        // background page. Each call builds a new fragment.
        switch (position) {
            case 1:
                return new ButtonCustomFragment();
            case 2:
                return new TextCustomFragment();
            default:
                return new BackgroundCustomFragment();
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
