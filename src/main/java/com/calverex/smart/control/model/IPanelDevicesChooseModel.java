package com.calverex.smart.control.model;

/**
 * The model type of the panel's device chooser for multi control (PanelDevicesChooseModel); it
 * declares no members, as the panel's older model type.
 */
public interface IPanelDevicesChooseModel {
}
