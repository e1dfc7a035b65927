/*
 * Empty marker interface with no methods or constants to implement.
 */
package com.tuya.smart.panel.reactnative.view.picker;

public interface IDebug {
}
