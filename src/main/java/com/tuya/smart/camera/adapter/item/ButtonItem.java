/*
 * Holds an id and a button label set once by the constructor; updateValues ignores its input and
 * always returns false, so the item never reports a change.
 */
package com.tuya.smart.camera.adapter.item;

public class ButtonItem implements IDisplayableItem {
    String id;
    String btText;


    public ButtonItem(String id,String btText){
        this.id = id;
        this.btText = btText;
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
}
