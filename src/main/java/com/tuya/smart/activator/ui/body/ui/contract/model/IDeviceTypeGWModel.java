/*
 * Empty marker interface for a gateway model; it declares no methods.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

public interface IDeviceTypeGWModel {
}
