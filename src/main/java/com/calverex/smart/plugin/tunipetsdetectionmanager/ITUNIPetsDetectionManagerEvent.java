/*
 * Declares an empty interface with no methods, so implementers owe nothing.
 */
package com.calverex.smart.plugin.tunipetsdetectionmanager;

public interface ITUNIPetsDetectionManagerEvent {
}
