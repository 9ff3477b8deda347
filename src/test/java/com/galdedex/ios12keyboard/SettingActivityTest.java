/*
 * Tests SettingActivity against the default SharedPreferences. The screen shows the stored values,
 * and it writes back only changes made by the user. Releasing the vibrate bar vibrates for the
 * chosen length. Turning the popup switch broadcasts its new state, "on" or "off", under the
 * "setup_popup" action and extra, which is the broadcast KeyboardServiceTest sends to the
 * keyboard.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.SeekBar;
import android.widget.Switch;

import com.galdedex.ios12keyboard.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

    @Before
    public void seedDefaults() {
        // Seeds the same defaults that MainActivity writes on first selection. commit() is
        // synchronous, so the activity reads these values when it is created.
        prefs.edit().putBoolean("is_press_sound", true).putBoolean("is_press_vibrate", true)
                .putFloat("volume_sound", 0.5f).putLong("vibrate_ms", 50L)
                .putBoolean("is_show_popup", true).commit();
    }

    /**
     * Acts out a drag. setProgress itself reports the change with fromUser false; when byUser is
     * true the listener is also called with fromUser true, and the stop-tracking callback comes
     * last in both cases.
     */
    private static void move(SeekBar bar, int progress, boolean byUser) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        bar.setProgress(progress);
        if (byUser) {
            listener.onProgressChanged(bar, progress, true);
        }
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void showsAndStoresTheUsersSettings() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch sound = (Switch) screen.findViewById(R.id.swtichSound);
        SeekBar soundBar = (SeekBar) screen.findViewById(R.id.seekBarSound);
        SeekBar vibrateBar = (SeekBar) screen.findViewById(R.id.seekBarVibrate);
        Switch popup = (Switch) screen.findViewById(R.id.swtichPopup);
        assertTrue(sound.isChecked() && popup.isChecked());
        assertTrue(((Switch) screen.findViewById(R.id.swtichVibrate)).isChecked());
        // Volume 0.5 shows as progress 50, and a vibration of 50 ms shows as progress 50.
        assertEquals(50, soundBar.getProgress());
        assertEquals(50, vibrateBar.getProgress());

        sound.performClick();
        assertFalse(prefs.getBoolean("is_press_sound", true));
        // Turning sound off also disables its volume bar.
        assertFalse(soundBar.isEnabled());

        move(vibrateBar, 80, true);
        assertEquals(80L, prefs.getLong("vibrate_ms", 0));
        // Releasing the bar at 80 both stores 80 ms and vibrates once for 80 ms.
        assertEquals(80L, shadowOf(vibrator).getMilliseconds());

        List<String> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("setup_popup"));
            }
        }, new IntentFilter("setup_popup"));
        popup.performClick();
        // Local broadcasts are delivered on the main looper, so it is idled before the list is
        // read.
        TestSupport.idle(100);
        assertFalse(prefs.getBoolean("is_show_popup", true));
        assertEquals(List.of("off"), sent);
    }

    @Test
    public void changesFromCodeAreNotStored() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        move((SeekBar) screen.findViewById(R.id.seekBarVibrate), 80, false);
        move((SeekBar) screen.findViewById(R.id.seekBarSound), 80, false);
        assertEquals(50L, prefs.getLong("vibrate_ms", 0));
        assertEquals(0.5f, prefs.getFloat("volume_sound", 0), 0f);
        // 0 means the vibrator never ran; changes that are not from the user neither save nor
        // vibrate.
        assertEquals(0L, shadowOf(vibrator).getMilliseconds());
    }
}
