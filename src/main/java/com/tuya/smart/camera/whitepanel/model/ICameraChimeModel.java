/*
 * Declares an interface with no methods, usable only as a type marker.
 */
package com.tuya.smart.camera.whitepanel.model;

public interface ICameraChimeModel {
}
