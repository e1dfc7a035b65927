/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.tuya.smart.config.mesh.model;

public interface IAddMeshModel {


}
