/*
 * Empty abstract base; ThingDeviceShareManager extends it, inheriting no behavior.
 */
package com.calverex.smart.device.sharedevice.sdk;

public abstract class IThingDeviceShareManager {

}
