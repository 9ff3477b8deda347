/*
 * Realm-persisted keyboard theme with a long primary key, a name, a default flag and a preview
 * string. It also stores background settings (typeBackground, pathBackgournd, drawableBackground),
 * button settings (typeBgButton, colorBgButton, transBgButton) and textColor. Five more ints,
 * bgShift, bgEmoji, bgMicro, bgABC and bgSpace, start at -1. The ten-argument constructor leaves
 * those five at -1, while the fifteen-argument one sets them too. Neither constructor sets
 * transBgButton, which therefore stays 0 until its setter is called. All getters and setters pass
 * values straight through with no checks.
 */
package com.galdedex.ios12keyboard.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ThemeCustom extends RealmObject {
    private String name;
    private boolean isDefault;

    public int getBgShift() {
        return bgShift;
    }

    public void setBgShift(int bgShift) {
        this.bgShift = bgShift;
    }

    public int getBgEmoji() {
        return bgEmoji;
    }

    public void setBgEmoji(int bgEmoji) {
        this.bgEmoji = bgEmoji;
    }

    public int getBgMicro() {
        return bgMicro;
    }

    public void setBgMicro(int bgMicro) {
        this.bgMicro = bgMicro;
    }

    public int getBgABC() {
        return bgABC;
    }

    public void setBgABC(int bgABC) {
        this.bgABC = bgABC;
    }

    public int getBgSpace() {
        return bgSpace;
    }

    public void setBgSpace(int bgSpace) {
        this.bgSpace = bgSpace;
    }

    /**
     * These five start at -1 rather than 0 and keep that value unless a setter or the
     * fifteen-argument constructor replaces it, so a 0 in any of them was set explicitly.
     */
    private int bgShift = -1;
    private int bgEmoji = -1;
    private int bgMicro = -1;
    private int bgABC = -1;
    private int bgSpace = -1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    private String preview;

    /**
     * Must be unique among stored ThemeCustom objects.
     */
    @PrimaryKey
    private long id;
    private int typeBackground;
    /**
     * Realm names the stored field after this Java field, so renaming it, spelling included,
     * changes the schema and needs a migration.
     */
    private String pathBackgournd;
    private int drawableBackground;
    private int typeBgButton;
    private int colorBgButton;
    /**
     * Set only through setTransBgButton; neither constructor touches it.
     */
    private int transBgButton;
    private int textColor;

    /**
     * Realm needs this no-argument constructor to create objects; it leaves the five bg ints at
     * -1.
     */
    public ThemeCustom() {
    }

    /**
     * The argument order matters because several neighbouring parameters are plain ints, so
     * swapped values compile but land in the wrong field. The bg ints stay at -1 and transBgButton
     * at 0.
     */
    public ThemeCustom(long id, String name, int typeBackground, String pathBackgournd, int drawableBackground,
                       int typeBgButton, int colorBgButton, int textColor, boolean isDefault, String preview) {
        this.id = id;
        this.name = name;
        this.typeBackground = typeBackground;
        this.pathBackgournd = pathBackgournd;
        this.drawableBackground = drawableBackground;
        this.typeBgButton = typeBgButton;
        this.colorBgButton = colorBgButton;
        this.textColor = textColor;
        this.isDefault = isDefault;
        this.preview = preview;
    }

    /**
     * Takes the same first ten arguments in the same order, then bgShift, bgEmoji, bgMicro, bgABC
     * and bgSpace, which overwrite their -1 starting values.
     */
    public ThemeCustom(long id, String name, int typeBackground, String pathBackgournd, int drawableBackground, int typeBgButton, int colorBgButton, int textColor, boolean isDefault, String preview, int bgShift, int bgEmoji, int bgMicro, int bgABC, int bgSpace) {
        this.id = id;
        this.name = name;
        this.typeBackground = typeBackground;
        this.pathBackgournd = pathBackgournd;
        this.drawableBackground = drawableBackground;
        this.typeBgButton = typeBgButton;
        this.colorBgButton = colorBgButton;
        this.textColor = textColor;
        this.isDefault = isDefault;
        this.preview = preview;
        this.bgShift = bgShift;
        this.bgEmoji = bgEmoji;
        this.bgMicro = bgMicro;
        this.bgABC = bgABC;
        this.bgSpace = bgSpace;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTypeBackground() {
        return typeBackground;
    }

    public void setTypeBackground(int typeBackground) {
        this.typeBackground = typeBackground;
    }

    public String getPathBackgournd() {
        return pathBackgournd;
    }

    public void setPathBackgournd(String pathBackgournd) {
        this.pathBackgournd = pathBackgournd;
    }

    public int getDrawableBackground() {
        return drawableBackground;
    }

    public void setDrawableBackground(int drawableBackground) {
        this.drawableBackground = drawableBackground;
    }

    public int getTypeBgButton() {
        return typeBgButton;
    }

    public void setTypeBgButton(int typeBgButton) {
        this.typeBgButton = typeBgButton;
    }

    public int getColorBgButton() {
        return colorBgButton;
    }

    public void setColorBgButton(int colorBgButton) {
        this.colorBgButton = colorBgButton;
    }

    public int getTransBgButton() {
        return transBgButton;
    }

    public void setTransBgButton(int transBgButton) {
        this.transBgButton = transBgButton;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
