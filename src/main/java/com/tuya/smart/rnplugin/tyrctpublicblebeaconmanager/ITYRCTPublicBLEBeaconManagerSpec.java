/*
 * Empty spec interface that the beacon manager module implements, declaring no methods.
 */
package com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager;

public interface ITYRCTPublicBLEBeaconManagerSpec {

}
