/*
 * Holds one preview letter as a Thuong string and a Hoa string, read and changed through plain
 * getters and setters; whichever field a constructor does not set stays null.
 */
package com.galdedex.ios12keyboard.common;

public class OTextPreView {
    private String mOTextPreViewThuong;
    private String mOTextPreViewHoa;

    public OTextPreView() {
    }

    /**
     * Sets only the Thuong form, leaving the Hoa form null until setmOTextPreViewHoa is called.
     */
    public OTextPreView(String mOTextPreViewThuong) {
        this.mOTextPreViewThuong = mOTextPreViewThuong;
    }

    public OTextPreView(String mOTextPreViewThuong, String mOTextPreViewHoa) {
        this.mOTextPreViewThuong = mOTextPreViewThuong;
        this.mOTextPreViewHoa = mOTextPreViewHoa;
    }

    public String getmOTextPreViewThuong() {
        return mOTextPreViewThuong;
    }

    public void setmOTextPreViewThuong(String mOTextPreViewThuong) {
        this.mOTextPreViewThuong = mOTextPreViewThuong;
    }

    public String getmOTextPreViewHoa() {
        return mOTextPreViewHoa;
    }

    public void setmOTextPreViewHoa(String mOTextPreViewHoa) {
        this.mOTextPreViewHoa = mOTextPreViewHoa;
    }
}
