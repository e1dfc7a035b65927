/*
 * Button row with an id, a label and a BLACK or BLUE color. Only the color has a setter, and
 * updateValues ignores its input and always returns false, so a color change is never reported
 * through it.
 */
package com.tuya.smart.camera.adapter.item;

public class ButtonUpdateItem implements IDisplayableItem {

    String id;
    String btText;
    ButtonColor Color;

    public enum ButtonColor {

        BLACK,BLUE
    }
    public ButtonUpdateItem(String id, String btText, ButtonColor color) {
        this.id = id;
        this.btText = btText;
        this.Color = color;
    }


    public String getBtText() {
        return btText;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean updateValues(Object[] obj) {
        return false;
    }

    public ButtonColor getColor() {
        return Color;
    }

    public void setColor(ButtonColor mcolor) {
        Color = mcolor;
    }

}
