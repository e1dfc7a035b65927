/*
 * Contract for list items: an id, a value update that returns whether anything changed, and typed
 * sub-objects.
 */
package com.calverex.smart.camera.uiview.adapter.item;

import java.util.List;

public interface IDisplayableItem <T>{
    public boolean updateValues(Object[] objs);
    public String getId();
    public List<T> getSubObjects();
}
