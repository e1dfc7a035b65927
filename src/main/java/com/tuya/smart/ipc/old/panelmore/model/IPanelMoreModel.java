/*
 * Empty interface with no members; it declares no behavior at all.
 */
package com.tuya.smart.ipc.old.panelmore.model;

public interface IPanelMoreModel {
}
