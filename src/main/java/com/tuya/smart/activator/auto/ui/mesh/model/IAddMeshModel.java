/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.tuya.smart.activator.auto.ui.mesh.model;

public interface IAddMeshModel {
}
