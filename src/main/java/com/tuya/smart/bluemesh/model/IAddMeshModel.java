/*
 * Empty model type for adding mesh devices; it declares no methods.
 */
package com.tuya.smart.bluemesh.model;

public interface IAddMeshModel {
}
