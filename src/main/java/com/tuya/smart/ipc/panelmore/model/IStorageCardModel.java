/*
 * Declares a lifecycle-aware storage card model: listing display items, reporting whether a card
 * is present, checking and formatting it, requesting the format percentage, querying or refreshing
 * storage with a caller tag, and toggling named items for card and record state.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel extends IPanelMoreModel {
    List<IDisplayableItem> getDisplayItems();

    void formatSDCard();

    void updateSdState(String item, boolean newState);

    void updateRecordState(String item, boolean newState);

    boolean hasSdCard();

    void startFormat();

    void checkSdCard();

    void queryStorage(String callFrom);

    void refreshStorage();

    void requestSDFormatPercent();

    String getDevId();
}
