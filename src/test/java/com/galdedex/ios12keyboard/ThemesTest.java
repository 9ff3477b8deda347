/*
 * Drives the Themes grid of the home screen through Robolectric: each test opens home, taps or
 * long-presses grid items and checks the stored current_theme preference, the Realm theme list and
 * the latest dialog's message. The item() helper scrolls first so the RecyclerView has a bound
 * view holder for that position.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galdedex.ios12keyboard.model.ThemeCustom;
import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Themes page of the home pager: pick a theme, delete one. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void openHome() {
        main = TestSupport.openHome();
        grid = (RecyclerView) main.findViewById(R.id.rcvTheme);
    }

    @Test
    public void tapMakesThemeCurrent() {
        // Ten themes exist on first use; tapping position 3 stores 3, so current_theme holds a
        // list position.
        assertEquals(10, grid.getAdapter().getItemCount());
        item(3).performClick();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(main).getInt("current_theme", -1));
    }

    @Test
    public void onlyOtherCustomThemesCanBeDeleted() {
        // Position 0 is a default theme, so long-press shows the default-theme message instead of
        // offering deletion.
        item(0).performLongClick();
        assertEquals(main.getString(R.string.mess_default), message());

        // The two custom themes added straight to Realm append at positions 10 and 11, giving 12
        // items once the looper idles.
        RealmController.getInstance().copyToRealm(new ThemeCustom(100, "Mine", 1, "", 0, 0, 0, 0, false, "a.png"));
        RealmController.getInstance().copyToRealm(new ThemeCustom(101, "Other", 1, "", 0, 0, 0, 0, false, "b.png"));
        TestSupport.idle(100);
        assertEquals(12, grid.getAdapter().getItemCount());
        // Making position 10 current is what turns its long-press into the delete-current message.
        item(10).performClick();
        item(10).performLongClick();
        assertEquals(main.getString(R.string.mess_delete_current), message());

        item(11).performLongClick();
        assertEquals(main.getString(R.string.mess_delete), message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(100);
        // Twelve minus the deleted theme leaves 11 in both Realm and the adapter.
        assertEquals(11, RealmController.getInstance().getAllTheme().size());
        assertEquals(11, grid.getAdapter().getItemCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotEquals("Other", ((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }

        // Deleting a theme before the current one keeps the same theme current.
        RealmController.getInstance().copyToRealm(new ThemeCustom(102, "Third", 1, "", 0, 0, 0, 0, false, "c.png"));
        // Third lands at 11 after Other's removal; it is made current, then Mine at 10 is deleted,
        // so the stored position must shift from 11 to 10.
        TestSupport.idle(100);
        item(11).performClick();
        item(10).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(100);
        int current = PreferenceManager.getDefaultSharedPreferences(main).getInt("current_theme", -1);
        assertEquals("Third", RealmController.getInstance().getAllTheme().get(current).getName());
        assertEquals(View.VISIBLE, item(current).findViewById(R.id.imgSelect).getVisibility());
    }

    private View item(int position) {
        grid.scrollToPosition(position);
        TestSupport.idle(100);
        // The scroll and idle above make sure a view holder exists, since this lookup gives null
        // for an unbound position.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
