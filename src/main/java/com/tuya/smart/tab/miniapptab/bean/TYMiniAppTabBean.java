package com.tuya.smart.tab.miniapptab.bean;

import androidx.annotation.Keep;

/**
 * Filled from the tab configs; any field may be null if the config leaves it out.
 */
@Keep
public class TYMiniAppTabBean {
    /**
     * Name of the string resource used as the tab title.
     */
    private String itemNameCode;

    /**
     * Tab name, used to look up custom icons.
     */
    private String tabName;
    /**
     * Unique code of the mini app shown in the tab.
     */
    private String uniqueCode;

    public String getItemNameCode() {
        return itemNameCode;
    }

    public void setItemNameCode(String itemNameCode) {
        this.itemNameCode = itemNameCode;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
}
