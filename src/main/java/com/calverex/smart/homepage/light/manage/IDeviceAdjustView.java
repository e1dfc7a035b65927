/*
 * Callbacks the presenter uses to send room lists, errors, removals, group dissolutions, renames
 * and completed moves to the screen.
 */
package com.calverex.smart.homepage.light.manage;

import com.calverex.smart.homepage.light.device.bean.DeviceAdjustBean;

import java.util.List;

public interface IDeviceAdjustView {

    void showItems(List<DeviceAdjustBean> results);

    void showError(String error);

    void onDeviceRemoved(String devId);

    void onGroupDeleted(long id, List<String> devIds, long roomId);

    void onNameUpdated();

    void onMoveSucceeded();
}
