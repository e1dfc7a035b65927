/*
 * Empty interface for the cover setting model; it declares no methods.
 */
package com.tuya.smart.scene.edit.model;

public interface ICoverSettingModel {
}
