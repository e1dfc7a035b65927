/*
 * Holds a text row's id and text, both fixed at construction. updateValues always reports no
 * change and getSubObjects returns null.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class TextItem implements IDisplayableItem {
    public String id;
    public String btText;


    public TextItem( String id, String btText) {
        this.btText = btText;
        this.id =id;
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

    @Override
    public List getSubObjects() {
        return null;
    }
}
