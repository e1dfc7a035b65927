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
