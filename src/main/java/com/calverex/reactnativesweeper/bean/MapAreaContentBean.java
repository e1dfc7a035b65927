/*
 * Holds an area's label settings: the text, an integer size, a color given as a string, and
 * whether renaming is allowed.
 */
package com.calverex.reactnativesweeper.bean;

public class MapAreaContentBean implements Cloneable {
    private String text;
    private int textSize;
    private String textColor;
    private boolean renameEnable;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isRenameEnable() {
        return renameEnable;
    }

    public void setRenameEnable(boolean renameEnable) {
        this.renameEnable = renameEnable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * A shallow copy is enough because every field is a primitive or an immutable String, so the
     * clone shares nothing that can change; MapAreaData.clone() relies on this.
     */
    @Override
    protected MapAreaContentBean clone() throws CloneNotSupportedException {
        return (MapAreaContentBean) super.clone();
    }
}
