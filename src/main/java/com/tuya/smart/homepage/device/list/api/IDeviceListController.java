/*
 * Contract for driving a device list. It adds per-item move, edit and delete, list start and
 * refresh, and data-point clicks and list updates to the select and toggle callbacks.
 */
package com.tuya.smart.homepage.device.list.api;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.util.List;

public interface IDeviceListController extends IBaseDelegateController {

    @Deprecated
    int getListSize();

    void onItemMove(HomeItemUIBean item);

    void onItemEdit(HomeItemUIBean item);

    void onItemDelete(HomeItemUIBean item);

    void onListStart();

    void onListRefresh();

    void onDpClick(ClientDpUiBean dpItem);

    void onDpListUpdate(List<ClientDpUiBean> dpList);
}
