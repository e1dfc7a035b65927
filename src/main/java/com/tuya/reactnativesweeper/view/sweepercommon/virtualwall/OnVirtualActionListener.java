/*
 * Callbacks that a wall view raises when it is removed or selected.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

public interface OnVirtualActionListener {
    public void onRemove();

    public void onSelected(VirtualWallView wallView);
}
