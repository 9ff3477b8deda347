/*
 * Plays one raw sound resource at a time through one shared MediaPlayer held by a lazily created
 * singleton. setUP loads and prepares a resource and resets state to PLAYER_IDLE; play, pause,
 * resume and stop then move the int state between the constants, each acting only from certain
 * states, so repeated or out-of-order calls do nothing. After stop the player is released and set
 * to null, so setUP has to run again before the next play.
 */
package com.galdedex.ios12keyboard.model;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.galdedex.ios12keyboard.App;

import java.io.IOException;

public class MusicPlayerOS12 {
    public static final int PLAYER_IDLE = -1;
    public static final int PLAYER_PLAY = 0;
    public static final int PLAYER_PAUSE = 1;
    public static final int PLAYER_STOP = 2;
    public static MusicPlayerOS12 instance;
    private MediaPlayer mediaPlayer;
    /**
     * play starts playback only from this value, and setUP and stop both return here.
     */
    private int state = PLAYER_IDLE;

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Creates the instance on the first call; mediaPlayer stays null until setUP runs.
     */
    public static MusicPlayerOS12 getInstance() {
        if (instance == null) {
            instance = new MusicPlayerOS12();
        }
        return instance;
    }

    private MusicPlayerOS12() {
    }

    /**
     * Releases a previous player and replaces it, back in PLAYER_IDLE. prepare() runs
     * synchronously, so the prepared listener set afterwards is not triggered by this call;
     * playback begins only when play() is called while state is PLAYER_IDLE.
     */
    public void setUP(int resRaw) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Set before loading, so the state is PLAYER_IDLE even if the load then throws
        // IOException.
        state = PLAYER_IDLE;
        try {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = App.getmContext().getResources().openRawResourceFd(resRaw);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns.
            afd.close();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    play();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        // A paused track is not restarted here; it has to go through resume.
        if (state == PLAYER_IDLE) {
            mediaPlayer.start();
            state = PLAYER_PLAY;
        }
    }

    public void pause() {
        if (state == PLAYER_PLAY) {
            mediaPlayer.pause();
            state = PLAYER_PAUSE;


        }
    }

    public void resume() {
        if (state == PLAYER_PAUSE) {
            mediaPlayer.start();
            state = PLAYER_PLAY;
        }
    }

    public void stop() {
        // From PLAYER_IDLE this does nothing, so a player that was set up but never played is not
        // released here; the next setUP releases it.
        if (state == PLAYER_PLAY || state == PLAYER_PAUSE) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Setting it to null makes the next setUP skip releasing a player that is already
            // released.
            mediaPlayer = null;
            state = PLAYER_IDLE;

        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getState() {
        return state;
    }
}
