/*
 * Callback carrying a new split colour string for one map, matched by its id.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

public interface ISweeperDataObserver {
    void onSplitColorChanged(String type, String s);
}
