/*
 * Navigation from the device list to room settings, home, a room's device list, or a device panel.
 */
package com.tuya.smart.homepage.device.list.api;

import android.app.Activity;

public interface IDeviceRouter {
    void routeToRoomSetting(Activity activity, long homeId);
    void routeToHome(Activity activity);
    void routeToDeviceList(Activity activity, long roomId);
    void routeToDevicePanel(Activity activity, long gid, String nodeId, Long relationId, int devSupportType);
}
