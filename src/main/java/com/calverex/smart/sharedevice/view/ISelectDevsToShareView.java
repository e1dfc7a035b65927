package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;

import java.util.List;

/**
 * The device picker of a share (AddShareDevicesActivity, DeviceToSharePresenter): the home's rooms
 * and its devices.
 */
public interface ISelectDevsToShareView {

    void showRoomsAndDevices(List<RoomUIBean> rooms, List<ShareDeviceUIBean> devices);
}
