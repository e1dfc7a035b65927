package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

/**
 * Single click event of sticker.
 */
public interface OnClickStickActionListener {
}
