package com.tuya.smart.camera.adapter.item;

/**
 * Spacer item with no state: every instance returns the same fixed id, and updateValues always
 * returns false.
 */
public class SpaceItem implements IDisplayableItem {
    private static final String ID_SPACE_ITEM = "ID_SPACE_ITEM";

    @Override
    public String getId() {
        return ID_SPACE_ITEM;
    }

    @Override
    public boolean updateValues(Object[] obj) {
        return false;
    }
}
