/*
 * View contract that receives room beans and scene device beans together, as two separate lists,
 * for display.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.List;

public interface IDeviceChooseView {

    public void showDevices(List<RoomUIBean> rooms, List<SceneDeviceBean> devices);

}
