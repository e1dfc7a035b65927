/*
 * Declares no methods; TYRCTAVSManager implements it as its module spec type.
 */
package com.tuya.smart.rnplugin.tyrctavsmanager;

public interface ITYRCTAVSManagerSpec {
}
