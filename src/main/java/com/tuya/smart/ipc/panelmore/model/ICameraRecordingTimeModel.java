package com.tuya.smart.ipc.panelmore.model;

/**
 * Declares no members beyond those of IPanelMoreModel.
 */
public interface ICameraRecordingTimeModel extends IPanelMoreModel {
}
