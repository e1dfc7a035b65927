/*
 * Empty model type for mesh features; it declares no methods.
 */
package com.tuya.smart.bluemesh.model;

public interface IMeshModel {
}
