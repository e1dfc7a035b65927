/*
 * View contract for the camera panel that declares no methods.
 */
package com.tuya.smart.ipc.camera.tocopanel.view;

public interface ICameraPanelView {

}
