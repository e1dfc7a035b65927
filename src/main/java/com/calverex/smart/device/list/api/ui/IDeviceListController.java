/*
 * Receives the user's actions on the device list: item clicks and long presses, switch taps,
 * shortcut dialogs, add-device and add-scene buttons, and hidden-device tips. It also carries the
 * FragmentActivity those actions run in, set through addActivity and read back through
 * getActivity.
 */
package com.calverex.smart.device.list.api.ui;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.device.list.api.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip;

/**
 * What the device list does when its cards, switches, shortcuts and add buttons are used.
 */
public interface IDeviceListController {

    void addActivity(FragmentActivity activity);

    FragmentActivity getActivity();

    boolean isSupportAddDevice();

    void onAddDeviceClick();

    /**
     * Three overloads: no argument, a flag for adding to a room, or the target room's id.
     */
    void onAddDeviceClick(boolean addToRoom);

    void onAddDeviceClick(long roomId);

    void onAddSceneClick();

    void onDeviceSceneClick(HomeItemUIBean bean);

    void onDeviceShortcutsBottomDialog(HomeItemUIBean bean);

    void onDeviceShortcutsClick(HomeItemUIBean bean, ClientDpUiBean data);

    /**
     * gridStyle is a boxed Boolean, so a caller may pass null.
     */
    void onHideAllDevGoDevManager(Boolean gridStyle, HomeUIHideTip tip);

    void onItemClick(HomeItemUIBean bean);

    void onItemLongPressed(HomeItemUIBean bean);

    void onShareDevManagerClick();

    void onShowOrHideDevTag(HomeUIHideTip tip);

    void onShowUsefulTools(HomeItemUIBean bean);

    void onSwitchClick(HomeItemUIBean bean);

    void onSwitchClose(HomeItemUIBean bean);

    void onSwitchOpen(HomeItemUIBean bean);
}
