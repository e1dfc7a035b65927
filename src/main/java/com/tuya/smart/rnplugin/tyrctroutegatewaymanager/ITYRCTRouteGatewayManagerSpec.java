/*
 * Declares no methods; TYRCTRouteGatewayManager implements it without gaining obligations.
 */
package com.tuya.smart.rnplugin.tyrctroutegatewaymanager;

public interface ITYRCTRouteGatewayManagerSpec {
}
