/*
 * Holds one preview letter as a Thuong string and a Hoa string, read and changed through plain
 * getters and setters; whichever field a constructor does not set stays null.
 */
package com.galdedex.ios12keyboard.common;

public class ITextPreView {
    private String mITextPreViewThuong;
    private String mITextPreViewHoa;

    public String getmITextPreViewThuong() {
        return mITextPreViewThuong;
    }

    public void setmITextPreViewThuong(String mITextPreViewThuong) {
        this.mITextPreViewThuong = mITextPreViewThuong;
    }

    public String getmITextPreViewHoa() {
        return mITextPreViewHoa;
    }

    public void setmITextPreViewHoa(String mITextPreViewHoa) {
        this.mITextPreViewHoa = mITextPreViewHoa;
    }

    public ITextPreView() {

    }

    /**
     * Sets only the Thuong form, leaving the Hoa form null until setmITextPreViewHoa is called.
     */
    public ITextPreView(String mITextPreViewThuong) {
        this.mITextPreViewThuong = mITextPreViewThuong;
    }

    public ITextPreView(String mITextPreViewThuong, String mITextPreViewHoa) {
        this.mITextPreViewThuong = mITextPreViewThuong;
        this.mITextPreViewHoa = mITextPreViewHoa;
    }
}
