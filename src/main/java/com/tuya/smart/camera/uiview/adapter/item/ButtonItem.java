/*
 * Holds a button row's id, label and bold flag. updateValues always reports no change and
 * getSubObjects returns null. The label is therefore fixed after construction, and only the bold
 * flag is changed later, through setBold.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class ButtonItem implements IDisplayableItem {

    public String id;
    public String btText;
    public boolean isBold;

    public ButtonItem(String id, String btText) {
        this.id = id;
        this.btText = btText;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        return false;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getBtText() {
        return btText;
    }

    @Override
    public List getSubObjects() {
        return null;
    }
}
