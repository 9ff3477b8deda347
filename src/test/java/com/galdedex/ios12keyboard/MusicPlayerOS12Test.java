/*
 * Tests the state machine of the MusicPlayerOS12 singleton: setUP prepares a sound in IDLE, play
 * moves IDLE to PLAY, pause moves PLAY to PAUSE, resume moves PAUSE to PLAY, and stop releases the
 * MediaPlayer and returns to IDLE. Each call made from the wrong state must change nothing. The
 * singleton is reset before and after the test, so the sequence starts from a new instance.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.galdedex.ios12keyboard.model.MusicPlayerOS12;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerOS12Test {

    /**
     * Runs both before and after the test, so a player never leaks in or out. The media provider
     * gives every sound a 1000 ms clip so the shadow player can prepare it.
     */
    @Before
    @After
    public void resetPlayer() {
        ReflectionHelpers.setStaticField(MusicPlayerOS12.class, "instance", null);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void transitionsOnlyFromTheirOwnState() {
        // The application's static context must already be set when getInstance() is first used.
        assertNotNull(App.getmContext());
        MusicPlayerOS12 player = MusicPlayerOS12.getInstance();
        player.setUP(R.raw.ak47);
        MediaPlayer media = player.getMediaPlayer();
        assertEquals(MusicPlayerOS12.PLAYER_IDLE, player.getState());

        // None of these calls applies in IDLE, so the state, the MediaPlayer object and the
        // silence are all kept.
        player.pause();
        player.resume();
        player.stop();
        assertEquals(MusicPlayerOS12.PLAYER_IDLE, player.getState());
        assertSame(media, player.getMediaPlayer());
        assertFalse(media.isPlaying());

        player.play();
        assertEquals(MusicPlayerOS12.PLAYER_PLAY, player.getState());
        assertTrue(media.isPlaying());

        player.pause();
        assertFalse(media.isPlaying());
        // From PAUSE, a second pause and a play both do nothing; only resume leaves PAUSE.
        player.pause();
        player.play();
        assertEquals(MusicPlayerOS12.PLAYER_PAUSE, player.getState());

        player.resume();
        assertEquals(MusicPlayerOS12.PLAYER_PLAY, player.getState());
        assertTrue(media.isPlaying());

        // Stop from PLAY releases the player (the shadow state is END) and clears the reference,
        // so setUP is needed before the next play.
        player.stop();
        assertEquals(MusicPlayerOS12.PLAYER_IDLE, player.getState());
        assertNull(player.getMediaPlayer());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());

        player.setUP(R.raw.ak47);
        player.play();
        player.pause();
        MediaPlayer paused = player.getMediaPlayer();
        // Stop from PAUSE releases the player in the same way.
        player.stop();
        assertEquals(MusicPlayerOS12.PLAYER_IDLE, player.getState());
        assertNull(player.getMediaPlayer());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        // A new sound set up over a playing one replaces it.
        player.setUP(R.raw.ak47);
        player.play();
        MediaPlayer first = player.getMediaPlayer();
        player.setUP(R.raw.yes);
        player.play();
        // setUP over a playing sound releases the old MediaPlayer; only the new one plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player.getMediaPlayer().isPlaying());
    }
}
