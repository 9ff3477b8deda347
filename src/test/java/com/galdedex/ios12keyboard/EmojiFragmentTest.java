/*
 * Robolectric tests for the saved-emoji page of the home screen. Each test first writes small PNGs
 * through MethodUtils.saveEmoji, then opens the home pager on page 1, so the page is built from
 * files that already exist. The tests check that the grid shows one cell per saved file and that a
 * tap starts a share chooser whose SEND intent carries a content URI. They also check that a long
 * press confirmed in the dialog deletes both the file and its cell, and that the empty-state
 * message appears whenever the grid is empty.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.galdedex.ios12keyboard.ui.activity.MainActivity;
import com.galdedex.ios12keyboard.utils.MethodUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiFragmentTest {

    /** Opens the home screen as the user gets there and swipes to the Emoji page. */
    private static ViewPager openEmojiPage() throws Exception {
        ViewPager pager = (ViewPager) TestSupport.openHome().findViewById(R.id.viewPager);
        // Page index 1 of the home pager is the Emoji page; StartApp's walkthrough shows the same
        // page for index 1.
        pager.setCurrentItem(1);
        TestSupport.settle();
        return pager;
    }

    private static void save() throws Exception {
        MethodUtils.saveEmoji(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Thread.sleep(2);
    }

    private static void confirmDelete(View item) throws Exception {
        assertTrue(item.performLongClick());
        // The delete confirmation sits on the dialog's negative button. Checking its label against
        // R.string.confirm makes the test fail if the buttons are ever swapped, rather than
        // quietly cancelling.
        Button confirm = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(item.getContext().getString(R.string.confirm), confirm.getText().toString());
        confirm.performClick();
        TestSupport.settle();
    }

    @Test
    public void savedEmojiAreListedSharedAndDeleted() throws Exception {
        TestSupport.forgetFileProviderRoots();
        save();
        save();
        // The list is read before the page opens so that it can be compared after the first cell
        // is deleted. That comparison assumes the grid shows files in the same order getAllEmoji
        // returns them.
        List<String> saved = MethodUtils.getAllEmoji(RuntimeEnvironment.getApplication());
        ViewPager pager = openEmojiPage();
        RecyclerView grid = (RecyclerView) pager.findViewById(R.id.rcvEmoji);
        assertEquals(2, grid.getChildCount());

        grid.getChildAt(0).performClick();
        // The share chooser is started from the MainActivity that hosts the pager, so its shadow
        // holds the started intent.
        Intent chooser = shadowOf((MainActivity) pager.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        confirmDelete(grid.getChildAt(0));
        assertFalse(new File(saved.get(0)).exists());
        assertEquals(1, grid.getChildCount());
    }

    @Test
    public void messageShowsWhenNoEmojiRemain() throws Exception {
        // Nothing has been saved yet, so the message must be visible.
        assertEquals(View.VISIBLE, openEmojiPage().findViewById(R.id.tvMess).getVisibility());

        save();
        // A new home screen is opened after the save, so the page is built with the new file in
        // it.
        ViewPager pager = openEmojiPage();
        assertEquals(View.GONE, pager.findViewById(R.id.tvMess).getVisibility());
        confirmDelete(((RecyclerView) pager.findViewById(R.id.rcvEmoji)).getChildAt(0));
        // Deleting the only cell brings the message back, so the page notices when its list
        // becomes empty.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.tvMess).getVisibility());
    }
}
