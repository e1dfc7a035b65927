/*
 * Contract for storage card settings: id-keyed click and switch events, refresh, formatting with
 * progress polling and cancel, a presence check, displayable items, an option setter, the device
 * id and dialog dismissal.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel extends IPanelMoreModel {
    void onClick(String id);

    void onSwitch(String id, boolean isChecked);

    void refreshStorage();

    void formatSDCard();

    void requestSDFormatPercent();

    void cancelFormat();

    boolean isSdCardExist();

    List<IDisplayableItem> getDisplayItems();

    void setStorageOption(String t, boolean state);

    String getDevId();

    void dismissDialog();
}
