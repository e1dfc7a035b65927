/*
 * Contract for list entries that report acceptance, child entries and a key.
 */
package com.tuya.smart.cmera.uiview.adapter.item;

import java.util.List;

public interface IDisplayableItem<T> {

    boolean accepts(Object[] items);

    List<T> getChildren();

    String getKey();
}
