/*
 * Empty interface implemented by TYRCTIoTCardManager; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctiotcardmanager;

public interface ITYRCTIoTCardManagerSpec {
}
