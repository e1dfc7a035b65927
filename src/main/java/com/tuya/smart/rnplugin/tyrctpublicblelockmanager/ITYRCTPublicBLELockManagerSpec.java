/*
 * Empty spec interface for the lock manager module, declaring no methods.
 */
package com.tuya.smart.rnplugin.tyrctpublicblelockmanager;

public interface ITYRCTPublicBLELockManagerSpec {
}
