/*
 * Model contract for storage actions chosen, switched or toggled by string label, plus clearing,
 * formatting, loading info, requesting format progress and listing displayable items.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel {

    void selectStorage(String label);

    void setStorageSwitch(String label, boolean isOpen);

    void setStorageOption(String label, boolean isChecked);

    List<IDisplayableItem> getDisplayItems();

    void clearStorage();

    //格式化SD卡
    void formatSDCard();

    void loadStorageInfo();

    void requestSDFormatPercent();
}
