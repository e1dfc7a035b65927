/*
 * Declares a recording time model that adds nothing to IPanelMoreModel.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

public interface ICameraRecordingTimeModel extends IPanelMoreModel {
}
