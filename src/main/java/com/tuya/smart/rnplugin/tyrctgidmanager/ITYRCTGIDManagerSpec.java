/*
 * Marker interface implemented by the gid bridge module.
 */
package com.tuya.smart.rnplugin.tyrctgidmanager;

public interface ITYRCTGIDManagerSpec {
}
