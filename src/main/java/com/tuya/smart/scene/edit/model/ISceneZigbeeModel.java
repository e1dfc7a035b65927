package com.tuya.smart.scene.edit.model;

/**
 * Zigbee model contract.
 */
public interface ISceneZigbeeModel {
}
