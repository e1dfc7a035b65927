/*
 * Empty marker interface implemented by the type map native module.
 */
package com.tuya.smart.rnplugin.tyrcttypemapmanager;

public interface ITYRCTTypeMapManagerSpec {
}
