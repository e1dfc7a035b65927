/*
 * Callback for a view that redraws its map materials when asked to refresh.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.materials;

public interface IMaterialView {
    public void refresh();
}
