/*
 * Empty marker interface with no members and no parent type.
 */
package com.tuya.smart.tuyaconfig.base.model;

public interface IDeviceBindModel {

}
