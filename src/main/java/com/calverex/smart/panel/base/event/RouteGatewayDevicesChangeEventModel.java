package com.calverex.smart.panel.base.event;

/**
 * Posted on the app's event bus when devices were bound under a gateway (missing in the first
 * commit, written from its poster, LightningDeviceBindActivity), so the gateway's device views
 * reload.
 */
public class RouteGatewayDevicesChangeEventModel {
}
