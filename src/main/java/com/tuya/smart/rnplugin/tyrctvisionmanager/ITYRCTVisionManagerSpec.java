/*
 * Empty marker interface implemented by the vision manager native module.
 */
package com.tuya.smart.rnplugin.tyrctvisionmanager;

public interface ITYRCTVisionManagerSpec {
}
