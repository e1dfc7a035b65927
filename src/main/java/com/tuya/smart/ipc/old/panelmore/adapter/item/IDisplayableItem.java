/*
 * Contract for a list entry with a string id and an update from an Object array that returns a
 * boolean.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.item;

public interface IDisplayableItem {
    String getId();

    boolean updateValues(Object[] mObjects);
}
