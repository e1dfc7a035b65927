package com.tuya.smart.uibizcomponents.scenesTab;

/**
 * Marker interface with no members, implemented by TYScenesTabItemView.
 */
public interface IScenesTabItemView {
}
