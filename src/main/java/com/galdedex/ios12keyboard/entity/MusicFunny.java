/*
 * Holds one playable sound entry: a display name, a duration kept as text, a raw resource id, an
 * avatar id and a playing flag, each with a getter and setter. The five constructors fill
 * different subsets of these fields, and any field a constructor skips keeps Java's default of
 * null, 0 or false.
 */
package com.galdedex.ios12keyboard.entity;

public class MusicFunny {
    private String name;
    private String duration;
    /**
     * Raw resource id of the sound, the kind that MusicPlayerOS12.setUP takes.
     */
    private int rawMusic;
    /**
     * Only an assignment happens here, so it changes only through constructors or setPlay and does
     * not follow MusicPlayerOS12's state on its own.
     */
    private boolean isPlay;
    /**
     * Only the four-argument constructor sets this; every other constructor leaves it at 0.
     */
    private int avatar;

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }


    public MusicFunny(String name, String duration, int rawMusic, int avatar) {
        this.name = name;
        this.duration = duration;
        this.rawMusic = rawMusic;
        this.avatar = avatar;
        isPlay = false;
    }

    /**
     * Same as the four-argument form except that avatar stays 0.
     */
    public MusicFunny(String name, String duration, int rawMusic) {
        this.name = name;
        this.duration = duration;
        this.rawMusic = rawMusic;
        isPlay = false;
    }

    public int getRawMusic() {
        return rawMusic;
    }

    public void setRawMusic(int rawMusic) {
        this.rawMusic = rawMusic;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Takes isPlay from the argument instead of forcing false, and leaves rawMusic and avatar at
     * 0; passing true only sets the flag and starts nothing.
     */
    public MusicFunny(String name, String duration, boolean isPlay) {
        this.name = name;
        this.duration = duration;
        this.isPlay = isPlay;
    }

    /**
     * This and the two-string constructor leave rawMusic and avatar at 0 and isPlay false, so
     * callers must not treat 0 as a usable resource.
     */
    public MusicFunny(String name) {
        this.name = name;
    }

    public MusicFunny(String name, String duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
