/*
 * Empty interface that TRCTPublicManager implements; it declares no methods.
 */
package com.tuya.smart.rnplugin.trctpublicmanager;

public interface ITRCTPublicManagerSpec {
}
