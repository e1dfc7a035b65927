/*
 * Mutable holder for a button label and a bold flag, and one of the SettingItemBean row types; the
 * label starts null and the flag starts false.
 */
package com.calverex.smart.ipc.panel.api.bean;

/**
 * 按钮实体类
 */

public class ButtonItemBean implements SettingItemBean{
    String btText;
    boolean isBold;

    public String getBtText() {
        return btText;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public void setBtText(String btText) {
        this.btText = btText;
    }
}
