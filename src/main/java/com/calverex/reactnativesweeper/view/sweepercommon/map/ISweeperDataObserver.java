/*
 * Callback that pushes a split-line color string for a given map id to an observer.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.map;

public interface ISweeperDataObserver {
    void updateSplitColor(String mapId, String color);

}
