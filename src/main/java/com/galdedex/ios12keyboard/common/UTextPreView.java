/*
 * Holds one preview letter as a Thuong string and a Hoa string, read and changed through plain
 * getters and setters; whichever field a constructor does not set stays null.
 */
package com.galdedex.ios12keyboard.common;

public class UTextPreView {
    private String mUTextPreViewThuong;
    private String mUTextPreViewHoa;

    public String getmUTextPreViewThuong() {
        return mUTextPreViewThuong;
    }

    public void setmUTextPreViewThuong(String mUTextPreViewThuong) {
        this.mUTextPreViewThuong = mUTextPreViewThuong;
    }

    public String getmUTextPreViewHoa() {
        return mUTextPreViewHoa;
    }

    public void setmUTextPreViewHoa(String mUTextPreViewHoa) {
        this.mUTextPreViewHoa = mUTextPreViewHoa;
    }

    public UTextPreView() {
    }

    /**
     * UTextPreViewAdapter builds every item through this constructor, so its items carry a null
     * Hoa form; that adapter reads only the Thuong getter.
     */
    public UTextPreView(String mUTextPreViewThuong) {
        this.mUTextPreViewThuong = mUTextPreViewThuong;
    }

    public UTextPreView(String mUTextPreViewThuong, String mUTextPreViewHoa) {
        this.mUTextPreViewThuong = mUTextPreViewThuong;
        this.mUTextPreViewHoa = mUTextPreViewHoa;
    }
}
