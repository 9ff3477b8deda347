/*
 * Holds one preview letter as a Thuong string and a Hoa string, read and changed through plain
 * getters and setters; whichever field a constructor does not set stays null.
 */
package com.galdedex.ios12keyboard.common;

public class ETextPreView {
    private String mETextPreViewThuong;
    private String mETextPreViewHoa;

    /**
     * Sets only the Thuong form, leaving the Hoa form null until setmETextPreViewHoa is called.
     */
    public ETextPreView(String mETextPreViewThuong) {
        this.mETextPreViewThuong = mETextPreViewThuong;
    }

    public ETextPreView(String mETextPreViewThuong, String mETextPreViewHoa) {
        this.mETextPreViewThuong = mETextPreViewThuong;
        this.mETextPreViewHoa = mETextPreViewHoa;
    }

    public ETextPreView() {
    }

    public String getmETextPreViewThuong() {
        return mETextPreViewThuong;
    }

    public void setmETextPreViewThuong(String mETextPreViewThuong) {
        this.mETextPreViewThuong = mETextPreViewThuong;
    }

    public String getmETextPreViewHoa() {
        return mETextPreViewHoa;
    }

    public void setmETextPreViewHoa(String mETextPreViewHoa) {
        this.mETextPreViewHoa = mETextPreViewHoa;
    }
}
