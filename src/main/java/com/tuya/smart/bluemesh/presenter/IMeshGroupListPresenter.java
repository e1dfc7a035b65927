/*
 * Presenter contract for the mesh group device list: load group devices, update one device in a
 * group, refresh, and tear down.
 */
package com.tuya.smart.bluemesh.presenter;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IMeshGroupListPresenter {

    void loadGroupDevices();

    void updateDevice(int groupId, DeviceBean deviceBean);

    
    void refreshList();

    
    void onDestroy();
}
