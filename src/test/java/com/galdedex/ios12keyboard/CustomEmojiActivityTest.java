/*
 * Exercises the custom-emoji editor by tapping stickers from the category pager onto a canvas view
 * and counting the canvas children, then clearing and saving and counting saved files through
 * MethodUtils.getAllEmoji. A second test sends raw touches to a sticker to check that only its
 * drawn pixels take touches and that its corner removes it.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galdedex.ios12keyboard.ui.activity.CustomEmojiActivity;
import com.galdedex.ios12keyboard.utils.MethodUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics give the stickers real pixels, and the fixed 360x640dp xhdpi screen fixes view
 * sizes; the pixel and corner touches depend on both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomEmojiActivityTest {

    private CustomEmojiActivity screen;
    private ViewGroup canvas;

    private void open() throws Exception {
        screen = Robolectric.buildActivity(CustomEmojiActivity.class).setup().get();
        canvas = (ViewGroup) screen.findViewById(R.id.mContentRootView);
        TestSupport.settle();
    }

    private void showCategory(int page) throws Exception {
        ((ViewPager) screen.findViewById(R.id.viewPagerSticker)).setCurrentItem(page, false);
        TestSupport.settle();
    }

    /**
     * ViewPager keeps neighbouring pages as children too, so the page whose left edge equals the
     * scroll offset is the one on screen; index is a child position in its grid.
     */
    private void tapSticker(int index) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPagerSticker);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                ((RecyclerView) page.findViewById(R.id.rcvEmoji)).getChildAt(index).performClick();
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError("no page on screen");
    }

    /**
     * Sends only a DOWN event in the view's own coordinates and reports whether the view took it.
     */
    private static boolean touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void stickersComposeAnEmojiThatIsSaved() throws Exception {
        open();
        assertEquals(16, ((TabLayout) screen.findViewById(R.id.tabSticker)).getTabCount());

        // A second sticker from the same category still leaves one child, while one from category
        // 2 adds a second.
        tapSticker(0);
        assertEquals(1, canvas.getChildCount());
        tapSticker(1);
        assertEquals(1, canvas.getChildCount());
        showCategory(2);
        tapSticker(0);
        assertEquals(2, canvas.getChildCount());

        screen.findViewById(R.id.imgClear).performClick();
        assertEquals(1, canvas.getChildCount());

        // The test compares with the count before saving because the emoji folder can already hold
        // files from earlier saves.
        int saved = MethodUtils.getAllEmoji(screen).size();
        screen.findViewById(R.id.tvSave).performClick();
        assertEquals(saved + 1, MethodUtils.getAllEmoji(screen).size());
    }

    @Test
    public void stickerTakesTouchesOnlyOnItsPixelsAndDeletesFromItsCorner() throws Exception {
        open();
        showCategory(2);
        tapSticker(0);
        View eyes = canvas.getChildAt(0);
        float w = eyes.getWidth(), h = eyes.getHeight();
        // Twelve dp in pixels; at xhdpi the density is 2, so the corner point sits 24 px in from
        // the top-right.
        float corner = 12 * screen.getResources().getDisplayMetrics().density;

        canvas.performClick();
        assertFalse(touch(eyes, w / 2, h * 0.85f));
        assertFalse(touch(eyes, w - corner, corner));
        assertEquals(1, canvas.getChildCount());

        assertTrue(touch(eyes, w * 0.35f, h * 0.4f));
        assertTrue(touch(eyes, w - corner, corner));
        assertEquals(0, canvas.getChildCount());
    }
}
