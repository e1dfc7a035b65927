/*
 * Holds a button row's id, label and color, one of BLACK, BLUE or WHITE. The label is set only in
 * the constructor, while setColor can change the color. updateValues always returns false and
 * there are no sub objects, so changes go through the setter, not the update path.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class ButtonUpdateItem implements IDisplayableItem {

    public String id;
    public ButtonColor color;
    public String btText;

    public enum ButtonColor {
        BLACK, BLUE, WHITE
    }

    public ButtonUpdateItem(String id, String btText, ButtonColor color) {
        this.id = id;
        this.btText = btText;
        this.color = color;
    }

    @Override
    public boolean updateValues(Object[] objects) {
        return false;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getBtText() {
        return btText;
    }

    public void setColor(ButtonColor color) {
        this.color = color;
    }

    public ButtonColor getColor() {
        return color;
    }

    @Override
    public List getSubObjects() {
        return null;
    }
}
