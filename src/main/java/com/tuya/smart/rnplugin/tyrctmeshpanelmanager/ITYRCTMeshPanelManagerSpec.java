/*
 * Empty marker interface that the mesh panel React module implements.
 */
package com.tuya.smart.rnplugin.tyrctmeshpanelmanager;

public interface ITYRCTMeshPanelManagerSpec {
}
