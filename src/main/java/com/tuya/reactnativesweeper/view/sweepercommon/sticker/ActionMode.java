/*
 * A marker interface: it declares no methods, constants or nested types.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

public interface ActionMode {
}
