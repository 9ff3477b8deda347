/*
 * Lets the user turn the keyboard click sound on or off, set its volume, preview funny sounds and
 * pick one as keyboard music. Saved state is read from TinyDB when the view is created and written
 * back on each change. The switch saves is_press_sound_music and enables or disables the seek bar.
 * The seek bar saves volume_sound_music as a 0–1 fraction when a user drag ends. The list's item
 * listener drives the shared MusicPlayerOS12 instance, and its layout listener stores the chosen
 * sound in a separate preferences file.
 */
package com.galdedex.ios12keyboard.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.musicadapter.MusicAdapter;
import com.galdedex.ios12keyboard.entity.MusicFunny;
import com.galdedex.ios12keyboard.model.MusicPlayerOS12;
import com.galdedex.ios12keyboard.utils.MethodUtils;
import com.galdedex.ios12keyboard.utils.TinyDB;

public class AudioFragment extends Fragment {
    private View view;
    private Switch swtichSound;
    private SeekBar seekBarSound;
    private boolean isSound;
    /**
     * Holds the fromUser flag of the most recent progress change, which onStopTrackingTouch reads
     * to decide whether to save. It starts false and stays false through the initial setProgress,
     * because that call runs before the listener is attached.
     */
    private boolean fromUserSound = false;
    /**
     * Stored volume as a fraction from 0 to 1, read from volume_sound_music.
     */
    private float volume;
    private TinyDB tinyDB;
    private RecyclerView rlListMuiscFunny;
    private MusicAdapter musicAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_audio, container, false);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tinyDB = new TinyDB(getContext());
        volume = tinyDB.getFloat("volume_sound_music");
        // The seek bar works in whole percent, so a stored 0.35 becomes progress 35; the int cast
        // below drops the rest, so 0.357 also gives 35.
        float volumeLevel = volume * 100;
        swtichSound = view.findViewById(R.id.swtichSound_music);
        seekBarSound = view.findViewById(R.id.seekBarSound_music);
        isSound = tinyDB.getBoolean("is_press_sound_music");
        swtichSound.setChecked(isSound);
        seekBarSound.setProgress((int) volumeLevel);
        // The slider is editable only while sound is on. The listeners are attached after these
        // setters, so restoring the saved state writes nothing back.
        seekBarSound.setEnabled(isSound);
        seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fromUserSound = fromUser;
                Log.d("sssssssss", "onProgressChanged: " + fromUserSound);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only user drags change the stored volume
                if (fromUserSound) {
                    // Plays a click at the new volume as feedback and saves the same fraction, so
                    // progress 60 is stored as 0.6.
                    MethodUtils.playSoundClick(getActivity(), seekBar.getProgress() / 100f);
                    tinyDB.putFloat("volume_sound_music", seekBar.getProgress() / 100f);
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
                // The switch state is saved on every toggle, both on and off.
                tinyDB.putBoolean("is_press_sound_music", isChecked);

            }
        });
        rlListMuiscFunny = view.findViewById(R.id.rl_item_show);
        musicAdapter = new MusicAdapter(getActivity());
        rlListMuiscFunny.setItemAnimator(new DefaultItemAnimator());
        rlListMuiscFunny.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlListMuiscFunny.setAdapter(musicAdapter);

        musicAdapter.setMusicFunnyListner(new MusicAdapter.OnClickItemMusicFunnyListner() {
            @Override
            public void onClickItem(MusicFunny musicFunny, int position) {
                 // Calls the single shared player in the order stop, setUP, play, so the current
                 // sound is stopped before the tapped raw sound is loaded and started.
                 MusicPlayerOS12.getInstance().stop();
                 MusicPlayerOS12.getInstance().setUP(musicFunny.getRawMusic());
                 MusicPlayerOS12.getInstance().play();
                Log.d("trangdttt","onClickItem: "+musicFunny.getRawMusic());
            }
        });

        musicAdapter.setLayoutMusicFunnyListner(new MusicAdapter.OnClickLayoutMusicFunnyListner() {
            @Override
            public void onClickItem(MusicFunny musicFunny, int position) {
                Toast.makeText(getActivity(), "Installed as a keyboard music", Toast.LENGTH_SHORT).show();
                // The choice goes to a separate "nammusic" preferences file, not TinyDB, under the
                // key "name" as the int from getRawMusic. apply writes it asynchronously.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("nammusic", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("name", musicFunny.getRawMusic());
                editor.apply();
            }
        });
    }


}
