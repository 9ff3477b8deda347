/*
 * Drives the home screen's sound page under Robolectric: it opens the home screen and moves the
 * pager to page 2. Through the shared MusicPlayerOS12 singleton and the shadow MediaPlayer, it
 * checks that starting a second row ends the first player, that tapping a row records its sound,
 * and that the sound switch saves its preference and enables the volume bar.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdedex.ios12keyboard.model.MusicPlayerOS12;
import com.galdedex.ios12keyboard.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioFragmentTest {

    /**
     * Runs before and after each test: clearing the static singleton gives every test a new
     * player, and the info provider makes every data source report a 1000 ms length with no
     * preparation delay, so the shadow player can prepare the raw sounds.
     */
    @Before
    @After
    public void resetPlayer() {
        ReflectionHelpers.setStaticField(MusicPlayerOS12.class, "instance", null);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * settle the screen first.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void soundPagePlaysOneSoundAtATimeAndInstallsARow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = TestSupport.openHome();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        TestSupport.settle();
        RecyclerView list = (RecyclerView) pager.findViewById(R.id.rl_item_show);
        assertEquals(21, list.getAdapter().getItemCount());

        MusicPlayerOS12 player = MusicPlayerOS12.getInstance();
        row(list, 0, R.id.imv_start).performClick();
        TestSupport.settle();
        MediaPlayer first = player.getMediaPlayer();
        assertEquals(MusicPlayerOS12.PLAYER_PLAY, player.getState());
        assertTrue(first.isPlaying());

        row(list, 1, R.id.imv_start).performClick();
        TestSupport.settle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(MusicPlayerOS12.PLAYER_PLAY, player.getState());
        assertTrue(player.getMediaPlayer().isPlaying());

        row(list, 0, R.id.ll_item_audio).performClick();
        // Tapping row 0 itself, not its play button, stores that row's raw sound id under name.
        assertEquals(R.raw.ak47, app.getSharedPreferences("nammusic", Context.MODE_PRIVATE).getInt("name", 0));

        pager.findViewById(R.id.swtichSound_music).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_press_sound_music", false));
        assertTrue(pager.findViewById(R.id.seekBarSound_music).isEnabled());
    }
}
