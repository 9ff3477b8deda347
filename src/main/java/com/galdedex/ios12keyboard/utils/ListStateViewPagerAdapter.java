/*
 * Supplies a fixed three-page pager: each page index becomes a PageFragment whose arguments carry
 * that index, and the fragment reads it back when its view is built to pick the matching picture
 * and text from two parallel arrays.
 */
package com.galdedex.ios12keyboard.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.ios12keyboard.R;

/**
 * The three onboarding pages shown on the home screen before the keyboard is selected, each a
 * picture and a line of text. Titles are empty because the tabs show dot icons instead.
 */
public class ListStateViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the length of IMAGES and TEXTS; a larger count would show extra pages that fall
     * back to the first picture.
     */
    private static final int PAGE_COUNT = 3;

    public ListStateViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * One onboarding page; the position argument picks its picture and text.
     */
    public static class PageFragment extends Fragment {

        private static final String ARG_POSITION = "position";
        private static final int[] IMAGES = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3};
        private static final int[] TEXTS = {R.string.intro_1, R.string.intro_2, R.string.intro_3};

        public PageFragment() {
        }

        /**
         * The position goes into the arguments bundle rather than a field, so it survives when the
         * state adapter destroys the fragment and the system re-creates it through the empty
         * constructor.
         */
        public static PageFragment newInstance(int position) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION, position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.item_intro, container, false);
            // Missing arguments or a position outside 0..2 fall back to page 0, so the array reads
            // below stay in bounds; for example, position 3 shows intro_1.
            int position = getArguments() != null ? getArguments().getInt(ARG_POSITION, 0) : 0;
            if (position < 0 || position >= IMAGES.length) {
                position = 0;
            }
            ImageView imgIntro = rootView.findViewById(R.id.imgIntro);
            TextView tvIntro = rootView.findViewById(R.id.tvIntro);
            imgIntro.setImageResource(IMAGES[position]);
            tvIntro.setText(TEXTS[position]);
            return rootView;
        }
    }
}
