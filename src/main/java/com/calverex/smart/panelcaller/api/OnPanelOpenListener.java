/*
 * Callback passed to registerPanelOpenListener; it receives a node id and a target type.
 */
package com.calverex.smart.panelcaller.api;

public interface OnPanelOpenListener {
    void onOpenPanel(String nodeId, long targetType);
}
