package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

/**
 * The action mode of sticker.
 */
public interface ActionMode {
}
