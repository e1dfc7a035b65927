/*
 * Row that carries no data: its id and sub objects are null, and updateValues always reports no
 * change.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public class LandscapeListViewItem implements IDisplayableItem {

  public LandscapeListViewItem() {
  }

  @Override
  public boolean updateValues(Object[] objects) {
    return false;
  }

  @Override
  public String getId() {
    return null;
  }

  @Override
  public List getSubObjects() {
    return null;
  }
}
