/*
 * Declares an empty interface with no methods or constants, so implementing it adds nothing beyond
 * the type itself.
 */
package com.tuya.smart.rnplugin.tyrctapmtrackmanager;

public interface ITYRCTAPMTrackManagerSpec {
}
