/*
 * Declares no methods; TYRCTRNStackManager implements it without gaining obligations.
 */
package com.tuya.smart.rnplugin.tyrctrnstackmanager;

public interface ITYRCTRNStackManagerSpec {
}
