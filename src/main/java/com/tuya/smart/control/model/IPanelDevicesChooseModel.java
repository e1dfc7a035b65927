/*
 * Empty interface with no methods, so implementers need provide nothing.
 */
package com.tuya.smart.control.model;

public interface IPanelDevicesChooseModel {
}
