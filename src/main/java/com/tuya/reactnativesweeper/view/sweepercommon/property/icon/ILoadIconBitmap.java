/*
 * Declares a single no-argument callback, loadBitmap, for implementers to run.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property.icon;

public interface ILoadIconBitmap {
    void loadBitmap();
}
