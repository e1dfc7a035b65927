/*
 * Mutable holder for one tab entry: a display name, two string codes and a flag for reusing the
 * same container, each read and written through a plain getter and setter.
 */
package com.calverex.smart.tab.miniapptab.bean;

import androidx.annotation.Keep;

@Keep
public class ThingMiniAppTabBean {
    private String itemNameCode;
    private String tabName;
    private String uniqueCode;
    private boolean useSameContainer;

    public String getItemNameCode() {
        return itemNameCode;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public boolean isUseSameContainer() {
        return useSameContainer;
    }

    public void setItemNameCode(String itemNameCode) {
        this.itemNameCode = itemNameCode;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public void setUseSameContainer(boolean useSameContainer) {
        this.useSameContainer = useSameContainer;
    }
}
