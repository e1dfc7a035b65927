package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * The camera UI service, found through the service locator: app modules hand it the custom items
 * of the camera settings page.
 */
public abstract class AbsCameraUiService extends MicroService {

    public abstract void configCameraSettingCustomItem(List<ThingCameraSettingConfigBean> items);
}
