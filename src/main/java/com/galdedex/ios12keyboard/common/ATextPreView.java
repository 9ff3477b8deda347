/*
 * Holds one preview letter as two strings, a Thuong form and a Hoa form, read and changed through
 * getters and setters. The one-argument and no-argument constructors leave the fields they skip
 * null.
 */
package com.galdedex.ios12keyboard.common;

public class ATextPreView {
    private String mATextThuong;
    private String mATextHoa;

    public ATextPreView(String mATextThuong, String mATextHoa) {
        this.mATextThuong = mATextThuong;
        this.mATextHoa = mATextHoa;
    }

    /**
     * Leaves mATextHoa null until setmATextHoa is called.
     */
    public ATextPreView(String mATextThuong) {
        this.mATextThuong = mATextThuong;
    }

    public ATextPreView() {
    }

    public String getmATextThuong() {
        return mATextThuong;
    }

    public void setmATextThuong(String mATextThuong) {
        this.mATextThuong = mATextThuong;
    }

    public String getmATextHoa() {
        return mATextHoa;
    }

    public void setmATextHoa(String mATextHoa) {
        this.mATextHoa = mATextHoa;
    }
}
