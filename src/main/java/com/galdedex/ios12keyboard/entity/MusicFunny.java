package com.galdedex.ios12keyboard.entity;

/**
 * Plain holder for one playable sound entry; isPlay marks the entry as playing and starts false in
 * the constructors that take a resource id.
 */
public class MusicFunny {
    private String name;
    private String duration;
    /**
     * Despite the name this is an int resource id, not a Uri; MusicPlayerOS12.setUP takes the same
     * kind of raw id.
     */
    private int uriMusic;
    private boolean isPlay;
    private int avatar;

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }


    public MusicFunny(String name, String duration, int uriMusic, int avatar) {
        this.name = name;
        this.duration = duration;
        this.uriMusic = uriMusic;
        this.avatar = avatar;
        isPlay = false;
    }

    public MusicFunny(String name, String duration, int uriMusic) {
        this.name = name;
        this.duration = duration;
        this.uriMusic = uriMusic;
        isPlay = false;
    }

    public int getUriMusic() {
        return uriMusic;
    }

    public void setUriMusic(int uriMusic) {
        this.uriMusic = uriMusic;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public MusicFunny(String name, String duration, boolean isPlay) {
        this.name = name;
        this.duration = duration;
        this.isPlay = isPlay;
    }

    /**
     * This and the two-string constructor leave uriMusic and avatar at 0 and isPlay false, so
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
