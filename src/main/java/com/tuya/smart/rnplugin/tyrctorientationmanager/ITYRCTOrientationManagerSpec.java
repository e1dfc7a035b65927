/*
 * Empty interface implemented by the orientation React module; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctorientationmanager;

public interface ITYRCTOrientationManagerSpec {
}
