package com.tuya.smart.camera.adapter.item;

/**
 * Holds an id and a text label set once by the constructor; updateValues ignores its input and
 * always returns false, so the item never reports a change.
 */
public class TextItem implements IDisplayableItem {
    String id;
    String btText;


    public TextItem(String id,String btText){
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
