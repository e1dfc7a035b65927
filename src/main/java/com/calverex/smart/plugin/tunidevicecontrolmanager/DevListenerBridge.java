/*
 * Forwards four kinds of device events to the TUNIDeviceControlManager passed with each call, each
 * method delegating straight to the matching on-handler with the event unchanged. The bridge keeps
 * no state, so one instance can serve any manager, and a null manager fails with
 * NullPointerException on the delegated call.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Device;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsChanged;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Online;

public class DevListenerBridge {

    public void notifyDeviceInfoUpdated(TUNIDeviceControlManager self, Device event) {
        self.onDeviceInfoUpdated(event);
    }

    public void notifyDeviceOnlineStatusUpdate(TUNIDeviceControlManager self, Online event) {
        self.onDeviceOnlineStatusUpdate(event);
    }

    public void notifyDeviceRemoved(TUNIDeviceControlManager self, OnDeviceRemovedBody event) {
        self.onDeviceRemoved(event);
    }

    public void notifyDpDataChange(TUNIDeviceControlManager self, DpsChanged event) {
        self.onDpDataChange(event);
    }
}
