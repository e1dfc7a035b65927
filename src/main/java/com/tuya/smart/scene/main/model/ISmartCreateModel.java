/*
 * Empty marker interface for the smart-scene creation model; it declares no methods.
 */
package com.tuya.smart.scene.main.model;

public interface ISmartCreateModel {
}
