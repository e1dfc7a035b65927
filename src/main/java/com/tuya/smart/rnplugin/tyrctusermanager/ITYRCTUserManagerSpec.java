/*
 * Empty marker interface implemented by the user manager native module.
 */
package com.tuya.smart.rnplugin.tyrctusermanager;

public interface ITYRCTUserManagerSpec {
}
