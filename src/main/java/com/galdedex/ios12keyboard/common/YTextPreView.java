/*
 * Holds one preview letter as a Thuong string and a Hoa string, read and changed through plain
 * getters and setters; whichever field a constructor does not set stays null.
 */
package com.galdedex.ios12keyboard.common;

public class YTextPreView {
    private String mYTextPreViewThuong;
    private String mYTextPreViewHoa;

    public YTextPreView() {
    }

    /**
     * Both Y adapters build their items through this constructor, so those items carry a null Hoa
     * form; YHTextPreViewAdapter upper-cases the Thuong form instead of reading Hoa.
     */
    public YTextPreView(String mYTextPreViewThuong) {
        this.mYTextPreViewThuong = mYTextPreViewThuong;
    }

    public YTextPreView(String mYTextPreViewThuong, String mYTextPreViewHoa) {
        this.mYTextPreViewThuong = mYTextPreViewThuong;
        this.mYTextPreViewHoa = mYTextPreViewHoa;
    }

    public String getmYTextPreViewThuong() {
        return mYTextPreViewThuong;
    }

    public void setmYTextPreViewThuong(String mYTextPreViewThuong) {
        this.mYTextPreViewThuong = mYTextPreViewThuong;
    }

    public String getmYTextPreViewHoa() {
        return mYTextPreViewHoa;
    }

    public void setmYTextPreViewHoa(String mYTextPreViewHoa) {
        this.mYTextPreViewHoa = mYTextPreViewHoa;
    }
}
