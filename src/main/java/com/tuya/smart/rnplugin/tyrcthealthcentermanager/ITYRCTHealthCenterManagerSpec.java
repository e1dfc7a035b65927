package com.tuya.smart.rnplugin.tyrcthealthcentermanager;

/**
 * Marker interface for the health center module; it declares no members.
 */
public interface ITYRCTHealthCenterManagerSpec {
}
