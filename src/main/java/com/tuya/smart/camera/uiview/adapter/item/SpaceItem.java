/*
 * Spacer row whose height is kept only when the constructor gets a positive value; otherwise it
 * stays -1, so SpaceItem(0) and SpaceItem() both report -1. Every instance shares one constant id
 * and has no sub objects.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class SpaceItem  implements IDisplayableItem {
    private static final String ID_SPACE_ITEM = "ID_SPACE_ITEM";
    private int spaceHeight = -1;

    public SpaceItem() {
    }

    public int getSpaceHeight() {
        return spaceHeight;
    }

    public SpaceItem(int height) {
        if (height >  0){
            spaceHeight = height;
        }
    }
    @Override
    public boolean updateValues(Object[] objects) {
        return false;
    }

    @Override
    public String getId() {
        return ID_SPACE_ITEM;
    }

    @Override
    public List getSubObjects() {
        return null;
    }
}
