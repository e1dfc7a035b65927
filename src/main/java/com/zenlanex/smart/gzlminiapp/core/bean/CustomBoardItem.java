package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

/**
 * If absent, itemIndex is 0 and itemKey and itemIcon are null. Nothing here sorts or checks the
 * items.
 */
@Keep
public class CustomBoardItem {
    private String itemIcon;
    private int itemIndex;
    private String itemKey;

    /** A menu item of the more board as a page's config gives it (boardMenus, systemMenus). */
    private String key;
    private String iconPath;
    private String text;
    /** Shown unless the config hides it. */
    private boolean show = true;
    /** A mini app's own item (its press is only reported to the mini app). */
    private boolean custom;
    /** The text last shown for the item. */
    private String textValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getItemIcon() {
        return this.itemIcon;
    }

    public int getItemIndex() {
        return this.itemIndex;
    }

    public String getItemKey() {
        return this.itemKey;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }
}
