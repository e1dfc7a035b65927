/*
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
package com.tuya.smart.panel.base.model;

public interface IPanelDevicesChooseModel {

}
