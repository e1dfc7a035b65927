/*
 * Empty interface that the laser manager bridge module implements.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

public interface ITYRCTLaserManagerSpec {
}
