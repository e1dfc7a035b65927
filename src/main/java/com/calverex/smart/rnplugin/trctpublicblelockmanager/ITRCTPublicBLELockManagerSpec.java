package com.calverex.smart.rnplugin.trctpublicblelockmanager;

/**
 * The BLE lock module's spec, as the other RN modules' specs: it declares no method.
 */
public interface ITRCTPublicBLELockManagerSpec {
}
