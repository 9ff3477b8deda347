/*
 * Holds one preview letter as a Thuong string and a Hoa string with getters and setters; fields
 * not set by a constructor stay null.
 */
package com.galdedex.ios12keyboard.common;

public class DTextPreView {
    private String mDTextViewThuong;
    private String mDTextViewHoa;

    /**
     * Takes the Hoa form first and the Thuong form second, e.g. ("Đ", "đ") sets Hoa to Đ and
     * Thuong to đ.
     */
    public DTextPreView(String TextViewHoa, String TextViewThuong) {
        this.mDTextViewHoa = TextViewHoa;
        this.mDTextViewThuong = TextViewThuong;
    }

    public DTextPreView(String mDTextViewThuong) {
        this.mDTextViewThuong = mDTextViewThuong;
    }

    public DTextPreView() {
    }

    public String getmDTextViewHoa() {
        return mDTextViewHoa;
    }

    public void setmDTextViewHoa(String mDTextViewHoa) {
        this.mDTextViewHoa = mDTextViewHoa;
    }

    public String getmDTextViewThuong() {
        return mDTextViewThuong;
    }

    public void setmDTextViewThuong(String mDTextViewThuong) {
        this.mDTextViewThuong = mDTextViewThuong;
    }
}
