/*
 * Extends the device-type model with refreshGatewayTypes for reloading the gateway types.
 */
package com.tuya.smart.tuyaconfig.base.model;

public interface IDeviceTypeGWModel extends IDeviceTypeModel {
    void refreshGatewayTypes();
}
