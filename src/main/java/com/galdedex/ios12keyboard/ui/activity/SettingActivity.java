/*
 * Shows the keyboard's sound, vibration and popup settings and saves each change to TinyDB as it
 * happens. onCreate calls findViews first, because that creates the TinyDB instance, and then
 * loads the stored values into the switches and seek bars. The listeners are attached only after
 * that, so the initial setChecked and setProgress calls write nothing. Seek bars save only when a
 * drag ends after a user change, and they play a sample click or vibration at the new level. Each
 * switch enables or disables its seek bar and stores its flag; the popup switch also broadcasts
 * the change.
 */
package com.galdedex.ios12keyboard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.utils.MethodUtils;
import com.galdedex.ios12keyboard.utils.TinyDB;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private Switch swtichSound, swtichVibrate, switchPopup;
    private SeekBar seekBarSound, seekBarVibrate;
    private boolean isSound, isVibrate;
    private float volume;
    private long milis;
    private ImageView imgBack;
    private boolean isShowPopup, isShowPopupOneText;
    /**
     * Records whether the latest progress change came from touch; onStopTrackingTouch saves only
     * in that case, so programmatic changes are not written back.
     */
    private boolean fromUserSound = false;
    private boolean fromUserVibrate = false;
    private TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come first: it creates tinyDB, which every line below reads or writes.
        findViews();
        isSound = tinyDB.getBoolean("is_press_sound");
        isVibrate = tinyDB.getBoolean("is_press_vibrate");
        volume = tinyDB.getFloat("volume_sound");
        // Falls back to 0 ms if the key was never stored.
        milis = tinyDB.getLong("vibrate_ms", 0);
        isShowPopup = tinyDB.getBoolean("is_show_popup");
        isShowPopupOneText = tinyDB.getBoolean("is_show_popup");
        // Volume is stored as a fraction from 0 to 1, while the bar works in whole steps up to
        // 100. For example, 0.5 becomes 50, and the int cast truncates 0.505 to 50.
        float volumeLevel = volume * 100;

        swtichSound.setChecked(isSound);
        swtichVibrate.setChecked(isVibrate);
        seekBarSound.setProgress((int) volumeLevel);
        // Vibration milliseconds map one-to-one onto bar progress, so 50 ms shows as 50.
        seekBarVibrate.setProgress((int) milis);
        // A bar can be dragged only while its switch is on; the switch listeners keep this in step
        // later.
        seekBarSound.setEnabled(isSound);
        seekBarVibrate.setEnabled(isVibrate);
        switchPopup.setChecked(isShowPopupOneText);
        seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromUserSound = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUserSound) {
                    // Saves the bar position as a fraction: a bar at 75 plays the click at 0.75
                    // and stores 0.75.
                    MethodUtils.playSoundClick(SettingActivity.this, seekBar.getProgress() / 100f);
                    tinyDB.putFloat("volume_sound", seekBar.getProgress() / 100f);
                }
            }
        });

        seekBarVibrate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromUserVibrate = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fromUserVibrate) {
                    // Progress is used directly as the vibration length in milliseconds, both for
                    // the sample and the stored value.
                    MethodUtils.vibrateClick(SettingActivity.this, seekBar.getProgress());
                    tinyDB.putLong("vibrate_ms", seekBar.getProgress());
                }
            }
        });


        swtichSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    seekBarSound.setEnabled(true);
                } else {
                    seekBarSound.setEnabled(false);
                }
                // The flag is stored whether the switch was turned on or off, right after the
                // bar's enabled state is updated.
                tinyDB.putBoolean("is_press_sound", isChecked);
            }
        });

        swtichVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    seekBarVibrate.setEnabled(true);
                } else {
                    seekBarVibrate.setEnabled(false);
                }
                tinyDB.putBoolean("is_press_vibrate", isChecked);
            }
        });

        switchPopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tinyDB.putBoolean("is_show_popup", isChecked);
                // A keyboard on screen (DrawKeyboardView) follows at once.
                LocalBroadcastManager.getInstance(SettingActivity.this)
                        .sendBroadcast(new Intent("setup_popup").putExtra("setup_popup", isChecked ? "on" : "off"));
            }
        });
    }

    private void findViews() {
        tinyDB = new TinyDB(this);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        swtichSound = (Switch) findViewById(R.id.swtichSound);
        seekBarSound = (SeekBar) findViewById(R.id.seekBarSound);
        swtichVibrate = (Switch) findViewById(R.id.swtichVibrate);
        seekBarVibrate = (SeekBar) findViewById(R.id.seekBarVibrate);
        switchPopup = (Switch) findViewById(R.id.swtichPopup);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            finish();
        }
    }
}
