/*
 * View contract that receives the list of do-not-disturb devices to display.
 */
package com.tuya.smart.personal.base.view;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

public interface INodisturbDeviceView {
    void showNodisturbDevices(ArrayList<NodisturbDevicesBean> bean);
}
