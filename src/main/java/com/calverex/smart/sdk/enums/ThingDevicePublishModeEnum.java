/*
 * Names five publish modes; each constant carries no data beyond its name and order.
 */
package com.calverex.smart.sdk.enums;

public enum ThingDevicePublishModeEnum {
    ThingDevicePublishModeLocal,
    ThingDevicePublishModeInternet,
    ThingDevicePublishModeAuto,
    ThingDevicePublishModeMqtt,
    ThingDevicePublishModeHttp
}
