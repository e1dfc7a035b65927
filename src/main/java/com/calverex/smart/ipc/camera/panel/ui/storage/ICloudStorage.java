/*
 * Empty interface: it declares no methods, so implementers take on no contract.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

public interface ICloudStorage {
}
