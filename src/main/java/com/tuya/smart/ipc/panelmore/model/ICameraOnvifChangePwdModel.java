/*
 * Declares an ONVIF password change model that takes its input as string key-value pairs.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import java.util.Map;

public interface ICameraOnvifChangePwdModel extends IPanelMoreModel {
    void changePassword(Map<String, String> pairs);
}
