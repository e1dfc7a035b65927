package com.tuya.smart.camera.adapter.item;

/**
 * Contract shared by the displayable items: a string id, plus updateValues, which returns whether
 * the given values changed the item.
 */
public interface IDisplayableItem {
    public String getId();
    public boolean updateValues(Object[] values);
}
