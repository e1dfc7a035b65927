/*
 * Empty interface: it declares no methods or constants.
 */
package com.tuya.smart.rnplugin.tyrctsensorsmanager;

public interface ITYRCTSensorsManagerSpec {
}
